/*
 * A CardView that always measures as a square, with a side equal to the smaller of the two sizes
 * resolved from the parent's specs.
 */
package com.ixtafen.number.draw.share.view

import me.solvino.common.function.DensityUtils
import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import kotlin.math.min

class SquareCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private fun resolveMeasure(def: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            // An unspecified dimension falls back to def, so an unbounded side still yields a
            // finite size.
            MeasureSpec.UNSPECIFIED -> def
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> size
            else -> def
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // def is 48 pixels in the layout editor and otherwise 16 dp converted by DensityUtils.
        // Example: width exactly 300 and height unspecified give min(300, def), which is def on
        // both sides.
        val def = if (isInEditMode) 48 else DensityUtils.dip2px(16f)
        val width = resolveMeasure(def, widthMeasureSpec)
        val height = resolveMeasure(def, heightMeasureSpec)
        val min = min(width, height)
        setMeasuredDimension(min, min)
    }

}
