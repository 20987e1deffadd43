package player

/** An event of the player for its event sink. */
class PlayerEvent
