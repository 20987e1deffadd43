/*
 * Holds a listener event's kind as a plain integer.
 */
package analytics

class ListenerEvent(@JvmField val kind: Int)
