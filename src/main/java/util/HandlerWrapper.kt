/*
 * post returns the handler's result, which is false when the runnable couldn't be queued.
 */
package util

import android.os.Handler

/** Posts to a thread through its handler. */
class HandlerWrapper(@JvmField val handler: Handler) {
    fun post(runnable: Runnable) = handler.post(runnable)
}
