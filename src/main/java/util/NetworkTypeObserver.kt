/*
 * Keeps the latest network type in a volatile field, which is 0 until updated; the executor is
 * only held.
 */
package util

import java.util.concurrent.Executor

/** Remembers the last network type it was told of. */
class NetworkTypeObserver(@JvmField val executor: Executor) {
    @Volatile private var type = 0

    fun networkType() = type

    fun updateNetworkType(type: Int) {
        this.type = type
    }
}
