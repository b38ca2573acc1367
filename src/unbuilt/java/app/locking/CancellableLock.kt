/*
 * A lock that waits in rounds of 50 ms tryLock attempts, running a cancellation check between
 * rounds. If the thread is interrupted, the interruption goes to a handler instead of being
 * thrown.
 */
package app.locking

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class CancellableLock : BaseLock {
    private val interruptedExceptionHandler: (InterruptedException) -> Unit

    private val checkCancelled: Runnable

    constructor(
        lock: Lock,
        checkCancelled: Runnable, interruptedExceptionHandler:
        (InterruptedException) -> Unit,
    ) : super(lock) {
        this.checkCancelled = checkCancelled
        this.interruptedExceptionHandler = interruptedExceptionHandler
    }

    constructor(
        checkCancelled: Runnable,
        interruptedExceptionHandler: (InterruptedException) -> Unit,
    ) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    // Polls the lock so that cancellation can be checked while waiting.
    override fun lock() {
        try {
            // The loop ends only when the lock is acquired or an exception is thrown, so
            // checkCancelled must throw to stop waiting. On interruption the handler runs and
            // lock() returns without holding the lock.
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            interruptedExceptionHandler.invoke(e)
        }
    }
}
