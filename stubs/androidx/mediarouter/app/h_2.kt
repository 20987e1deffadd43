/*
 * Any broadcast runs kind 26, and the intent is ignored.
 */
package androidx.mediarouter.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch.DispatchTask

/* Stand-in for an obfuscated connectivity receiver, which no registry here serves: it runs DispatchTask kind 26 for its observer. */
class h_2(@JvmField val b: Any?, @JvmField val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = DispatchTask(26, this, context).run()
}
