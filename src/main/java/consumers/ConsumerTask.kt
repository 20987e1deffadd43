/*
 * Pairs a target of any type with an integer kind.
 */
package consumers

class ConsumerTask(@JvmField val target: Any?, @JvmField val kind: Int)
