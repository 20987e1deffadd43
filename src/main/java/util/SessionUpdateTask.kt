/*
 * Passes the captured session id to the state's listener on whichever thread runs the task.
 */
package util

import player.AudioSessionState

/** Hands a new audio session id to the player side when run. */
class SessionUpdateTask(private val state: AudioSessionState, private val sessionId: Int, private val kind: Int) : Runnable {
    override fun run() = state.listener.accept(sessionId)
}
