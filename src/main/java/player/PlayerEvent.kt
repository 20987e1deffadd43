/*
 * Stateless type for a player event.
 */
package player

class PlayerEvent
