/*
 * Calls the listeners at once; c skips a null listener.
 */
package com.unity3d.services.ads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.core.domain.InternalLoadListener

/* Stand-in for the Unity Ads SDK's implementation, which no registry here serves: it tells the load listeners it is handed. */
object UnityAdsImplementation {
    @JvmStatic
    fun b(listener: InternalLoadListener) = listener.onLoaded()

    @JvmStatic
    fun c(listener: IUnityAdsLoadListener?, placementId: String?) {
        listener?.onLoaded(placementId)
    }
}
