package events

/** Takes the events that an EventDispatcher hands on. */
fun interface EventListener {
    fun onEvent(flag: Int, event: Any?)
}
