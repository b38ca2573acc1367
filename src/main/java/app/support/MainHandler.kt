/*
 * Provides a Handler bound to the main looper and kept as one shared instance, with helpers that
 * run code on the main thread or post it with a delay.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainHandler(looper: Looper, callback: Handler.Callback?) : Handler(looper, callback) {

    constructor() : this(Looper.getMainLooper(), null)

    companion object {
        private val instance = MainHandler()

        fun runOnMainThread(callback: () -> Unit) {
            // Runs the callback at once when already on the main thread; otherwise it is queued
            // and runs later, so the caller does not wait for it.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback()
            } else {
                getInstance().post {
                    callback.invoke()
                }
            }
        }

        fun postDelayed(callback: Runnable, delayMillis: Long) {
            getInstance().postDelayed(callback, delayMillis)
        }

        public fun getInstance() = instance
    }

    private var dispatchBlocked = false

    override fun dispatchMessage(msg: Message) {
        if (!dispatchBlocked) {
            super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

}
