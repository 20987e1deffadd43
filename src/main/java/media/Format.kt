package media

/** A media format. */
class Format
