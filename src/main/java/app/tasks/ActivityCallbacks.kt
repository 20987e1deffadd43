/*
 * Follows a single activity through the application's lifecycle callbacks and notes whether it was
 * stopped. When that activity is destroyed, a reflective stop on its ActivityThread may follow.
 * The token that allows the stop is set later, by a DelayedAction of kind 0.
 */
package app.tasks

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows one activity while it is relaunched. When that activity is destroyed without having been
 * stopped, its stop is performed through ActivityThread with the token handed in by DelayedAction.
 */
class ActivityCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    /**
     * While the token is null, destruction only clears the activity reference and no stop is
     * attempted.
     */
    @JvmField var token: Any? = null
    private var stopped = false

    override fun onActivityStopped(activity: Activity) {
        if (activity === this.activity) stopped = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !== this.activity) return
        // Cleared first so the activity is no longer held. Every later destroy callback then fails
        // the identity check above and returns early.
        this.activity = null
        val token = token ?: return
        if (stopped) return
        try {
            // Gets the ActivityThread instance from Activity's mMainThread on the destroyed
            // activity. If the field is missing, the lazy lookup throws here and the catch below
            // swallows it.
            val thread = ReflectionCache.mainThreadField[activity]
            val method = ReflectionCache.performStopMethod
            // The three-argument form, with its reason string, is tried first. The two-argument
            // form runs only when that lookup returned null. When both are null, nothing is
            // called.
            if (method != null) method.invoke(thread, token, false, "recreate")
            else ReflectionCache.performStopMethodLegacy?.invoke(thread, token, false)
        } catch (_: Throwable) {
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
