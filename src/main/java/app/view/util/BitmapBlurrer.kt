/*
 * Offers two bitmap operations that each return a new bitmap (except blur with radius 0): a
 * RenderScript Gaussian blur and a horizontal mirror.
 */
package app.view.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics

class BitmapBlurrer(
    private val renderScript: RenderScript
) {

    fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) return bitmap

        // ScriptIntrinsicBlur accepts radii up to 25; larger radii are approximated by downscaling first.
        val scale: Float
        val r: Int
        // Example: radius 50 gives scale 2 and r 25, so a 100x80 bitmap is blurred at 50x40 and
        // returned at that smaller size, not scaled back up.
        if (radius > 25) {
            scale = radius / 25.0f
            r = 25
        } else {
            scale = 1f
            r = radius
        }

        val scaledBitmap: Bitmap
        if (scale == 1f) {
            // The copy keeps the caller's bitmap from being overwritten by copyTo below.
            scaledBitmap = bitmap.copy(bitmap.config, false)
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width / scale).toInt(),
                (bitmap.height / scale).toInt(),
                false
            )
        }

        val rsAlloc = Allocation.createFromBitmap(renderScript, scaledBitmap)
        val rsAllocOut = Allocation.createTyped(renderScript, rsAlloc.type)

        // U8_4 expects four 8-bit channels per pixel.
        val blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

        blur.setRadius(r.toFloat())
        blur.setInput(rsAlloc)
        blur.forEach(rsAllocOut)
        rsAllocOut.copyTo(scaledBitmap)
        // The allocations and script are destroyed only after copyTo has written the result.
        rsAlloc.destroy()
        rsAllocOut.destroy()
        blur.destroy()

        return scaledBitmap
    }

    fun flipHorizontal(bitmap: Bitmap): Bitmap {
        val m = Matrix()
        // A scale of -1 on x mirrors left to right and leaves y unchanged.
        m.preScale(-1f, 1f)
        val flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, false)
        flipped.density = DisplayMetrics.DENSITY_DEFAULT
        return flipped

    }
}
