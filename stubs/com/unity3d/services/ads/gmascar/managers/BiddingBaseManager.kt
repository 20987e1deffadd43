/*
 * Callbacks do nothing by default, and a and b skip null managers.
 */
package com.unity3d.services.ads.gmascar.managers

import com.unity3d.services.ads.gmascar.models.BiddingSignals

/* Stand-in for the Unity Ads SDK's bidding manager, which no registry here serves: its statics tell the manager they are handed. */
open class BiddingBaseManager {
    open fun onStart() {}

    open fun onSignals(signals: BiddingSignals?) {}

    open fun onFailure(error: String?) {}

    companion object {
        @JvmStatic
        fun c(manager: BiddingBaseManager) = manager.onStart()

        @JvmStatic
        fun a(manager: BiddingBaseManager?, signals: BiddingSignals?) {
            manager?.onSignals(signals)
        }

        @JvmStatic
        fun b(manager: BiddingBaseManager?, error: String?) {
            manager?.onFailure(error)
        }
    }
}
