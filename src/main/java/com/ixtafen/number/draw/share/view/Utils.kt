/*
 * Extension helpers that split a packed RGB int into its channels, multiply two colors channel by
 * channel, and convert between dp and pixels using the display density.
 */
package com.ixtafen.number.draw.share.view

import android.content.Context
import android.view.View

import androidx.annotation.ColorInt

/**
 * Masks bits 16 to 23 and shifts them down, giving 0 to 255; for example 0xFF3366 gives 0xFF.
 */
@ColorInt
fun Int.r() = and(0xFF0000) ushr 16

/**
 * 获取绿色
 */
@ColorInt
fun Int.g() = and(0x00FF00) ushr 8

/**
 * 获取蓝色
 */
@ColorInt
fun Int.b() = and(0x0000FF)

/**
 * Each channel product is divided by 255 to stay in 0 to 255, and alpha is forced opaque; for
 * example red 0x80 times red 0xFF gives 0x80.
 */
@ColorInt
fun Int.multiply(color: Int): Int =
    (this.r() * color.r() / 0xFF shl 16) or
        0xFF000000.toInt() or
        (this.g() * color.g() / 0xFF shl 8) or
        (this.b() * color.b() / 0xFF)

fun Context.dp2px(dpValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values; 10dp at
    // density 2.75 gives 27.5 + 0.5, so 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun View.dp2px(dpValue: Float): Int {
    val scale = this.context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

fun Context.px2dp(pxValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun View.px2dp(pxValue: Float): Int {
    val scale = this.context.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}
