/*
 * a only runs its target.
 */
package com.unity3d.services.banners.view

/* Stand-in for the Unity Ads SDK's banner container, which no registry here serves: it hands on to its target. */
class ScarBannerContainer(private val target: Runnable) {
    companion object {
        @JvmStatic
        fun a(container: ScarBannerContainer) = container.target.run()
    }
}
