/*
 * Thin wrappers over DebugLogger that send stack traces as strings from Log.getStackTraceString,
 * tagged "No.Draw" unless a tag is given.
 */
@file:JvmName("LogDebug")

package com.ixtafen.number.draw.share.kotlin.extensions

import android.util.Log
import logging.DebugLogger

/**
 * Logs the message under the receiver's class name.
 */
inline fun Any.logDebug(msg: String) = DebugLogger.log(javaClass.simpleName, msg)

inline fun Throwable?.logError() = DebugLogger.e("No.Draw", Log.getStackTraceString(this))

fun logInfo(tag: String, msg: String) = DebugLogger.log(tag, msg)

inline fun logDebug(tag: String, msg: String) = DebugLogger.log(tag, msg)

inline fun logDebug(e: Throwable?) = DebugLogger.log("No.Draw", Log.getStackTraceString(e))
