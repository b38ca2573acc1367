/*
 * Lazy value whose isEmpty always returns false, whatever its computation yields.
 */
package app.lazy

import app.locking.StorageManager

internal class NonEmptyLazyValue<T : Any>(storageManager: StorageManager, computable: () -> T?) :
    LazyValueBase<T>(storageManager, computable) {
    override fun isEmpty(): Boolean {
        return false
    }
}
