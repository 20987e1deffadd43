package analytics

/** A listener event of the given kind. */
class ListenerEvent(@JvmField val kind: Int)
