/*
 * Vertical list that stops a still-running scroll when the user touches down at its top.
 * getScrollYDistance estimates the offset, and onInterceptTouchEvent checks it before the usual
 * RecyclerView handling.
 */
package com.cyroren.colour.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TopicsRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    init {
        setLayoutManager(this.layoutManager)
        isFocusableInTouchMode = false
    }

    /**
     * Assumes every row is as tall as the first visible one, so position 2 with height 100 and top
     * -30 gives 230. With no visible row it returns 1, which never passes the < 1 check in
     * onInterceptTouchEvent.
     */
    private fun getScrollYDistance(): Int {
        val position = this.layoutManager.findFirstVisibleItemPosition()
        val firstVisibleChildView = this.layoutManager.findViewByPosition(position)
        return firstVisibleChildView?.run {
            val itemHeight = firstVisibleChildView.height
            position * itemHeight - firstVisibleChildView.top
        }
                ?: 1
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Stop a still running scroll when touched at the very top
        if (getScrollYDistance() < 1 && scrollState != RecyclerView.SCROLL_STATE_IDLE && e.action == MotionEvent.ACTION_DOWN) {
            stopScroll()
        }
        return super.onInterceptTouchEvent(e)
    }
}
