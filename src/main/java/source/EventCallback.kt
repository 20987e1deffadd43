package source

import analytics.EventTime

/** An event that carries its time and the decoder counters. */
class EventCallback(@JvmField val eventTime: EventTime, @JvmField val counters: Any?, @JvmField val kind: Int)
