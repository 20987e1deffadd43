/*
 * Wraps one step on a shared ActivityCallbacks as a Runnable. The constructor used decides what
 * the step carries: the first gives a token and no application, the second gives an application
 * and no token.
 */
package app.tasks

import android.app.Application

/**
 * A step of the relaunch posted to the main thread: kind 0 hands the token to the callbacks, kind 1
 * unregisters the callbacks from the application.
 */
class DelayedAction private constructor(
    private val kind: Int,
    private val app: Application?,
    private val callbacks: ActivityCallbacks,
    private val token: Any?,
) : Runnable {
    constructor(kind: Int, callbacks: ActivityCallbacks, token: Any?) : this(kind, null, callbacks, token)

    constructor(app: Application, callbacks: ActivityCallbacks, kind: Int, unused: Boolean) : this(kind, app, callbacks, null)

    override fun run() {
        // Every kind other than 0 unregisters. An action built with the first constructor has no
        // application, so for that action this branch does nothing.
        if (kind == 0) callbacks.token = token else app?.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
