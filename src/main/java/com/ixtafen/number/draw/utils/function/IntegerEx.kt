/*
 * Parses the receiver string as a base-10 Int and returns defaultVal whenever parsing throws.
 */
@file:JvmName("IntegerEx")

package com.ixtafen.number.draw.utils.function

/**
 * 转 Int
 *
 */
fun String.toInt(defaultVal: Int): Int {
    return try {
        Integer.parseInt(this)
    } catch (e: NumberFormatException) {
        defaultVal
    }
}
