/*
 * A message for a target. markProcessed records whether the message was delivered, marks it
 * processed and wakes every thread waiting on its monitor.
 */
package player

/** A message for a target; it is marked processed once delivered, waking threads waiting on it. */
class ExoMessage(@JvmField val target: Target, @JvmField val type: Int, @JvmField val payload: Any?) {
    fun interface Target {
        @Throws(PlaybackException::class)
        fun handleMessage(type: Int, payload: Any?)
    }

    @JvmField @Volatile var isDelivered = false
    @JvmField @Volatile var isProcessed = false

    @Synchronized
    fun markProcessed(delivered: Boolean) {
        // delivered is written before processed, so a thread that sees processed as true also sees
        // the delivered value.
        isDelivered = delivered
        isProcessed = true
        (this as Object).notifyAll()
    }
}
