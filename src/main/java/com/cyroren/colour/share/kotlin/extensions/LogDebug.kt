@file:JvmName("LogDebug")
@file:JvmMultifileClass

package com.cyroren.colour.share.kotlin.extensions

// Does not log anything.
inline fun logMessage(tag: String, msg: String) {
}

// Does not log anything.
inline fun logError(e: Throwable?) {
}

/**
 * Null is ignored. Unlike the functions above, this one does print.
 */
inline fun printError(e: Throwable?) {
    if (e != null) {
        e.printStackTrace()
    }
}
