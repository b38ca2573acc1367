/*
 * Draws a square, anti-aliased coloured disc with a slightly darker outline, and adds an inner
 * white ring while checked. Checking or unchecking the view also animates its scale between 1 and
 * 1.25 over 200 ms. setColor keeps fillPaint and strokePaint in step with circleColor before it
 * redraws. onMeasure forces a square whose side is the smaller of the resolved width and height.
 */
package app.colorpicker

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min

class ColorCircleView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The dialog's swatch click handler reads this value. setColor writes it together with both
     * paints.
     */
    var circleColor: Int = Color.GREEN

    var checked: Boolean = false
        set(value) {
            // Assigning the current value again returns early, so it starts no animation and no
            // redraw.
            if (value == field) return
            field = value
            invalidate()
            if (value) {
                animateScaleUp(this, 200)
            } else {
                animateScaleDown(this, 200)
            }
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The dp value is rounded to whole pixels. For example, 1.5 dp at density 2 gives (3 +
     * 0.5).toInt() = 3.
     */
    private val strokeWidth = dpToPx(1.5f)

    init {
        checkPaint.isAntiAlias = true
        // The check ring is one pixel thinner than the outline, so a 3 px outline gives a 2f ring.
        checkPaint.strokeWidth = (strokeWidth - 1).toFloat()
        checkPaint.style = Paint.Style.STROKE
        checkPaint.color = Color.WHITE

        fillPaint.color = circleColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.style = Paint.Style.STROKE
        // The outline colour is derived from the initial circleColor.
        updateStrokeColor()
    }

    private fun updateStrokeColor() {
        val color = circleColor
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        // Red and blue drop by 10 and green by 20, each clamped at 0. For example, (200, 100, 5)
        // becomes (190, 80, 0).
        val r1 = if (r > 10) r - 10 else 0
        val g1 = if (g > 20) g - 20 else 0
        val b1 = if (b > 10) b - 10 else 0
        // The alpha byte is forced to fully opaque, whatever the alpha of circleColor.
        strokePaint.color = -0x1000000 or (r1 shl 16) or (g1 shl 8) or b1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // EXACTLY and AT_MOST both take the size from the spec. UNSPECIFIED falls back to 16 dp.
        val w = resolveMeasure(dpToPx(16f), widthMeasureSpec)
        val h = resolveMeasure(dpToPx(16f), heightMeasureSpec)
        // Taking the smaller side makes the measured size square. This replaces whatever
        // super.onMeasure stored.
        val min = min(w, h)
        setMeasuredDimension(min, min)
    }

    private fun resolveMeasure(defaultSize: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY, MeasureSpec.AT_MOST -> size
            else -> defaultSize
        }
    }

    private fun animateScaleUp(view: View, duration: Int) {
        // The X and Y animators start independently. A running animation is not cancelled first.
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.25f).setDuration(duration.toLong()).start()
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.25f).setDuration(duration.toLong()).start()
    }

    private fun animateScaleDown(view: View, duration: Int) {
        ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 1f).setDuration(duration.toLong()).start()
        ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 1f).setDuration(duration.toLong()).start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // shr 1 halves using integer division, so a width of 33 gives 16.
        val halfW = (width shr 1).toFloat()
        val halfH = (height shr 1).toFloat()
        // With width 48 and stroke 3, the fill radius is 21 and the outline radius is (45 shr 1) =
        // 22.
        canvas.drawCircle(halfW, halfH, halfW - strokeWidth, fillPaint)
        canvas.drawCircle(halfW, halfH, ((width - strokeWidth) shr 1).toFloat(), strokePaint)
        if (checked) {
            // With the same numbers, the check ring sits at radius 24 - 4.5 = 19.5, inside the
            // fill.
            canvas.drawCircle(halfW, halfH, halfW - strokeWidth * 1.5f, checkPaint)
        }
    }

    fun setColor(@ColorInt newColor: Int) {
        // An unchanged colour skips the paint update and the redraw.
        if (circleColor == newColor) return
        circleColor = newColor
        fillPaint.color = newColor
        updateStrokeColor()
        invalidate()
    }
}
