/*
 * Registers a callback at default priority on a back-invoked dispatcher, and the callback runs the
 * given action on every back invocation.
 */
package activity

import android.window.OnBackInvokedDispatcher

/** Runs its back action when back is invoked. */
class BackDispatcher(private val onBack: Runnable) {
    fun register(invoker: OnBackInvokedDispatcher) =
        invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) { onBack.run() }
}
