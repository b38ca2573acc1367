@file:JvmName("LogDebug")

package com.ixtafen.number.draw.share.kotlin.extensions

/**
 * Passes the receiver itself to DebugLogger along with the message.
 */
inline fun Any.logDebug(msg: String) = DebugLogger.debug(this, msg)

inline fun Throwable?.logError() = DebugLogger.error(this)

fun logInfo(tag: String, msg: String) = DebugLogger.info(tag, msg)

inline fun logDebug(tag: String, msg: String) = DebugLogger.debug(tag, msg)

inline fun logDebug(e: Throwable?) = DebugLogger.debug(e)
