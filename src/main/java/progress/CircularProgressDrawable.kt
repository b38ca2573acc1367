/*
 * Draws a fixed-size round progress badge: a filled disc, a ring for the fraction done and a
 * centred label. init builds the paints, arc bounds and text baseline once. draw reads progress
 * and label on each call and reconfigures the shared ring paint in each branch. It draws from the
 * canvas origin over a size-by-size square.
 */
package progress

import me.solvino.common.function.DensityUtils
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.min

class CircularProgressDrawable private constructor(private val size: Int, private val strokeWidth: Float) : Drawable() {

    companion object {
        fun createLarge(): CircularProgressDrawable = CircularProgressDrawable(DensityUtils.dip2px(48f), DensityUtils.dip2px(3f).toFloat())
        fun createSmall(): CircularProgressDrawable = CircularProgressDrawable(DensityUtils.dip2px(28f), DensityUtils.dip2px(2f).toFloat())
    }

    private val textPaint = Paint()
    private val fillPaint = Paint()
    private val ringPaint = Paint()
    private val bounds = RectF()
    /**
     * Pulls the ring inward so its stroke, half of which lies outside the radius, stays inside the
     * square. For size 48 and stroke 3 the radius is 24 - 3.75 = 20.25, and the stroke reaches
     * 21.75.
     */
    private val radius = size / 2f - 1.25f * strokeWidth
    private val textY: Float
    /**
     * The gradient is centred and not rotated, so it starts at 3 o'clock. Its first and last
     * colours match, so there is no visible seam there.
     */
    private val sweepGradient = SweepGradient(
        size / 2f, size / 2f,
        intArrayOf(0xFF20EF84.toInt(), 0xFF3CE1EE.toInt(), 0xFF05FD1A.toInt(), 0xFF20EF84.toInt()),
        floatArrayOf(0f, 0.25f, 0.75f, 1f),
    )
    var progress = 0f
    var label = "0/6"

    init {
        ringPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = 0xFFFFFFFF.toInt()
        }
        fillPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        textPaint.apply {
            color = 0xFF333333.toInt()
            textAlign = Paint.Align.CENTER
            // Caps the text size: 48dp / 3 gives 16dp, which is capped to 12dp, while 28dp / 3
            // gives about 9.3dp.
            textSize = min(size / 3f, DensityUtils.dip2px(12f).toFloat())
            typeface = Typeface.DEFAULT_BOLD
        }
        // Builds a square of side 2 * radius centred in the drawable, spanning 3.75 to 44.25 for
        // the numbers above.
        val left = (size - radius * 2f) / 2f
        val right = left + radius * 2f
        bounds.set(left, left, right, right)
        val metrics = textPaint.fontMetrics
        // Places the baseline so the font's top-to-bottom box is centred: with top -10 and bottom
        // 3 it sits 6.5 - 3 = 3.5 below the centre.
        textY = size / 2f + ((metrics.bottom - metrics.top) / 2 - metrics.bottom)
    }

    override fun draw(canvas: Canvas) {
        with(canvas) {
            val cx = size / 2f
            val cy = size / 2f
            // Setting color resets alpha to opaque, so the alpha that setAlpha stored in textPaint
            // is applied again.
            fillPaint.color = 0xFFFFFFFF.toInt()
            fillPaint.alpha = textPaint.alpha
            drawCircle(cx, cy, size / 2f, fillPaint)
            if (progress < 1f) {
                ringPaint.color = 0xFFE0E0E0.toInt()
                ringPaint.alpha = textPaint.alpha
                // Resets the width, because an arc from an earlier draw widened this shared paint.
                ringPaint.strokeWidth = strokeWidth
                drawCircle(cx, cy, radius, ringPaint)
                if (progress > 0f) {
                    ringPaint.strokeWidth = strokeWidth + 0.5f
                    ringPaint.shader = sweepGradient
                    // Sweeps clockwise from 12 o'clock; progress 0.25 sweeps 90 degrees, to 3
                    // o'clock.
                    val sweepAngle = progress * 360f
                    drawArc(bounds, -90f, sweepAngle, false, ringPaint)
                    // Clears the shader so the next draw's track circle is not painted with the
                    // gradient.
                    ringPaint.shader = null
                }
            } else {
                ringPaint.strokeWidth = strokeWidth + 0.5f
                ringPaint.shader = sweepGradient
                drawCircle(cx, cy, radius, ringPaint)
                ringPaint.shader = null
            }
            drawText(label, cx, textY, textPaint)
        }
    }

    override fun getIntrinsicWidth(): Int = size
    override fun getIntrinsicHeight(): Int = size
    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
        ringPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
