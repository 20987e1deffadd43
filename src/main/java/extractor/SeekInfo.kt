package extractor

/** How a stream can be seeked. */
class SeekInfo
