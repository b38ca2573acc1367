/*
 * Both paints start white, so each half draws white until its setter runs. Each setter changes one
 * paint and calls invalidate, which makes onDraw split the width at its midpoint into two
 * full-height rectangles.
 */
package me.solvino.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The colour before (left half) and after (right half) a pick, side by side.
 */
class CompareColorPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val srcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val dstPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setSrcColor(@ColorInt color: Int) {
        srcPaint.color = color
        invalidate()
    }

    fun setDstColor(@ColorInt color: Int) {
        dstPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // With an odd width, e.g. 101 px, half is 50.5, so the two rectangles meet at a fractional
        // edge and share it without a gap.
        val half = width / 2f
        canvas.drawRect(0f, 0f, half, height.toFloat(), srcPaint)
        canvas.drawRect(half, 0f, width.toFloat(), height.toFloat(), dstPaint)
    }
}
