/*
 * Counts pending frames, starting at zero.
 */
package frames

class FrameCounter {
    @JvmField var pendingFrames = 0
}
