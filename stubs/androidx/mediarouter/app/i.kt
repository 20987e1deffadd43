package androidx.mediarouter.app

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import routing.MediaRouteSelector

/* Stand-in for the AndroidX media route chooser dialog, which no registry here serves: a dialog listing the router's routes that match its selector. */
class i(context: Context) : Dialog(context) {
    @JvmField var u = MediaRouteSelector(Bundle(), emptyList())
    @JvmField val s = Router()
    @JvmField val t = Runnable { g() }
    @JvmField var H = false

    /** A router that knows no devices: its routes map names to control categories. */
    class Router {
        @JvmField val routes = LinkedHashMap<String, List<String>>()
        @JvmField val callbacks = LinkedHashMap<Runnable, MediaRouteSelector>()

        fun addCallback(selector: MediaRouteSelector, callback: Runnable, flags: Int) {
            callbacks[callback] = selector
        }

        fun removeCallback(callback: Runnable) {
            callbacks.remove(callback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        H = true
        s.addCallback(u, t, 1)
    }

    override fun onDetachedFromWindow() {
        H = false
        s.removeCallback(t)
        super.onDetachedFromWindow()
    }

    /** Shows the routes that match the selector. */
    fun g() {
        val names = s.routes.filterValues { it.any(u.categories::contains) }.keys.toList()
        setTitle("Cast to")
        setContentView(ListView(context).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names) })
    }
}
