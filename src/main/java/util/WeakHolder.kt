package util

import java.lang.ref.WeakReference

/** A weak reference to a listener, and the network type observer it follows. */
class WeakHolder(@JvmField val reference: WeakReference<*>, @JvmField val observer: NetworkTypeObserver)
