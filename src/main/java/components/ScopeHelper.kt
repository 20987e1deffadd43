/*
 * Hands the runner to a DispatchRunnable of kind 19 and runs it at once on the calling thread.
 */
package components

import app.tasks.DispatchRunnable

/** Runs its runner's pending action once. */
class ScopeHelper(@JvmField val runner: ScopedRunner) {
    companion object {
        @JvmStatic
        fun runPending(helper: ScopeHelper) = DispatchRunnable(helper.runner, 19).run()
    }
}
