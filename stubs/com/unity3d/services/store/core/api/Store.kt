/*
 * a calls the listener only if one is set.
 */
package com.unity3d.services.store.core.api

/* Stand-in for the Unity Ads SDK's store API, which no registry here serves: it tells its listener of each result. */
object Store {
    @JvmStatic var listener: ((Int?, String?) -> Unit)? = null

    @JvmStatic
    fun a(code: Int?, message: String?) {
        listener?.invoke(code, message)
    }
}
