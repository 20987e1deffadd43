package locks

/** Turns a lock manager's lock on and off. */
class LockToggle(@JvmField val lockManager: Any?)
