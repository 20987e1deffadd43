package player

/** A tag for a dispatch; it is ignored. */
class DispatchTag
