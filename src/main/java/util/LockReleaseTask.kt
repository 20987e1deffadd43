/*
 * Releases the wifi lock read from lockManager.p_2, under the manager's monitor and only while the
 * shared flag is true. A null lock is skipped.
 */
package util

import android.net.wifi.WifiManager
import com.google.android.gms.internal.cast.v_2
import java.util.concurrent.atomic.AtomicBoolean

/** Releases the manager's wifi lock while the flag is still set. */
class LockReleaseTask(private val kind: Int, private val lockManager: v_2, private val active: AtomicBoolean) : Runnable {
    override fun run() {
        synchronized(lockManager) {
            if (active.get()) (lockManager.p_2 as WifiManager.WifiLock?)?.release()
        }
    }
}
