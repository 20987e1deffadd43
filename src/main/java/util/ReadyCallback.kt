package util

/** Told when something is ready. */
fun interface ReadyCallback {
    fun onReady()
}
