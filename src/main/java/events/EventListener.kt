/*
 * Receives each dispatched event together with its integer flag.
 */
package events

fun interface EventListener {
    fun onEvent(flag: Int, event: Any?)
}
