/*
 * Flushes two printing pending tasks with DispatchRunnable kind 5 and prints the count left. It
 * then gives two tasks to a SerialExecutor that runs them inline, one after the other.
 */
package example

import app.tasks.DispatchRunnable
import concurrent.SerialExecutor
import pending.PendingTaskQueue
import queue.PendingTask

/** Posts two jobs as the app's callers do, and prints what each did. */
fun main() {
    val queue = PendingTaskQueue()
    queue.tasks.add(PendingTask { println("kind 5: first pending task ran") })
    queue.tasks.add(PendingTask { println("kind 5: second pending task ran") })
    DispatchRunnable(queue, 5).run()
    println("kind 5: ${queue.tasks.size} tasks left")
    val executor = SerialExecutor(Runnable::run)
    executor.execute { println("kind 21: first task ran") }
    executor.execute { println("kind 21: second task ran after it") }
}
