package player

/** An error during playback. */
class PlaybackException(message: String?) : Exception(message)
