/*
 * Reports whether the work target is still active.
 */
package work

fun interface WorkTarget {
    fun isActive(): Boolean
}
