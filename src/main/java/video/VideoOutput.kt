/*
 * Holds the listener told of each video size change; the size it receives may be null.
 */
package video

import media.VideoSize

/** Where video goes; its size listener hears of size changes. */
class VideoOutput(@JvmField val sizeListener: SizeListener) {
    fun interface SizeListener {
        fun onVideoSizeChanged(size: VideoSize?)
    }
}
