/*
 * Draws a pill-shaped percent bar: a track, a gradient fill whose length follows progress, and the
 * percentage text. At progress 1 and above it draws a full gradient pill with a tick instead.
 * Assigning progress also rebuilds the private label. draw reuses and mutates bounds, clipPath and
 * cornerRadii on every call.
 */
package progress

import me.solvino.common.function.DensityUtils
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

/**
 * width and height arrive in pixels, but strokeWidth is in dp and is converted only for the tick
 * paint.
 */
class PercentProgressDrawable private constructor(private val width: Int, private val height: Int, strokeWidth: Float) : Drawable() {

    companion object {
        private const val CORNER_RADII_COUNT = 8

        fun createLarge(): PercentProgressDrawable = PercentProgressDrawable(DensityUtils.dip2px(32f), DensityUtils.dip2px(13f), 3f)
        fun createSmall(): PercentProgressDrawable = PercentProgressDrawable(DensityUtils.dip2px(28f), DensityUtils.dip2px(12f), 2f)

    }

    private val checkPaint = Paint()
    private val textPaint = Paint()
    private val fillPaint = Paint()
    private val checkPath = Path()
    private val clipPath = Path()
    private val bounds = RectF()
    /**
     * Holds eight values, the x and y radius for top-left, top-right, bottom-right and
     * bottom-left. All start at half the height, which gives fully round ends.
     */
    private val cornerRadii = FloatArray(CORNER_RADII_COUNT) { height / 2f }
    private val gradient = LinearGradient(
        0f, height / 2f,
        width.toFloat(), height / 2f,
        0xFF64C2FF.toInt(), 0xFF1FA5FB.toInt(),
        Shader.TileMode.CLAMP
    )
    private val textY: Float
    /**
     * Stays empty until progress is first assigned, because the initializer of progress sets the
     * field without running the setter.
     */
    private var label = ""
    var progress = 0f
        set(value) {
            field = value
            // Truncates rather than rounds: 0.456 becomes 45 and the label "45%".
            label = String.format("%d%%", (value * 100).toInt())
        }

    init {
        checkPaint.apply {
            // 两端、连接点为圆角
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            this.strokeWidth = DensityUtils.dip2px(strokeWidth).toFloat()
            color = 0xFFFFFFFF.toInt()
        }
        fillPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        textPaint.apply {
            color = 0xFF333333.toInt()
            textAlign = Paint.Align.CENTER
            textSize = DensityUtils.dip2px(9f).toFloat()
            typeface = Typeface.DEFAULT_BOLD
        }
        with(checkPath) {
            val halfWidth = width * 0.5f
            val halfHeight = height * 0.5f
            // Tick points relative to the centre, with s = 0.35 * height, are (-s, 0), (-s/3,
            // 2s/3) and (s, -2s/3); for height 12, s is 4.2.
            val size = height * 0.35f
            moveTo(halfWidth - size, halfHeight + size * 0.0F)
            lineTo(halfWidth - size * 0.33333333F, halfHeight + size * 0.66666667F)
            lineTo(halfWidth + size, halfHeight - size * 0.66666667F)
        }
        val metrics = textPaint.fontMetrics
        // Centres the font's top-to-bottom box on half the height.
        textY = height * 0.5f + ((metrics.bottom - metrics.top) / 2 - metrics.bottom)
    }

    override fun draw(canvas: Canvas) {
        with(canvas) {
            val right = this@PercentProgressDrawable.width.toFloat()
            val bottom = this@PercentProgressDrawable.height.toFloat()
            val radius = this@PercentProgressDrawable.height / 2f
            // The fill never ends left of one radius, so at progress 0 the left round end still
            // shows. With width 32 and height 13, progress 0.5 gives px = 6.5 + 25.5 * 0.5 =
            // 19.25.
            val px = radius + (right - radius) * progress
            if (progress < 1f) {
                // Setting color resets alpha, so the alpha from setAlpha is saved and put back.
                val fillAlpha = fillPaint.alpha
                fillPaint.color = 0xFFE7E7E7.toInt()
                fillPaint.alpha = fillAlpha
                bounds.set(0f, 0f, right, bottom)
                drawRoundRect(bounds, radius, radius, fillPaint)
                // Limits the right corners to the fill length past the left cap. At progress 0
                // this is 0, giving a square edge; from px = 2 * radius onward it is a full half
                // circle.
                val r = min(px - radius, radius)
                // Indices 2 and 4 are the x radii of the top-right and bottom-right corners; their
                // y radii stay at half the height.
                cornerRadii[2] = r
                cornerRadii[4] = r
                bounds.set(0f, 0f, px, bottom)
                clipPath.reset()
                clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
                fillPaint.shader = gradient
                drawPath(clipPath, fillPaint)
                // Clears the shader so the next draw's track uses the plain colour.
                fillPaint.shader = null
                drawText(label, right * 0.5f, textY, textPaint)
            } else {
                // At progress 1, px equals the width, so the gradient fills the whole pill and no
                // text is drawn.
                bounds.set(0f, 0f, px, bottom)
                fillPaint.shader = gradient
                drawRoundRect(bounds, radius, radius, fillPaint)
                fillPaint.shader = null
                drawPath(checkPath, checkPaint)
            }
        }
    }

    override fun getIntrinsicWidth(): Int = width
    override fun getIntrinsicHeight(): Int = height
    override fun setAlpha(alpha: Int) {
        checkPaint.alpha = alpha
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
