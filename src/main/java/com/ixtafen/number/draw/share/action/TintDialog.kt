/*
 * Shows a full-screen transparent dialog that places an optional view in the center and positions
 * a content view centered over an anchor view. It can also shade the screen except for a shaped
 * hole around the anchor. onCreate builds the root layout, records the anchor's on-screen top-left
 * corner and adds the views. It then posts updateLocation, which runs once layout has given the
 * views real sizes, to set margins and install the shading. A tap anywhere on the root is reported
 * to the cancel listener rather than closing the dialog directly.
 */
package com.ixtafen.number.draw.share.action

import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.WindowCompat
import com.ixtafen.number.draw.R
import me.solvino.common.function.DensityUtils

open class TintDialog protected constructor() : AppCompatDialog(null) {

    companion object

    private var anchorView: View? = null
    private var contentView: View? = null
    private var centerView: View? = null
    private var cancelListener: DialogInterface.OnClickListener? = null
    private var shape: Int = 0
    private var shadowAlpha: Int = 0
    private var rootLayout : FrameLayout? = null
    /**
     * Width and height in pixels used for the content view's layout params; it must be set
     * whenever contentView is.
     */
    private var contentSize: IntArray? = null
    /**
     * Two-element array that onCreate fills with the anchor's visible left and top; updateLocation
     * reads it back.
     */
    private var anchorLocation: IntArray? = null
    private var dimAmount: Float = 0f

    @Suppress("unused", "deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window?.apply {
            // Not fitting system windows lets the root layout extend under the system bars, so its
            // margins are measured from the window's top-left.
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
        setContentView(rootLayout)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (dimAmount >= 0) {
                @Suppress("deprecation")
                setDimAmount(0F)
            }
            setWindowAnimations(R.style.AppTheme_DialogAnimation)
        }

        // Without a centerView, onCreate stops here: no anchor lookup, no tap handling, no content
        // view and no positioning.
        val centerView = centerView ?: return
        rootLayout!!.apply {

            centerView.let { view ->
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                DensityUtils.dip2px(32f).let {
                    layoutParams.setMargins(it, it, it, it)
                }

                addView(view, layoutParams)
            }

            val lookView = anchorView ?: throw NullPointerException("lookView must be not null.")
            val rect = Rect()
            lookView.getGlobalVisibleRect(rect)
            anchorLocation!![0] = rect.left
            anchorLocation!![1] = rect.top

            isClickable = true
            // BUTTON_POSITIVE is passed for every tap; the dialog stays open unless the listener
            // dismisses it.
            setOnClickListener { cancelListener?.onClick(this@TintDialog, DialogInterface.BUTTON_POSITIVE) }

            contentView?.let {
                addView(it, FrameLayout.LayoutParams(contentSize!![0], contentSize!![1]))
            }
        }
        // Posting defers updateLocation until after layout, when anchor and content widths and
        // heights are no longer zero.
        centerView.post { updateLocation() }

    }

    private fun updateLocation() {
        val lookView = anchorView ?: return
        val contentView = contentView ?: return
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        val location = anchorLocation!!
        // Centers the content view on the anchor's center. For example, anchor left 100 and width
        // 80 give center 140, so content 60 wide gets left margin 110. Anchor top 300 and height
        // 40 give center 320, so content 20 tall gets top margin 310.
        layoutParams.setMargins(location[0] + lookView.width / 2 - contentView.width / 2, layoutParams.topMargin,
                layoutParams.rightMargin, layoutParams.bottomMargin)
        layoutParams.setMargins(layoutParams.leftMargin, location[1] + lookView.height / 2 - contentView.height / 2,
                layoutParams.rightMargin, layoutParams.bottomMargin)

        if (shape != HoleDrawable.SHAPE_NONE) {
            // The hole matches the content view's size and is centered on the anchor, so it frames
            // whatever the content view covers.
            rootLayout!!.background = HoleDrawable(
                    contentView.width.toFloat(), contentView.height.toFloat(),
                    (location[0] + lookView.width / 2).toFloat(),
                    (location[1] + lookView.height / 2).toFloat(), shape
            ).apply { this.alpha = shadowAlpha }
        }
    }

    // Shades the whole screen except for a cut-out of the given shape around the center point.
    private class HoleDrawable(private val width: Float, private val height: Float, private val centerX: Float,
                               private val centerY: Float, private val shape: Int) : Drawable() {

        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        private val path = Path()

        init {
            paint.color = Color.TRANSPARENT
            // Setting alpha after TRANSPARENT keeps RGB at zero, so the shade is black at alpha 75
            // until setAlpha replaces it.
            paint.alpha = 75
            buildPath()
        }

        private fun buildPath() {
            path.reset()
            path.fillType = Path.FillType.WINDING
            // The screen rectangle is added counter-clockwise and the hole clockwise. Under
            // WINDING fill the two cancel to a winding number of zero inside the hole, which
            // leaves it unpainted.
            path.addRect(0f, 0f, android.content.res.Resources.getSystem().displayMetrics.widthPixels.toFloat(), android.content.res.Resources.getSystem().displayMetrics.heightPixels.toFloat(), Path.Direction.CCW)
            val left = centerX - width / 2
            val top = centerY - height / 2
            when (shape) {
                SHAPE_NONE -> return
                SHAPE_RECTANGLE ->
                    path.addRect(left, top, left + width, top + height, Path.Direction.CW)
                SHAPE_OVAL -> {
                    if (width == height) {
                        path.addCircle(centerX, centerY, width / 2, Path.Direction.CW)
                    } else {
                        path.addOval(RectF(left, top, left + width, top + height), Path.Direction.CW)
                    }
                }
                SHAPE_ROUND_RECTANGLE -> {
                    // The radius is about half the height, so the ends are nearly semicircular.
                    // For example, height 41 gives radius 20.
                    val value = (height - 1f) / 2
                    path.addRoundRect(RectF(left, top, left + width, top + height), value, value, Path.Direction.CW)
                }
            }
            path.close()
        }

        override fun draw(canvas: Canvas) {
            // A fully transparent paint skips the path draw entirely.
            if (paint.alpha == 0) {
                return
            }
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            if (alpha < 0 || alpha > 256) {
                throw IllegalArgumentException("alpha range [0, 255], current alpha: $alpha")
            }
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        companion object {
            const val SHAPE_NONE = 0
            const val SHAPE_RECTANGLE = 1
            const val SHAPE_OVAL = 2
            const val SHAPE_ROUND_RECTANGLE = 3
        }
    }


}
