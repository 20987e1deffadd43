/*
 * b only runs its target.
 */
package io.flutter.plugin.platform

/* Stand-in for the Flutter host's platform views controller, which no registry here serves: it hands on to its target. */
class PlatformViewsController(private val target: Runnable) {
    companion object {
        @JvmStatic
        fun b(controller: PlatformViewsController) = controller.target.run()
    }
}
