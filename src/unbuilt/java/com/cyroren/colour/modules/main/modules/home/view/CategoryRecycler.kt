/*
 * A RecyclerView that lays items out in a horizontally scrolling grid of two rows and spaces them
 * so the first and last columns get a wide outer margin while inner gaps stay narrow. The grid
 * manager is created once, installed in init and exposed read-only through mgr; item animations
 * are turned off and state saving is on.
 */
package com.cyroren.colour.modules.main.modules.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import me.solvino.common.util.DimenUtils

class CategoryRecycler @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, i: Int = 0
) : RecyclerView(context, set, i) {

    private val layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)

    val mgr: GridLayoutManager get() = layoutManager

    init {
        setLayoutManager(layoutManager)
        setSaveEnabled(true)
        setItemAnimator(null)
        addItemDecoration(SpacingDecoration())
    }

    private class SpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = DimenUtils.dpToPx(17F)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val pos = parent.getChildAdapterPosition(view)
            outRect.left = spacing / 6
            outRect.right = spacing / 6
            // With two rows, pos / 2 is the column index, so positions 0 and 1 form the first
            // column. With 5 items, (5 - 1) / 2 = 2, so only position 4 gets the wide right
            // margin. If the first column is also the last, the left margin wins. This assumes an
            // adapter is set.
            if (pos == 0 || pos == 1) {
                outRect.left = spacing
            } else if (pos / 2 == (parent.adapter!!.itemCount - 1) / 2) {
                outRect.right = spacing
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            adapter?.onDetachedFromRecyclerView(this)
        } catch (e: Exception) {

        }
    }
}
