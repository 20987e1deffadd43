package player

/** Listens to the player's components on behalf of the player. */
class PlayerComponentListener(@JvmField val player: PlayerImpl)
