package subscriptions

/** Told to update. */
fun interface Subscriber {
    fun update()
}
