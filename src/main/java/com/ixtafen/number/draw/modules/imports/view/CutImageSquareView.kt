/*
 * Shows a decoded picture in a square view under a thirds grid, and lets the user pan it,
 * pinch-zoom it and turn it in quarter steps before the visible square is rendered into a new
 * bitmap. loadBitmap decodes from a content URI with EXIF orientation and downsampling, then
 * applyRotation resets the fit. Gesture callbacks change scale and translation directly and set
 * pendingSnap. onTouchEvent then computes bounded targets with clampTranslation and eases to them
 * on finger lift through animateToTarget. onDraw and createCroppedBitmap build the same matrix
 * from this shared state, and the fit values read the view's size, so they only make sense after
 * layout.
 */
package com.ixtafen.number.draw.modules.imports.view

import me.solvino.common.function.DensityUtils
import me.solvino.common.function.IOUtils
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.exifinterface.media.ExifInterface
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.drawboard.GestureHandler
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CutImageSquareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val matrix = Matrix()
    /**
     * Four line segments of four floats each (x0, y0, x1, y1), filled by onLayout and passed to
     * drawLines.
     */
    private val gridLines = FloatArray(16)
    /**
     * Reused across loads: the bounds pass and the real decode both write into it, and
     * inSampleSize and inMutable are set again before every decode.
     */
    private val decodeOptions = BitmapFactory.Options()
    private var bitmap: Bitmap? = null
    private var imageUri: Uri? = null
    private val gridPaint: Paint
    private var animator: ValueAnimator? = null

    /**
     * Image orientation angle. always 0, 90, 180 or 270 degrees.
     */
    private var rotation = 0
    /**
     * Decoded, unrotated bitmap size, used as the rotation pivot.
     */
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    /**
     * Image width after rotation.
     */
    private var rotatedWidth = 0
    private var rotatedHeight = 0

    /**
     * Base scale. The only scale which image not exceed the view.
     */
    private var baseScale = 0f
    /**
     * Set to four times baseScale by applyRotation.
     */
    private var maxScale = 0f
    private var gridHidden = false

    /**
     * empty margin when image not exceed the view.
     */
    private var marginX = 0f

    /**
     * empty margin when image not exceed the view.
     */
    private var marginY = 0f
    /**
     * Screen position of the rotated image's top-left corner and its current zoom; gestures and
     * the animator write these directly.
     */
    private var translateX = 0f
    private var translateY = 0f
    private var scale = 0f
    private val gestureHandler: GestureHandler
    /**
     * End state that clampTranslation computes and animateToTarget eases toward.
     */
    private var targetScale = 0f
    private var targetX = 0f
    private var targetY = 0f
    /**
     * Set by the gesture callbacks and consumed once per touch event, so clamping runs only after
     * a gesture changed something.
     */
    private var pendingSnap = false

    /**
     * When scale is out of range, targetX and targetY keep their previous values instead of the
     * current translation. On each axis, an image smaller than the view is centred at the margin
     * if the gap is wider than it, or aligned to the far edge otherwise. A larger image is kept
     * covering the view. Example: view 1000, image 1000x500, baseScale 1, marginY 250, zoomed to
     * 0.8: targetScale 1, h 500, gap 500 > 250, so targetY is 250.
     */
    private fun clampTranslation() {
        targetScale = when {
            scale < baseScale -> {
                baseScale
            }
            scale > maxScale -> {
                maxScale
            }
            else -> {
                scale.also {
                    targetX = translateX
                    targetY = translateY
                }
            }
        }
        val w = rotatedWidth * targetScale
        val h = rotatedHeight * targetScale
        targetX = if (w < width) {
            if (abs(w - width) > marginX) {
                marginX
            } else {
                width - w
            }
        } else {
            when {
                targetX > 0 -> {
                    0f
                }
                targetX < width - w -> {
                    width - w
                }
                else -> {
                    targetX
                }
            }
        }
        targetY = if (h < height) {
            if (abs(h - height) > marginY) {
                marginY
            } else {
                height - h
            }
        } else {
            when {
                targetY > 0 -> {
                    0f
                }
                targetY < height - h -> {
                    height - h
                }
                else -> {
                    targetY
                }
            }
        }
    }

    /**
     * Returns false without creating an animator when nothing differs. Otherwise it stores the
     * animator so the next touch can cancel it.
     */
    private fun animateToTarget(): Boolean {
        val oldScale = scale
        val dScale = oldScale - targetScale
        val oldX = translateX
        val dX = oldX - targetX
        val oldY = translateY
        val dY = oldY - targetY
        if (dScale == 0f && dX == 0f && dY == 0f) {
            return false
        }
        ValueAnimator.ofFloat(0f, 1f).also { animator = it }?.apply {
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                // The animated value runs from 0 to 1, so the final frame lands exactly on the
                // targets.
                scale = oldScale - dScale * value
                translateX = oldX - dX * value
                translateY = oldY - dY * value
                invalidate()
            }
            interpolator = DecelerateInterpolator(2f)
            duration = 500L
            start()
        }
        return true
    }

    /**
     * AT_MOST and EXACTLY both take the spec size, and only UNSPECIFIED falls back to the default.
     */
    private fun resolveMeasuredSize(defaultSize: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var measuredSize = defaultSize
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            measuredSize = specSize
        }
        return measuredSize
    }

    /**
     * Resets zoom and pan to fit the whole image. Only width is used because onMeasure keeps the
     * view square. Example: view 900, bitmap 1800x1200 at 0 degrees gives baseScale 0.5, a 900x600
     * image, marginX 0 and marginY 150.
     */
    private fun applyRotation(rotation: Int) {
        this.rotation = rotation
        bitmap?.let { bitmap ->
            if (rotation % 180 == 0) {
                rotatedWidth = bitmap.width
                rotatedHeight = bitmap.height
            } else {
                rotatedWidth = bitmap.height
                rotatedHeight = bitmap.width
            }
            baseScale = width.toFloat() / max(rotatedWidth, rotatedHeight)
            marginX = (width - rotatedWidth * baseScale) / 2
            marginY = (height - rotatedHeight * baseScale) / 2
            maxScale = 4 * baseScale
            scale = baseScale
            translateX = marginX
            translateY = marginY
            targetScale = scale
            targetX = translateX
            targetY = translateY
        }
    }

    /**
     * preRotate turns the bitmap about its own centre before scaling. For odd quarter turns on a
     * non-square bitmap, that shifts the box by (bitmapWidth - bitmapHeight) / 2 times scale. f
     * equals this because marginX - marginY is that difference times baseScale / 2. Example:
     * 1800x1200 at 90 degrees, scale 0.5, gives f 150.
     */
    private fun updateMatrix() {
        matrix.also {
            it.setScale(scale, scale)
            it.preRotate(rotation.toFloat(), bitmapWidth / 2f, bitmapHeight / 2f)
            val f = (marginX - marginY) * scale / baseScale
            if (rotation / 90 % 2 == 1) {
                it.postTranslate(translateX - f, translateY + f)
            } else {
                it.postTranslate(translateX, translateY)
            }
        }
    }

    /**
     * Mirrors updateMatrix, then shrinks by 0.6, so the output is 0.6 times the view size and
     * anything outside the view is cut off by the canvas bounds. It needs a loaded bitmap.
     */
    fun createCroppedBitmap(): Bitmap {
        val matrix = Matrix().also {
            it.setScale(scale, scale)
            it.preRotate(rotation.toFloat(), bitmapWidth / 2f, bitmapHeight / 2f)
            val f = (marginX - marginY) * scale / baseScale
            if (rotation / 90 % 2 == 1) {
                it.postTranslate(translateX - f, translateY + f)
            } else {
                it.postTranslate(translateX, translateY)
            }
            it.postScale(0.6f, 0.6f)
        }
        val bitmap = Bitmap.createBitmap((width * 0.6f).toInt(), (height * 0.6f).toInt() , this.bitmap?.config ?: Bitmap.Config.ARGB_8888 )
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(this.bitmap!!, matrix, null)
        return bitmap
    }

    /**
     * Also true after recycling, which is what lets reloadImage decode again from imageUri.
     */
    fun hasNoBitmap(): Boolean {
        return bitmap == null || bitmap!!.isRecycled
    }

    /**
     * The matrix is rebuilt every frame from the current scale, rotation and translation, and the
     * grid is drawn over the image.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap != null) {
            updateMatrix()
            canvas.drawBitmap(bitmap!!, matrix, null)
        }
        if (!gridHidden) {
            canvas.drawLines(gridLines, gridPaint)
        }
    }

    /**
     * Lines sit at one and two thirds of the width and height.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val x = width / 3f
        val y = height / 3f
        gridLines[0] = 0f
        gridLines[1] = y
        gridLines[2] = width.toFloat()
        gridLines[3] = y
        gridLines[4] = 0f
        gridLines[5] = 2 * y
        gridLines[6] = width.toFloat()
        gridLines[7] = 2 * y
        gridLines[8] = x
        gridLines[9] = 0f
        gridLines[10] = x
        gridLines[11] = height.toFloat()
        gridLines[12] = 2 * x
        gridLines[13] = 0f
        gridLines[14] = 2 * x
        gridLines[15] = height.toFloat()
    }

    /**
     * Takes the smaller of both resolved sizes so the view is square. The default is 48 px in the
     * layout editor and 16 dp otherwise.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultSize = if (isInEditMode) 48 else DensityUtils.dip2px(16f)
        val width = resolveMeasuredSize(defaultSize, widthMeasureSpec)
        val height = resolveMeasuredSize(defaultSize, heightMeasureSpec)
        val size = min(width, height)
        setMeasuredDimension(size, size)
    }

    /**
     * Cancelling first makes a new gesture start from the mid-animation values.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        animator?.let {
            it.cancel()
            animator = null
        }
        // `or` rather than `||` so the gesture handler sees the event even when super consumed it.
        val updated = super.onTouchEvent(event) or gestureHandler.onTouchEvent(event)
        if (pendingSnap) {
            pendingSnap = false
            clampTranslation()
            invalidate()
        }
        // Targets are refreshed on every moved event, but the snap back runs only on lift, which
        // is always reported as handled.
        if (event.action == MotionEvent.ACTION_UP) {
            animateToTarget()
            return true
        }
        return updated
    }

    fun reloadImage(resolver: ContentResolver) {
        if (hasNoBitmap() && imageUri != null) {
            loadBitmap(resolver, imageUri!!)
        }
    }

    /**
     * Rotates the view's coordinate roles by swapping margins, translation and rotated size. If
     * nothing needs to move, it only redraws.
     */
    fun rotateClockwise() {
        rotation = (rotation + 90) % 360
        val tmp = marginX
        marginX = marginY
        marginY = tmp
        val t = translateX
        translateX = translateY
        translateY = t
        val w = rotatedWidth
        rotatedWidth = rotatedHeight
        rotatedHeight = w
        clampTranslation()
        if (!animateToTarget()) {
            invalidate()
        }
    }

    /**
     * Takes effect on the next draw, because nothing is invalidated here.
     */
    fun setHideGrid(hideGrid: Boolean) {
        gridHidden = hideGrid
    }


    companion object {}

    init {
        gestureHandler = GestureHandler(context, object : GestureHandler.GestureListener2 {
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            // Moves by the negated deltas with no bounds. Limits come later from clampTranslation.
            override fun onScroll(start: MotionEvent, current: MotionEvent, dx: Float, dy: Float): Boolean {
                translateX += -dx
                translateY += -dy
                pendingSnap = true
                return true
            }

            // Keeps the bitmap point under the focus fixed. Example: scale 1, translateX 0, focusX
            // 100, factor 2 gives translateX -100, and -100 + 2 × 100 = 100.
            override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float): Boolean {
                val oldScale = scale
                val scaledFocusX = (focusX - translateX) / scale
                val scaledFocusY = (focusY - translateY) / scale
                scale *= scaleFactor
                translateX += (oldScale - scale) * scaledFocusX
                translateY += (oldScale - scale) * scaledFocusY
                pendingSnap = true
                return true
            }

        }).also { it.setScaleEnabled(true).setScrollEnabled(true) }
        // Needed so super.onTouchEvent reports events as consumed.
        isClickable = true
        gridPaint = Paint()
        gridPaint.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.stroke).toFloat()
        gridPaint.color = Color.WHITE
        matrix.reset()
    }

    /**
     * Only the three plain rotation EXIF values map to an angle, and any other value, mirrored
     * ones included, leaves 0. The URI is opened three times because each stream is consumed by
     * one read.
     */
    fun loadBitmap(resolver: ContentResolver, uri: Uri) {
        var rotation = 0
        val exifStream = resolver.openInputStream(uri)
        //获取旋转度数
        val exifInterface: ExifInterface? = try {
            ExifInterface(exifStream!!)
        } catch (e: IOException) {
            null
        }
        exifInterface?.let { exif ->
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        }
        imageUri = uri
        IOUtils.closeQuietly(exifStream)
        var inputStream = resolver.openInputStream(uri)
        decodeOptions.inJustDecodeBounds = true
        BitmapFactory.decodeStream(inputStream, null, decodeOptions)
        val metrics = context.resources.displayMetrics
        val maxWidth = metrics.widthPixels
        val maxHeight = metrics.heightPixels
        // The limit is four times the screen's pixel count, and each doubling of inSampleSize
        // quarters the pixel count. Example: a 1080x2340 screen gives 10,108,800, so a 4000x3000
        // photo (12,000,000) decodes with inSampleSize 2.
        val maxSize = maxWidth * maxHeight shl 2
        var dstSize = decodeOptions.outWidth * decodeOptions.outHeight
        var inSampleSize = 1
        while (dstSize > maxSize) {
            inSampleSize *= 2
            dstSize /= 4
        }
        decodeOptions.inJustDecodeBounds = false
        decodeOptions.inSampleSize = inSampleSize
        // Asks for a mutable result.
        decodeOptions.inMutable = true
        IOUtils.closeQuietly(inputStream)
        inputStream = resolver.openInputStream(uri)
        val decoded = BitmapFactory.decodeStream(inputStream, null, decodeOptions)
        IOUtils.closeQuietly(inputStream)
        // A file that is no picture throws before the old bitmap is recycled; the caller closes the
        // screen on it.
        if (decoded == null) {
            throw NullPointerException("not a picture: $uri")
        }
        // The old bitmap is recycled only after the new decode succeeded.
        bitmap?.also {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        bitmap = decoded
        bitmapWidth = decoded.width
        bitmapHeight = decoded.height
        applyRotation(rotation)
        invalidate()
    }
}
