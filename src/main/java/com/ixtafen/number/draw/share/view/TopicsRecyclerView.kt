/*
 * A vertical list that halts a running scroll when a new touch lands while the list is at its top;
 * all other interception is left to RecyclerView.
 */
package com.ixtafen.number.draw.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TopicsRecyclerView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attributeSet, defStyle) {

    /**
     * Declared before init, so it already exists when init installs it.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    init {
        setLayoutManager(this.layoutManager)
        isFocusableInTouchMode = false
    }

    private val scrollYDistance: Int
        get() {
            val firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition()
            val childAt = this.layoutManager.findViewByPosition(firstVisiblePosition)
            // The offset is estimated by assuming every row is as tall as the first visible one.
            // Example: row 2 at 100 px high with top -30 gives 230, and row 0 with top 0 gives 0,
            // which counts as the top. With no visible row it returns 1, so no halt happens.
            return if (childAt != null) {
                (firstVisiblePosition) * childAt.height - childAt.top
            } else 1
        }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // A touch at the top while a scroll is still moving halts it first.
        if (this.scrollYDistance < 1 && scrollState != RecyclerView.SCROLL_STATE_IDLE && motionEvent.action == MotionEvent.ACTION_DOWN) {
            stopScroll()
        }
        return super.onInterceptTouchEvent(motionEvent)
    }

}
