/*
 * Calls the listeners at once; b and c skip null ones.
 */
package com.unity3d.services.core.properties

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.InitializationListener

/* Stand-in for the Unity Ads SDK's properties, which no registry here serves: its statics tell the initialization listeners they are handed. */
object SdkProperties {
    @JvmStatic
    fun e(listener: InitializationListener) = listener.onComplete()

    @JvmStatic
    fun c(listener: InitializationListener?, message: String?) {
        listener?.onFailed(message)
    }

    @JvmStatic
    fun b(listener: IUnityAdsInitializationListener?, message: String?) {
        listener?.onFailed(message)
    }
}
