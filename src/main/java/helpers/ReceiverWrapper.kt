/*
 * A broadcast receiver that, on every broadcast, runs a DispatchRunnable of kind 22 for itself at
 * once. The config's enabled flag and the host's controller are reachable through it.
 */
package helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.tasks.DispatchRunnable

/** Tells the host's controller of the broadcast while enabled. */
class ReceiverWrapper(@JvmField val config: Config, @JvmField val host: Host) : BroadcastReceiver() {
    class Config(@JvmField var enabled: Boolean)

    class Host(@JvmField val controller: Controller)

    /**
     * Takes an integer reason and a playWhenReady flag.
     */
    fun interface Controller {
        fun onStateChanged(reason: Int, playWhenReady: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) = DispatchRunnable(this, 22).run()
}
