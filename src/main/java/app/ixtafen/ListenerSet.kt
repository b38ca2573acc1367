package app.ixtafen

import java.util.concurrent.CopyOnWriteArraySet

open class ListenerSet {
    /**
     * Copy-on-write lets listeners change the set during notification; duplicates are dropped.
     */
    private val listeners = CopyOnWriteArraySet<Any>()

    open fun addListener(listener: Any) {
        listeners.add(listener)
    }

    fun notifyListeners(
        runInMainThread: Boolean = true,
        call: Any.() -> Unit
    ) {
        if (listeners.isEmpty()) {
            return
        }
        // Calls run on the caller's thread, in insertion order.
        for (listener in listeners) {
            call(listener)
        }
    }
}
