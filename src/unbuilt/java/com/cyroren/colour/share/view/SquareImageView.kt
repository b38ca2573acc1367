/*
 * Image view sized as a square whose side is the smaller resolved dimension, using a fallback size
 * only when the parent leaves a dimension unspecified.
 */
package com.cyroren.colour.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import me.solvino.common.util.DimenUtils

class SquareImageView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private fun resolveSize(size: Int, measureSpec: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val sizeSpec = View.MeasureSpec.getSize(measureSpec)
        return when (mode) {
            View.MeasureSpec.EXACTLY -> sizeSpec
            View.MeasureSpec.AT_MOST -> sizeSpec
            View.MeasureSpec.UNSPECIFIED -> size
            else -> size
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The fallback side is 48 in the layout editor and DimenUtils.dpToPx(16f) on a device. For
        // example, an UNSPECIFIED width with an EXACTLY 120 height gives a side equal to the
        // smaller of the fallback and 120.
        val defaultWidth = if (isInEditMode) 48 else DimenUtils.dpToPx(16f)

        var width = resolveSize(defaultWidth, widthMeasureSpec)
        val height = resolveSize(defaultWidth, heightMeasureSpec)

        if (width >= height) {
            width = height
        }

        // Both measured dimensions get the same value, so the height from super.onMeasure is
        // discarded.
        setMeasuredDimension(width, width)
    }

}
