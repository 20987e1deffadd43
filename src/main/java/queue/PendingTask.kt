/*
 * Wraps a single Runnable action.
 */
package queue

class PendingTask(@JvmField val action: Runnable)
