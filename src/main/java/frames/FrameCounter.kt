package frames

/** Counts the frames still to draw. */
class FrameCounter {
    @JvmField var pendingFrames = 0
}
