/*
 * Override types 3 to 5 yield 10, and any other type yields 5.
 */
package com.google.android.gms.internal.ads

import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import util.NetworkTypeObserver

/* Stand-in for an obfuscated Play services telephony callback, which no registry here serves: it reports the display's network type, 10 for 5G NSA and 5 otherwise. */
class hs(private val observer: NetworkTypeObserver, private val kind: Int) : TelephonyCallback(), TelephonyCallback.DisplayInfoListener {
    override fun onDisplayInfoChanged(info: TelephonyDisplayInfo) {
        val nr = info.overrideNetworkType
        observer.updateNetworkType(if (nr == 3 || nr == 4 || nr == 5) 10 else 5)
    }
}
