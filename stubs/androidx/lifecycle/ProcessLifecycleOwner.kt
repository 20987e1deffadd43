/*
 * Registry starts RESUMED and notifies no observers, unlike AndroidX's LifecycleRegistry, which
 * starts INITIALIZED.
 */
package androidx.lifecycle

/* Stand-in for the AndroidX process lifecycle owner, which no registry here serves: its resumed and started counts, what it has sent, and its registry. */
class ProcessLifecycleOwner {
    @JvmField var resumedCounter = 0
    @JvmField var startedCounter = 0
    @JvmField var pauseSent = false
    @JvmField var stopSent = false
    @JvmField val registry = Registry()

    /** Moves to the state of each event it handles, and keeps the events in order. */
    class Registry {
        @JvmField var state = Lifecycle.State.RESUMED
        @JvmField val events = ArrayList<Lifecycle.Event>()

        fun handleLifecycleEvent(event: Lifecycle.Event) {
            events.add(event)
            state = event.targetState
        }
    }
}
