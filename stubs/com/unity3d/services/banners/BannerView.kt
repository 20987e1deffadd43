/*
 * Not a View; a runs its target.
 */
package com.unity3d.services.banners

/* Stand-in for the Unity Ads SDK's banner view, which no registry here serves: it hands on to its target. */
class BannerView(private val target: Runnable) {
    companion object {
        @JvmStatic
        fun a(view: BannerView) = view.target.run()
    }
}
