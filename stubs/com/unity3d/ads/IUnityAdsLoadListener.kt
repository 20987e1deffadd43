/*
 * Reports loads only; Unity's listener also reports load failures.
 */
package com.unity3d.ads

/* Stand-in for the Unity Ads SDK's load listener, which no registry here serves: told of a loaded placement. */
fun interface IUnityAdsLoadListener {
    fun onLoaded(placementId: String?)
}
