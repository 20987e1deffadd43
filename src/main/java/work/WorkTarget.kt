package work

/** What a work step acts on. */
fun interface WorkTarget {
    fun isActive(): Boolean
}
