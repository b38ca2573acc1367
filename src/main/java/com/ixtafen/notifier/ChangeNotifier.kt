/*
 * Holds listeners of type CALL in a copy-on-write set, so duplicates are dropped, and runs a call
 * on each of them inside a block handed to NotifierHandler.post.
 */
package com.ixtafen.notifier

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A notifier that manages listeners.
 */
open class ChangeNotifier<CALL>: Listenable<CALL> {
    val listeners = CopyOnWriteArraySet<CALL>()

    override fun addListener(listener: CALL) {
        listeners.add(listener)
    }

    fun hasListeners(): Boolean = listeners.isNotEmpty()

    /**
     * @param onlyMainThread Passed on to [NotifierHandler.post].
     */
    fun notifyListeners(onlyMainThread: Boolean = true, call: CALL.() -> Unit) {
        // The set is read when the posted block runs, not here.
        if (listeners.isEmpty()) return
        NotifierHandler.post(onlyMainThread) {
            for (listener in listeners) {
                listener.call()
            }
        }
    }

    override fun removeListener(listener: CALL) {
        listeners.remove(listener)
    }

}
