/*
 * Unpacks channels from ARGB ints, multiplies two colours channel by channel and converts dp to
 * pixels for a view. multiplyColors always returns an opaque colour.
 */
package app.colorpicker

import android.view.View

/**
 * Each product is scaled back to 0..255 with integer division, so a red of 255 times 128 gives
 * 128.
 */
fun multiplyColors(color1: Int, color2: Int): Int {
    return 0xFF000000.toInt() or
            ((getRed(color1) * getRed(color2) / 255) shl 16) or
            ((getGreen(color1) * getGreen(color2) / 255) shl 8) or
            (getBlue(color1) * getBlue(color2) / 255)
}

/**
 * Infix and and ushr share precedence and apply left to right, so the mask is applied before the
 * shift.
 */
fun getRed(color: Int): Int = color and 0x00FF0000 ushr 16

fun getGreen(color: Int): Int = color and 0x0000FF00 ushr 8

fun getBlue(color: Int): Int = color and 0x000000FF

fun View.dpToPx(dp: Float): Int {
    // Adding 0.5 before truncation rounds to the nearest pixel.
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
