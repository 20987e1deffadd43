/*
 * sessionId starts at 0 and is volatile, so a write on one thread reaches readers on another.
 */
package player

import util.Consumer

/** The audio session id, and the handler and listener of the player thread that uses it. */
class AudioSessionState(@JvmField val playerHandler: Any?, @JvmField val listener: Consumer<Int>) {
    @JvmField @Volatile var sessionId = 0
}
