/*
 * Keeps the key private and exposes it through key(); the handle may be null.
 */
package work

import handles.Handle

/** One step of a work item: its action, its target's handle and its key. */
class WorkStep(@JvmField val action: Runnable, @JvmField val handle: Handle?, private val key: Any?) {
    fun key() = key
}
