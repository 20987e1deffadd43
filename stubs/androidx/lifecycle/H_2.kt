package androidx.lifecycle

/* Stand-in for the AndroidX process lifecycle owner, which no registry here serves: its resumed and started counts, what it has sent, and its registry. */
class H_2 {
    @JvmField var o = 0
    @JvmField var n = 0
    @JvmField var p = false
    @JvmField var q = false
    @JvmField val s = Registry()

    /** Moves to the state of each event it handles, and keeps the events in order. */
    class Registry {
        @JvmField var state = "RESUMED"
        @JvmField val events = ArrayList<m_2>()

        fun e(event: m_2) {
            events.add(event)
            state = event.state
        }
    }
}
