/*
 * Image view that draws with bitmap filtering and anti-aliasing forced on through a canvas draw
 * filter, then puts the canvas's earlier filter back.
 */
package com.cyroren.colour.share.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.umeng.analytics.MobclickAgent

class PixelatedLazyView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var previousDrawFilter: DrawFilter? = null
    /**
     * Adds both flags to every paint used while this filter is set, and clears none because the
     * second argument is 0.
     */
    private var paintFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG, 0)

    var lazyLoadDelegate: () -> Unit = {}
    fun setLoad(load: Boolean) {
    }

    override fun onDraw(canvas: Canvas) {
        previousDrawFilter = canvas.drawFilter
        canvas.save()
        canvas.drawFilter = paintFilter
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
            MobclickAgent.onEvent(context, "recycled")
        }
        canvas.restore()
        canvas.drawFilter = previousDrawFilter
    }
}
