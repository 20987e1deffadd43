/*
 * Its router finds no routes and never invokes the callback it stores, unlike AndroidX's
 * MediaRouter, so the list changes only when refreshRoutes is called directly.
 */
package androidx.mediarouter.app

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import routing.MediaRouteSelector

/* Stand-in for the AndroidX media route chooser dialog, which no registry here serves: a dialog listing the router's routes that match its selector. */
class MediaRouteChooserDialog(context: Context) : Dialog(context) {
    @JvmField var selector = MediaRouteSelector(Bundle(), emptyList())
    @JvmField val router = Router()
    @JvmField val callback = Runnable { refreshRoutes() }
    @JvmField var attachedToWindow = false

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
        attachedToWindow = true
        router.addCallback(selector, callback, 1)
    }

    override fun onDetachedFromWindow() {
        attachedToWindow = false
        router.removeCallback(callback)
        super.onDetachedFromWindow()
    }

    /** Shows the routes that match the selector. */
    fun refreshRoutes() {
        val names = router.routes.filterValues { it.any(selector.categories::contains) }.keys.toList()
        setTitle("Cast to")
        setContentView(ListView(context).apply { adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, names) })
    }
}
