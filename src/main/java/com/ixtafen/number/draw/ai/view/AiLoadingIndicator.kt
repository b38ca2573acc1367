/*
 * onDraw works out square bounds on every frame and draws from just two fields, progress and
 * finished. setProgress and setFinished only change those fields, stop any running animator and
 * invalidate the view.
 */
package com.ixtafen.number.draw.ai.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ixtafen.number.draw.ai.R

/**
 * The survey's loading ring: a grey track with an arc for the progress (0 to 100), and a tick once
 * finished.
 */
class AiLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke width in pixels is 6 dp times the screen density, so 12 px at density 2. onDraw also
     * uses it to inset the ring.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0x22000000
    }
    /**
     * Copies the track's style and width, then adds round ends and the accent colour; the arc and
     * the tick share this paint.
     */
    private val arcPaint = Paint(trackPaint).apply {
        strokeCap = Paint.Cap.ROUND
        color = context.getColor(R.color.colorAccent)
    }
    private val bounds = RectF()
    private val tick = Path()
    private var progress = 0f
    private var finished = false
    private var animator: ValueAnimator? = null

    fun setProgress(value: Float, animate: Boolean) {
        animator?.cancel()
        val target = value.coerceIn(0f, 100f)
        if (animate) {
            // Starts from the progress shown now, which may be partway through an earlier
            // animation.
            animator = ValueAnimator.ofFloat(progress, target).apply {
                duration = 30
                addUpdateListener {
                    progress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            progress = target
            invalidate()
        }
    }

    fun setFinished(value: Boolean) {
        animator?.cancel()
        finished = value
        if (value) progress = 100f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        // Example: a 200x100 view with a 12 px stroke gives size 100 and bounds from 62,12 to
        // 138,88. That is a 76 px ring centred in the view, and the half stroke drawn outside the
        // bounds stays inside the view.
        val left = (width - size) / 2 + stroke
        val top = (height - size) / 2 + stroke
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke)
        canvas.drawOval(bounds, trackPaint)
        // Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 sweeps 90
        // degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, arcPaint)
        if (finished) {
            tick.reset()
            tick.moveTo(bounds.left + bounds.width() * 0.28f, bounds.centerY())
            tick.lineTo(bounds.left + bounds.width() * 0.44f, bounds.top + bounds.height() * 0.66f)
            tick.lineTo(bounds.left + bounds.width() * 0.72f, bounds.top + bounds.height() * 0.36f)
            canvas.drawPath(tick, arcPaint)
        }
    }

    /**
     * Stops the animator so it no longer invalidates a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
