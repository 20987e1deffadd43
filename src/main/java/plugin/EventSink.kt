package plugin

/** Takes a successful result. */
fun interface EventSink {
    fun success(value: Any?)
}
