/*
 * Reports completion or failure of initialization.
 */
package com.unity3d.ads

/* Stand-in for the Unity Ads SDK's initialization listener, which no registry here serves: told when initialization completes or fails. */
interface InitializationListener {
    fun onComplete()

    fun onFailed(message: String?)
}
