/*
 * Adapts a java.util.concurrent Lock to Locker by delegating lock and unlock, using a new
 * ReentrantLock when none is given.
 */
package app.locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal open class BaseLock : Locker {
    protected val lock: Lock

    constructor() {
        this.lock = ReentrantLock()
    }

    constructor(lock: Lock) {
        this.lock = lock
    }

    public override fun unlock() {
        lock.unlock()
    }

    public override fun lock() {
        lock.lock()
    }
}
