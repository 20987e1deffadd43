/*
 * Holds a connectivity manager of any type along with an unbounded, thread-safe queue of tasks.
 */
package connectivity

import java.util.concurrent.ConcurrentLinkedQueue

/** The connectivity manager, and the tasks queued on it. */
class ConnectivityProvider(@JvmField val manager: Any?) {
    @JvmField val tasks = ConcurrentLinkedQueue<Any>()

    fun enqueue(task: Any) {
        tasks.add(task)
    }
}
