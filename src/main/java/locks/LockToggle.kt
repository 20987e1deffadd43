/*
 * Holds a lock manager of any type, which may be null.
 */
package locks

class LockToggle(@JvmField val lockManager: Any?)
