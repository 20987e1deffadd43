/*
 * Receives each value sent to it, null included.
 */
package plugin

fun interface EventSink {
    fun success(value: Any?)
}
