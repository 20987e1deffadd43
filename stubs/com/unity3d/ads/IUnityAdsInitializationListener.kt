/*
 * Reports failure only; Unity's listener also reports completion.
 */
package com.unity3d.ads

/* Stand-in for the Unity Ads SDK's public initialization listener, which no registry here serves: told when initialization fails. */
fun interface IUnityAdsInitializationListener {
    fun onFailed(message: String?)
}
