package app.ixtafen

import android.os.Handler
import android.os.Looper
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
        if (runInMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notifyListeners(true, call) }
            return
        }
        // Calls run in insertion order, on the main thread when runInMainThread is set, else on the caller's thread.
        for (listener in listeners) {
            call(listener)
        }
    }
}
