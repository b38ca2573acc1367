/*
 * Draws a pill-shaped progress bar at a fixed intrinsic size: a grey track, a blue gradient fill
 * whose right edge follows progress, and a centred percentage label. Setting progress rebuilds the
 * label, and draw reads progress, the label and the baseline, radii and gradient set up in init.
 * At progress 1 or more, the track and label give way to a full gradient pill with a white check
 * mark stroked over it. setAlpha puts one alpha on all three paints.
 */
package com.ixtafen.number.draw.utils.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.min

import me.solvino.common.function.DensityUtils

class ProgressDrawable private constructor(
    private val width: Int,
    private val height: Int,
    pathStrokeDpWidth: Float
) : Drawable() {

    /**
     * Preset sizes given in dp and converted to pixels here; the check-mark stroke width is
     * converted in init.
     */
    companion object {
        @JvmStatic
        fun middle(): ProgressDrawable {
            return ProgressDrawable(DensityUtils.dip2px(32f), DensityUtils.dip2px(13f), 3f)
        }

        @JvmStatic
        fun small(): ProgressDrawable {
            return ProgressDrawable(DensityUtils.dip2px(28f), DensityUtils.dip2px(12f), 2f)
        }
    }

    private val pathPaint: Paint
    private val textPaint: Paint
    private val fillPaint: Paint
    private val okPath: Path
    private val roundRectPath: Path
    private val rect: RectF
    private val radii: FloatArray
    private val gradient: LinearGradient
    private var text: String
    private val textBaseLine: Float
    /**
     * The percentage is truncated, so 0.999 shows "99%"; the label stays empty until progress is
     * first set.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            text = String.format("%d%%", (value * 100).toInt())
        }
    init {
        pathPaint = Paint()
        pathPaint.isAntiAlias = true
        pathPaint.style = Paint.Style.STROKE
        pathPaint.strokeCap = Paint.Cap.ROUND
        pathPaint.strokeJoin = Paint.Join.ROUND
        pathPaint.strokeWidth = DensityUtils.dip2px(pathStrokeDpWidth).toFloat()
        pathPaint.color = 0xffffffff.toInt()
        fillPaint = Paint()
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        textPaint = Paint()
        textPaint.color = 0xff333333.toInt()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = DensityUtils.dip2px(9f).toFloat()
        textPaint.typeface = Typeface.DEFAULT_BOLD

        okPath = Path()
        val pX = width * 0.5f
        val pY = height * 0.5f
        // Check-mark points are offsets from the centre in units of delta: a height of 40 px gives
        // delta 14 and points (-14, 0), (-4.7, +9.3) and (+14, -9.3).
        val delta = height * .35f
        okPath.moveTo(pX - 1f * delta, pY + 0f * delta)
        okPath.lineTo(pX - 0.33333334f * delta, pY + 0.6666667f * delta)
        okPath.lineTo(pX + 1f * delta, pY - 0.6666667f * delta)
        roundRectPath = Path()
        rect = RectF()
        // Holds four (x, y) corner-radius pairs, starting top-left and going clockwise, all set to
        // half the height; draw overwrites only the x radii of the two right-hand corners.
        radii = FloatArray(8) { height / 2f }
        gradient = LinearGradient(
            0f,
            height / 2f,
            width.toFloat(),
            height / 2f,
            0xff64c2ff.toInt(),
            0xff1fa5fb.toInt(), Shader.TileMode.CLAMP
        )
        text = ""
        with(textPaint.fontMetrics){
            val baseline = height * 0.5f
            // Centres the glyph box vertically: with top -10 and bottom 3, the baseline sits 3.5
            // px below the middle.
            textBaseLine = baseline + ((bottom - top) / 2 - bottom)
        }
    }

    override fun draw(canvas: Canvas) {
        val targetWidth = width.toFloat()
        val targetHeight = height.toFloat()
        val radius = targetHeight / 2f
        // The fill always covers the left cap: a width of 100, height of 40 and progress of 0.5
        // give 20 + 80 * 0.5 = 60.
        val fillRight = (targetWidth - radius) * progress + radius
        if (progress < 1f) {
            // Paint Background.
            fillPaint.color = (fillPaint.alpha shl 24) or 0x00e7e7e7
            rect.set(0f, 0f, targetWidth, targetHeight)
            canvas.drawRoundRect(rect, radius, radius, fillPaint)


            // The right corners shrink as the fill narrows: fillRight 28 with radius 20 gives 8,
            // and progress 0 gives 0.
            val rightCornerRadius = min(fillRight - radius, radius)
            radii[2] = rightCornerRadius
            radii[4] = rightCornerRadius
            rect.set(0f, 0f, fillRight, targetHeight)
            roundRectPath.reset()
            roundRectPath.addRoundRect(rect, radii, Path.Direction.CW)

            fillPaint.shader = gradient
            canvas.drawPath(roundRectPath, fillPaint)
            // The shader is cleared so the next background fill is plain grey.
            fillPaint.shader = null
            // Draw Text
            canvas.drawText(text, width * 0.5f, textBaseLine, textPaint)
        } else {
            rect.set(0f, 0f, fillRight, targetHeight)
            fillPaint.shader = gradient
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
            fillPaint.shader = null
            canvas.drawPath(okPath, pathPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        pathPaint.alpha = alpha
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSPARENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
