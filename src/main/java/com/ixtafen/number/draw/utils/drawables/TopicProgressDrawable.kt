/*
 * Draws a circular progress badge: a white disc, a grey ring track, a sweep-gradient arc that
 * grows clockwise from 12 o'clock with progress, and a caller-supplied text label in the centre.
 * init fixes the ring geometry and text baseline from the size and stroke width, and draw reads
 * progress and text on each call. At progress 1 or more, the track and arc are replaced by a full
 * gradient ring. Setting progress or text does not change the other.
 */
package com.ixtafen.number.draw.utils.drawables

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.min

import me.solvino.common.function.DensityUtils

class TopicProgressDrawable private constructor(
    private val size: Int,
    private val strokePx: Float
) : Drawable() {

    companion object {
        fun large(): TopicProgressDrawable {
            return TopicProgressDrawable(DensityUtils.dip2px(48f), DensityUtils.dip2px(3f).toFloat())
        }

        fun small(): TopicProgressDrawable {
            return TopicProgressDrawable(DensityUtils.dip2px(28f), DensityUtils.dip2px(2f).toFloat())
        }
    }

    var progress: Float = 0f
    var text: String = "0/6"
    /**
     * Pulls the ring in from the edge so the stroke fits inside the drawable: a size of 48 and a
     * stroke of 3 give 24 - 3.75 = 20.25.
     */
    private val innerCircleRadius: Float = size / 2f - 1.25f * strokePx
    private val textPaint: Paint = Paint()
    private val fillPaint: Paint = Paint()
    private val strokePaint: Paint = Paint()
    private val arcRect: RectF = RectF()
    private val gradient = SweepGradient(
        size / 2f,
        size / 2f,
        intArrayOf(0xff20ef84.toInt(), 0xff3ce1ee.toInt(), 0xff05fd1a.toInt(), 0xff20ef84.toInt()),
        floatArrayOf(0f, 0.25f, 0.75f, 1f)
    )
    private val textBaseLine: Float

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getIntrinsicWidth(): Int {
        return size
    }

    override fun getIntrinsicHeight(): Int {
        return size
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSPARENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokePx
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.color = Color.WHITE
        // Fill paint.
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        // Text paint.
        textPaint.color = 0xff333333.toInt()
        textPaint.textAlign = Paint.Align.CENTER
        // The text is a third of the size but capped at 12 dp.
        textPaint.textSize = min(size / 3f, DensityUtils.dip2px(12f).toFloat())
        textPaint.typeface = Typeface.DEFAULT_BOLD
        // Square bounds of the progress arc, centred in the drawable.
        val left = (size - innerCircleRadius * 2) / 2f
        val right = left + innerCircleRadius * 2f
        arcRect.set(left, left, right, right)
        with(textPaint.fontMetrics){
            val baseline = size / 2f
            textBaseLine = baseline + ((bottom - top) / 2 - bottom)
        }
    }

    override fun draw(canvas: Canvas) {
        val center = size / 2f
        fillPaint.color = Color.WHITE
        // Setting the colour reset the alpha; textPaint's colour is never reassigned after init,
        // so its alpha still holds the value from setAlpha.
        fillPaint.alpha = textPaint.alpha
        canvas.drawCircle(center, center, size / 2f, fillPaint)
        if (progress < 1f) {
            strokePaint.color = 0xffe0e0e0.toInt()
            // Restores the alpha in the same way as for the disc.
            strokePaint.alpha = textPaint.alpha
            strokePaint.strokeWidth = strokePx
            canvas.drawCircle(center, center, innerCircleRadius, strokePaint)
            if (progress > 0f) {
                // The arc is half a pixel wider than the grey track, so it covers the track's
                // edges.
                strokePaint.strokeWidth = strokePx + 0.5f
                strokePaint.shader = gradient
                // The sweep starts at -90°, the top, and runs clockwise: progress 0.25 gives a 90°
                // arc ending at 3 o'clock.
                canvas.drawArc(arcRect, -90f, progress * 360f, false, strokePaint)
                strokePaint.shader = null
            }
        } else {
            strokePaint.strokeWidth = strokePx + 0.5f
            strokePaint.shader = gradient
            canvas.drawCircle(center, center, innerCircleRadius, strokePaint)
            strokePaint.shader = null
        }
        // The label is drawn at every progress, including the completed state.
        canvas.drawText(text, center, textBaseLine, textPaint)
    }
}
