package scheduling

import util.Consumer

/** A state, and the callback thread's handler and listener that hear of it. */
class StateHolder(@JvmField var state: Any?, @JvmField val callbackHandler: Any?, @JvmField val listener: Consumer<Any?>)
