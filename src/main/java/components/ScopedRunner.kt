package components

/** Holds an action to run once. */
class ScopedRunner(@JvmField var pendingAction: Runnable?)
