/*
 * failure is volatile, so a value set on any thread is visible to readers on other threads.
 */
package pending

/** Tasks waiting to run, and the failure that stops them. */
class PendingTaskQueue {
    @JvmField val tasks = ArrayList<Any>()
    @JvmField @Volatile var failure: Throwable? = null
}
