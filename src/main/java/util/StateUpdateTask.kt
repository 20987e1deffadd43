/*
 * Passes the captured state to the holder's listener on whichever thread runs the task.
 */
package util

import scheduling.StateHolder

/** Hands a new state to the holder's listener when run. */
class StateUpdateTask(private val holder: StateHolder, private val state: Any?, private val kind: Int) : Runnable {
    override fun run() = holder.listener.accept(state)
}
