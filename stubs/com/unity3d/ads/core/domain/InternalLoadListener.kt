/*
 * Has one load callback with no arguments.
 */
package com.unity3d.ads.core.domain

/* Stand-in for the Unity Ads SDK's internal load listener, which no registry here serves: told when a load is done. */
fun interface InternalLoadListener {
    fun onLoaded()
}
