/*
 * An image view forced to be square: after the normal measure, its size is replaced by the smaller
 * of the width and height taken from the specs.
 */
package com.ixtafen.number.draw.share.view

import me.solvino.common.function.DensityUtils
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private fun resolveMeasure(def: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.UNSPECIFIED -> def
            // Both bounded modes take the spec size, so under AT_MOST the square fills the limit
            // whatever the image's own size.
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> size
            else -> def
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super still runs first, so the image view's own measuring happens before the result is
        // overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val def = if (isInEditMode) 48 else DensityUtils.dip2px(16f)
        val width = resolveMeasure(def, widthMeasureSpec)
        val height = resolveMeasure(def, heightMeasureSpec)
        val min = min(width, height)
        setMeasuredDimension(min, min)
    }

}
