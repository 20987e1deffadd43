/*
 * Queues tasks and hands them to the wrapped executor one at a time, in the order they were added.
 */
package concurrent

import app.dispatch.DispatchTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs its tasks one after another on the executor. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(task: Runnable) {
        // Each task is wrapped with this executor in a DispatchTask of kind 21.
        tasks.add(DispatchTask(21, this, task))
        // Starts work only when nothing is active; otherwise the task waits in the queue for
        // scheduleNext.
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        // poll returns null on an empty queue. That leaves active null, so the next execute starts
        // its task at once.
        active = tasks.poll()
        active?.let(executor::execute)
    }
}
