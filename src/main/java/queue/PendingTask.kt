package queue

/** A task waiting in a PendingTaskQueue. */
class PendingTask(@JvmField val action: Runnable)
