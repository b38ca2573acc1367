/*
 * Shows items in a horizontally scrolling grid with two rows, spaced by a decoration built once
 * from 17 dp. The layout manager is created with the view, installed in init and exposed through
 * mgr. Item animations are turned off.
 */
package com.ixtafen.number.draw.modules.main.modules.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CategoryRecycler @JvmOverloads constructor(context: Context,attrs: AttributeSet?= null,defStyleAttr:Int = 0):RecyclerView(context,attrs,defStyleAttr) {
    private val layoutManager = SafeGridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
    init {
        setLayoutManager(layoutManager)
        isSaveEnabled = true
        itemAnimator = null
        addItemDecoration(SpacingItemDecoration(17f.dpToPx()))
    }
    private fun Float.dpToPx():Int{
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Rounds to the nearest pixel. At density 2.75, 17 × 2.75 + 0.5 = 47.25, which gives 47.
        return (this * displayMetrics.density + 0.5f).toInt()
    }
    val mgr: GridLayoutManager get() = layoutManager
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Tells the adapter about the detach after the view itself has detached; any exception
            // the adapter throws is discarded.
            adapter?.onDetachedFromRecyclerView(this)
        }catch (e:Exception){}
    }

    // 首列两项左侧留满间距，末列各项右侧留满间距，其余两侧各留六分之一
    private class SpacingItemDecoration(private val spacing: Int):ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Integer division: a spacing of 47 px gives 7 px.
            outRect.left = spacing / 6
            outRect.right = spacing / 6
            // With one or two items the first column is also the last; this branch wins, so their
            // right offset stays at spacing / 6.
            if(position == 0 || position == 1) {
                outRect.left = spacing
            }else if(position / 2 == (parent.adapter!!.itemCount - 1) / 2){
                outRect.right = spacing
            }
        }

    }
    /**
     * 安全的 GridLayoutManager：在布局更新中出现 IndexOutOfBounds 时不崩溃，直接吞掉异常。
     */
    private class SafeGridLayoutManager(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

        override fun onLayoutChildren(recycler: Recycler?, state: State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                // 忽略 IndexOutOfBounds，仅打印堆栈
                e.printStackTrace()
            }
        }
    }
}
