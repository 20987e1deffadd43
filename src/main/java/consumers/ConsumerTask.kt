package consumers

/** A task of the given kind for a consumer. */
class ConsumerTask(@JvmField val target: Any?, @JvmField val kind: Int)
