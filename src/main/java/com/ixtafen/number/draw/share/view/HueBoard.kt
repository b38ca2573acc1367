package com.ixtafen.number.draw.share.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt

/**
 * Saturation and brightness board of one hue: saturation grows to the right, brightness to the
 * top. The hue comes in as inPutColor, usually from a ColorCard; touching the board moves the
 * cursor and reports the colour under it.
 */
class HueBoard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The hue source; the board shows it after preview().refresh().
     */
    @ColorInt
    var inPutColor: Int = Color.RED

    /**
     * Colour under the cursor.
     */
    @ColorInt
    var pickColor: Int = Color.RED
        private set

    private val hsv = floatArrayOf(0f, 1f, 1f)
    private var listener: ((Int) -> Unit)? = null
    private val preview = Preview()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dp2px(2f).toFloat()
        color = Color.WHITE
        setShadowLayer(2f, 0f, 0f, Color.GRAY)
    }
    private val cursorRadius = context.dp2px(8f).toFloat()

    /**
     * The board's gradients, rebuilt for the hue of inPutColor.
     */
    inner class Preview {
        internal var saturation: Shader? = null
        internal var brightness: Shader? = null

        /**
         * Takes the hue of inPutColor, keeps the cursor where it is, and reports the new colour
         * under it.
         */
        fun refresh() {
            val input = FloatArray(3)
            Color.colorToHSV(inPutColor, input)
            hsv[0] = input[0]
            build()
            updatePick(true)
        }

        internal fun build() {
            if (width == 0 || height == 0) return
            val hueColor = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
            saturation = LinearGradient(0f, 0f, width.toFloat(), 0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP)
            brightness = LinearGradient(0f, 0f, 0f, height.toFloat(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
            invalidate()
        }
    }

    fun preview(): Preview = preview

    fun setColorChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Shows the colour: its hue becomes the board's and the cursor moves to its saturation and
     * brightness. The listener hears of it only with notify.
     */
    @JvmOverloads
    fun setPickColorMoveToPosition(@ColorInt color: Int, notify: Boolean = true) {
        Color.colorToHSV(color, hsv)
        inPutColor = Color.HSVToColor(floatArrayOf(hsv[0], 1f, 1f))
        preview.build()
        updatePick(notify)
    }

    private fun updatePick(notify: Boolean) {
        pickColor = Color.HSVToColor(hsv)
        invalidate()
        if (notify) listener?.invoke(pickColor)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        preview.build()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        fillPaint.shader = preview.saturation
        canvas.drawRect(0f, 0f, w, h, fillPaint)
        fillPaint.shader = preview.brightness
        canvas.drawRect(0f, 0f, w, h, fillPaint)
        canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * h, cursorRadius, cursorPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                hsv[1] = (event.x / width).coerceIn(0f, 1f)
                hsv[2] = 1 - (event.y / height).coerceIn(0f, 1f)
                updatePick(true)
            }
        }
        return true
    }
}
