package com.ixtafen.number.draw.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TopicsRecyclerView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, i: Int = 0
) : RecyclerView(context, attributeSet, i) {

    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    init {
        setLayoutManager(this.layoutManager)
        isFocusableInTouchMode = false
    }

    private val scrollYDistance: Int
        get() {
            val firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition()
            val childAt = this.layoutManager.findViewByPosition(firstVisiblePosition)
            return if (childAt != null) {
                (firstVisiblePosition) * childAt.height - childAt.top
            } else 1
        }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN and state 0 is idle. A touch at the top while a scroll is still
        // moving halts it first.
        if (this.scrollYDistance < 1 && scrollState != 0 && motionEvent.action == 0) {
            stopScroll()
        }
        return super.onInterceptTouchEvent(motionEvent)
    }

}
