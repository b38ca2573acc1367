package com.ixtafen.lib.log

import android.util.Log

/**
 * The app's info log. Messages may be given as text, as a lambda or as an object that supplies
 * them, so they are only built when logged.
 */
object IxtafenLog {
    private const val TAG = "IxtafenLog"

    interface MessageSupplier {
        fun getMessage(): String
    }

    interface LogMessage {
        fun text(): String
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    fun i(message: () -> String) = i(message())

    fun i(supplier: MessageSupplier) = i(supplier.getMessage())

    fun i(message: LogMessage) = i(message.text())
}
