/*
 * Keeps work items in pending and running sets plus a keyed map. process removes an item from the
 * running set once it is finished.
 */
package scheduling

import work.WorkItem
import work.WorkTarget

/** Work items waiting, running and keyed. */
class WorkScheduler {
    @JvmField val pendingItems = HashSet<WorkItem?>()
    @JvmField val runningItems = HashSet<WorkItem?>()
    @JvmField val keyedItems = HashMap<Any?, Any?>()

    /** An item whose step is gone or whose target is no longer active is finished. */
    fun process(item: WorkItem?) {
        // A null item, step, handle or target all count as inactive. A target that is not a
        // WorkTarget throws ClassCastException here.
        val target = item?.currentStep?.handle?.target as WorkTarget?
        if (target?.isActive() != true) runningItems.remove(item)
    }
}
