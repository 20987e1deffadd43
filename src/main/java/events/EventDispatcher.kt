/*
 * Passes events on only when the listener is an EventListener. A null listener or one of any other
 * type silently drops them.
 */
package events

/** Hands each event, with its flag, to the listener until released. */
class EventDispatcher(@JvmField val listener: Any?) {
    /**
     * Volatile, so a release on another thread is seen by later dispatches.
     */
    @Volatile private var released = false

    fun dispatch(flag: Int, event: Any?) {
        if (!released) (listener as? EventListener)?.onEvent(flag, event)
    }

    fun release() {
        released = true
    }
}
