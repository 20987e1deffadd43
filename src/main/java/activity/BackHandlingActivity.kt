/*
 * Connects an activity's own back-invoked dispatcher to a BackDispatcher, so each back invocation
 * on that activity runs the dispatcher's action.
 */
package activity

import android.app.Activity

/** An activity whose back invocations go to a BackDispatcher. */
open class BackHandlingActivity : Activity() {
    companion object {
        @JvmStatic
        fun addObserverForBackInvoker(activity: BackHandlingActivity, dispatcher: BackDispatcher) =
            dispatcher.register(activity.onBackInvokedDispatcher)
    }
}
