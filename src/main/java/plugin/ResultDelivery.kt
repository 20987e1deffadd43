package plugin

/** Delivers a plug-in call's result. */
class ResultDelivery(@JvmField val result: EventSink)
