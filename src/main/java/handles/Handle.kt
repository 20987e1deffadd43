package handles

/** A handle on a work target. */
class Handle(@JvmField val target: Any?)
