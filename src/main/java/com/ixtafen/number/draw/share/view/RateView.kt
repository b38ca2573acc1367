/*
 * Draws a five-star rating bar from bitmaps and lets the user pick 1 to 5 stars by touch. Until
 * the first touch, an optional looping animation moves sweepX across the width and back. While it
 * runs, onDraw fills the stars up to that point and draws a pointer image there as a hint. Touch
 * down turns the hint off, drops the animator and notifies animationOnChangedListener, and down,
 * move and up each set star from the touch x.
 */
package com.ixtafen.number.draw.share.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max
import kotlin.math.min

class RateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    /**
     * The paint and both rects are reused by every draw call instead of being allocated inside
     * onDraw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val srcRect = Rect()
    private val destRect = RectF()

    private val emptyStar: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_star_grey_600_48dp)
    private val filledStar: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_star_amber_a700_48dp)
    private val hintBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_finger_pointer_200x302)
    private var sweepX: Float = 0.toFloat()
    /**
     * False in the layout editor, so the preview shows plain stars; the first touch down sets it
     * false for good.
     */
    private var showHint = !isInEditMode
    private var animator: ValueAnimator? = null

    var animationOnChangedListener: ((RateView) -> Unit)? = null

    /**
     * Stays 0 until the first touch, after which calculateStar keeps it in 1..5.
     */
    var star: Int = 0
        private set

    init {
        isClickable = true
        isFocusable = true
    }

    // Maps a horizontal position to a star index in 1..5; stars are square (view height) with equal gaps.
    private fun calculateStar(x: Float): Int {
        val h = height.toFloat()
        // Example: for a 500 x 80 view, gap is (500 - 400) / 4 = 25. Then x = 120 gives 120 / 105,
        // truncated to 1, plus 1, which is star 2. A negative or too large x is clamped to 1 or 5.
        val gap = (width - h * 5f) / 4f
        return max(1, min(5, (x / (h + gap)).toInt() + 1))
    }

    private fun drawHint(canvas: Canvas, h: Float, gap: Float) {
        // Stars to the left of the moving hint are filled, so the filled count follows the sweep.
        drawStars(canvas, calculateStar(sweepX), h, gap)
        canvas.drawBitmap(hintBitmap, sweepX - h * 0.2f, h * 0.25f, paint)
    }

    private fun drawStars(canvas: Canvas, filledCount: Int, h: Float, gap: Float) {
        // This indexed assignment calls Rect.set(0, 0, width, height), so the whole bitmap is the
        // source.
        srcRect[0, 0, filledStar.width] = filledStar.height
        for (i in 0 until filledCount) {
            val left = (h + gap) * i
            destRect.set(left, h * 0.0206185567f, left + h, h * 0.9793814433f)
            canvas.drawBitmap(filledStar, srcRect, destRect, paint)
        }
        srcRect[0, 0, emptyStar.width] = emptyStar.height
        for (i in filledCount until 5) {
            val left = (h + gap) * i
            destRect.set(left, h * 0.0206185567f, left + h, h * 0.9793814433f)
            canvas.drawBitmap(emptyStar, srcRect, destRect, paint)
        }
    }

    fun startAnimation() {
        val animator = this.animator
        // A kept animator is restarted rather than rebuilt; it is null only before the first call
        // and after a touch down clears it.
        if (animator != null) {
            animator.start()
            return
        }
        // Runs 0 to 1 to 0 in two seconds, linearly and forever, so the hint sweeps right and then
        // back left.
        this.animator = ValueAnimator.ofFloat(0f, 1f, 0f)
        this.animator!!.addUpdateListener(this)
        this.animator!!.duration = 2000
        this.animator!!.interpolator = LinearInterpolator()
        this.animator!!.repeatCount = ValueAnimator.INFINITE
        this.animator!!.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        sweepX = width * value
        postInvalidateOnAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val gap = (width - h * 5f) / 4f
        if (star > 0 || !showHint) {
            drawStars(canvas, star, h, gap)
        } else {
            drawHint(canvas, h, gap)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var mHandled = false
        val tempStar = calculateStar(event.x)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                showHint = false
                star = tempStar
                // Only a touch down that still finds an animator fires the listener, so it fires
                // once for each animator a touch ends.
                if (animator != null) {
                    animator!!.pause()
                    animator = null
                    animationOnChangedListener?.invoke(this)
                }
                postInvalidateOnAnimation()
                // Claiming the down event makes the view receive the move and up events that
                // follow.
                mHandled = true
            }
            MotionEvent.ACTION_UP -> {
                mHandled = true
                star = tempStar
                // Releasing counts as a click, performed by super.onTouchEvent, so click listeners
                // see the final star.
                postInvalidateOnAnimation()
            }
            MotionEvent.ACTION_MOVE -> {
                star = tempStar
                postInvalidateOnAnimation()
            }
            MotionEvent.ACTION_CANCEL -> mHandled = true
        }
        return super.onTouchEvent(event) or mHandled
    }

}
