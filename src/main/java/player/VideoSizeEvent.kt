package player

import media.VideoSize

/** Tells listeners of a new video size. */
class VideoSizeEvent(@JvmField val size: VideoSize?)
