/*
 * Callbacks do nothing by default, and b and d skip a null state.
 */
package com.unity3d.services.ads.operation.show

import com.unity3d.ads.UnityAds

/* Stand-in for the Unity Ads SDK's show operation, which no registry here serves: its statics tell the operation they are handed. */
open class ShowOperationState {
    open fun onStart() {}

    open fun onClick(placementId: String?) {}

    open fun onComplete(state: UnityAds.UnityAdsShowCompletionState?) {}

    companion object {
        @JvmStatic
        fun a(state: ShowOperationState) = state.onStart()

        @JvmStatic
        fun b(state: ShowOperationState?, placementId: String?) {
            state?.onClick(placementId)
        }

        @JvmStatic
        fun d(state: ShowOperationState?, completion: UnityAds.UnityAdsShowCompletionState?) {
            state?.onComplete(completion)
        }
    }
}
