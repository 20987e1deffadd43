/*
 * Wraps a renderer whose onFrame draws one frame.
 */
package frames

/** Draws frames with its renderer. */
class FrameHandler(@JvmField val renderer: Renderer) {
    fun interface Renderer {
        fun onFrame()
    }
}
