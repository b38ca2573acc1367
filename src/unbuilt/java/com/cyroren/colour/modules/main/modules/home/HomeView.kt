/*
 * Vertical RecyclerView that owns a HomeProcessor. The processor is injected each time the view
 * attaches to a window and detached each time it leaves. An item decoration adds extra space under
 * the last row only.
 */
package com.cyroren.colour.modules.main.modules.home

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.solvino.common.util.DimenUtils

class HomeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val layoutManager: LinearLayoutManager
    /**
     * Built in init with this view, but it sets the adapter only later, in onAttachedToWindow.
     */
    private val processor: HomeProcessor

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        setLayoutManager(layoutManager)
        processor = HomeProcessor(this)
        addItemDecoration(BottomSpacingDecoration())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        processor.inject()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Tells the adapter it is detached before the processor clears the activity proxies that
        // refresh it.
        adapter?.onDetachedFromRecyclerView(this)
        processor.detach()
    }

    private inner class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * 24dp converted to pixels once, when the decoration is created.
         */
        private val bottomOffset: Int = DimenUtils.dpToPx(24f)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // With 10 items only position 9 gets the bottom offset; other rows keep an offset of
            // zero.
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = bottomOffset
            }
        }
    }
}
