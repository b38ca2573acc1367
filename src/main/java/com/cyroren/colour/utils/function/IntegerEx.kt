/*
 * Parses strings to Int, returning the caller's default instead of throwing on malformed or
 * out-of-range text.
 */
@file:JvmName("IntegerEx")

package com.cyroren.colour.utils.function

/**
 * 将字符串转为 Int，失败时返回默认值。
 */
fun String.parseIntOrDefault(default: Int): Int {
    return try {
        this.toInt()
    } catch (e: NumberFormatException) {
        default
    }
}
