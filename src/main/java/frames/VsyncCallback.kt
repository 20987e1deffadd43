/*
 * On each vsync, runs a DispatchRunnable of kind 6 for the handler at once; the frame data is not
 * passed on.
 */
package frames

import android.view.Choreographer
import app.tasks.DispatchRunnable

/** Draws a frame through the handler's renderer on vsync. */
class VsyncCallback(@JvmField val choreographer: Choreographer, private val handler: FrameHandler) :
    Choreographer.VsyncCallback {
    override fun onVsync(data: Choreographer.FrameData) = DispatchRunnable(handler, 6).run()
}
