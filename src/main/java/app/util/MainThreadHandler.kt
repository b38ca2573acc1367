/*
 * Wraps a Handler bound to the main looper, with one shared instance, so callers can run work on
 * the UI thread without creating new handlers.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 简单封装，用户给主线程发送更新UI消息。避免用户发次主线程任务时重复创建，消耗资源。
 */
class MainThreadHandler(looper: Looper, callback: Handler.Callback?) : Handler(looper, callback) {

    private var suppressDispatch : Boolean = false

    constructor(): this(Looper.getMainLooper(), null)

    override fun dispatchMessage(msg: Message) {
        if (!suppressDispatch) super.dispatchMessage(msg)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }

    companion object {
        private val mainInstance: MainThreadHandler = MainThreadHandler()

        fun getInstance(): MainThreadHandler {
            return mainInstance
        }

        fun runOnMainThread(callback: () -> Unit) {
            // On the main thread the callback runs at once and synchronously. From any other
            // thread, including one with no looper, it is posted and runs later on the main queue.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback()
            } else {
                getInstance().post { callback() }
            }
        }
    }
}
