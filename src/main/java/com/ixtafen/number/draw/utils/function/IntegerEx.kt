@file:JvmName("IntegerEx")

package com.ixtafen.number.draw.utils.function

/**
 * 转 Int
 *
 */
fun String.toInt(defaultVal: Int): Int {
    return try {
        Integer.valueOf(this)!!.toInt()
    } catch (e: NumberFormatException) {
        defaultVal
    }
}
