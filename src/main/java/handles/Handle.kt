/*
 * Wraps a target of any type, which may be null.
 */
package handles

class Handle(@JvmField val target: Any?)
