/*
 * Card that measures itself as a square whose side is the smaller of its resolved width and
 * height.
 */
package com.cyroren.colour.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import me.solvino.common.util.DimenUtils

class SquareCard @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attr, defStyleAttr) {
    /**
     * EXACTLY and AT_MOST both yield the parent's size, so only UNSPECIFIED falls back to the
     * default size.
     */
    private fun resolveSize(size: Int, measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)

        return when (specMode) {
            View.MeasureSpec.EXACTLY -> specSize
            View.MeasureSpec.AT_MOST -> specSize
            View.MeasureSpec.UNSPECIFIED -> size
            else -> size

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The CardView measurement still runs first, but its measured size is overwritten at the
        // end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val defaultWidth = if (isInEditMode) 48 else DimenUtils.dpToPx(16f)

        var width = resolveSize(defaultWidth, widthMeasureSpec)
        val height = resolveSize(defaultWidth, heightMeasureSpec)
        // Keeps the smaller side: a width of EXACTLY 300 and a height of AT_MOST 200 give a 200 by
        // 200 card.
        if (width >= height) width = height
        setMeasuredDimension(width, width)
    }
}
