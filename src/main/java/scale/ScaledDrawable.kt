/*
 * Wraps another drawable and draws it scaled by separate x and y factors, passing alpha, colour
 * filter, opacity and animation through. Bounds are divided by the factors, and draw scales the
 * canvas by them, so the child fills the wrapper's bounds.
 */
package scale

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

/**
 * 封装一个 [Drawable]，按给定的横向、纵向比例缩放绘制。
 */
class ScaledDrawable(
    private val child: Drawable,
    private val scaleX: Float,
    private val scaleY: Float,
) : Drawable(), Animatable {

    constructor(child: Drawable, value: Float) : this(child, value, value)

    /**
     * Divides left and top as well, since the canvas scales about the origin. For example, bounds
     * 0,0,100,50 at scale 2 give 0,0,50,25.
     */
    override fun onBoundsChange(bounds: Rect) {
        child.setBounds(
            (bounds.left / scaleX).roundToInt(),
            (bounds.top / scaleY).roundToInt(),
            (bounds.right / scaleX).roundToInt(),
            (bounds.bottom / scaleY).roundToInt(),
        )
    }

    override fun draw(canvas: Canvas) {
        // Restores in finally so the scale cannot leak into later drawing even if the child
        // throws.
        val saveCount = canvas.save()
        try {
            canvas.scale(scaleX, scaleY)
            child.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getIntrinsicHeight(): Int {
        // -1 means no intrinsic size and is returned unscaled.
        return if (child.intrinsicHeight == -1) -1 else (child.intrinsicHeight * scaleY).roundToInt()
    }

    override fun getIntrinsicWidth(): Int {
        return if (child.intrinsicWidth == -1) -1 else (child.intrinsicWidth * scaleX).roundToInt()
    }

    override fun getOpacity(): Int {
        return child.opacity
    }

    override fun isRunning(): Boolean {
        // Children that are not Animatable report false, and start and stop do nothing for them.
        return child is Animatable && child.isRunning
    }

    override fun setAlpha(alpha: Int) {
        child.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        child.colorFilter = colorFilter
    }

    override fun start() {
        if (child is Animatable) {
            child.start()
        }
    }

    override fun stop() {
        if (child is Animatable) {
            child.stop()
        }
    }
}
