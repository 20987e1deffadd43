/*
 * Offers no initialize, load or show calls, unlike Unity's.
 */
package com.unity3d.ads

/* Stand-in for the Unity Ads SDK's entry class, which no registry here serves: only its show completion states. */
object UnityAds {
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}
