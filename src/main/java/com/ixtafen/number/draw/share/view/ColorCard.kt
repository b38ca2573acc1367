package com.ixtafen.number.draw.share.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt

/**
 * Hue strip, red to red across the width. Touching it moves the cursor and reports the pure
 * colour of that hue, which a HueBoard takes as its input.
 */
class ColorCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var hue = 0f
    private var listener: ((Int) -> Unit)? = null
    private val stripPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp2px(2f).toFloat()
        color = Color.WHITE
        setShadowLayer(2f, 0f, 0f, Color.GRAY)
    }
    private val stripBounds = RectF()
    private val cursorBounds = RectF()
    private val cursorHalfWidth = context.dp2px(4f).toFloat()

    fun setColorChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Moves the cursor to the hue of the colour; the listener hears of it only with notify.
     */
    @JvmOverloads
    fun setPickColorMoveToPosition(@ColorInt color: Int, notify: Boolean = true) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hue = hsv[0]
        invalidate()
        if (notify) listener?.invoke(hueColor())
    }

    private fun hueColor(): Int = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f % 360f, 1f, 1f)) }
        stripPaint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 4f
        stripBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(stripBounds, radius, radius, stripPaint)
        val x = hue / 360f * width
        cursorBounds.set(x - cursorHalfWidth, 1f, x + cursorHalfWidth, height - 1f)
        canvas.drawRoundRect(cursorBounds, cursorHalfWidth, cursorHalfWidth, cursorPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // The last step stops short of 360, which is red again like 0.
                hue = (event.x / width).coerceIn(0f, 1f) * 359.9f
                invalidate()
                listener?.invoke(hueColor())
            }
        }
        return true
    }
}
