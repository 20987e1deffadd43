/*
 * Single no-argument callback.
 */
package util

fun interface ReadyCallback {
    fun onReady()
}
