package com.ixtafen.notifier

import android.os.Handler
import android.os.Looper

/**
 * Runs listener calls for ChangeNotifier.
 */
internal object NotifierHandler {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * With [onlyMainThread], a call from another thread is posted to the main thread; otherwise
     * it runs at once on the caller's thread.
     */
    fun post(onlyMainThread: Boolean, block: () -> Unit) {
        if (onlyMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(block)
        } else {
            block()
        }
    }
}
