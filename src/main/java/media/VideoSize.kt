package media

/** A video's size. */
class VideoSize
