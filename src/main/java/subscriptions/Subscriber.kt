/*
 * Callback with a single update method that takes no arguments.
 */
package subscriptions

fun interface Subscriber {
    fun update()
}
