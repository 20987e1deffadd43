/*
 * Logs errors at error level, with an optional throwable.
 */
package util

import android.util.Log

/** Logs through android.util.Log. */
object Logger {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
