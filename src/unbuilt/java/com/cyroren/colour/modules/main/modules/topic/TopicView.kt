/*
 * Lays out a topic with a collapsing toolbar, a grid recycler and a banner image, driven by a
 * TopicProcessor it owns. Once inflated, it caches the recycler, makes both title states white and
 * attaches the processor. The processor then pushes colour, titles, banner and adapter back
 * through the setters. Leaving the window detaches the processor before the view's own teardown.
 */
package com.cyroren.colour.modules.main.modules.topic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyroren.colour.R
import com.cyroren.colour.share.view.MoreRecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout

class TopicView @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null, defStyle: Int = 0)
    : CoordinatorLayout(context, set, defStyle) {

    private val processor = TopicProcessor(this)
    /**
     * Assigned in onFinishInflate; calling setAdapter before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recycler: MoreRecyclerView

    fun setTitles(title: String, subTitle: String) {
        findViewById<CollapsingToolbarLayout>(R.id.mTopicCollapsing).title = title
        findViewById<TextView>(R.id.mTopicSubTitle).text = subTitle
    }

    override fun onDetachedFromWindow() {
        processor.detach()
        super.onDetachedFromWindow()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        recycler = findViewById(R.id.mTopicRecycler)
        findViewById<CollapsingToolbarLayout>(R.id.mTopicCollapsing)
                .setExpandedTitleColor(Color.WHITE)
        findViewById<CollapsingToolbarLayout>(R.id.mTopicCollapsing)
                .setCollapsedTitleTextColor(Color.WHITE)
        // Must come after the recycler lookup, because attach calls setAdapter.
        processor.attach()
    }

    fun setAdapter(adapter: TopicAdapter) {
        recycler.adapter = adapter
    }

    fun setBanner(bmp: Bitmap) {
        findViewById<AppCompatImageView>(R.id.mTopicTopImg).setImageBitmap(bmp)
    }

    fun setColor(@ColorInt color: Int) {
        setBackgroundColor(color)
        findViewById<CollapsingToolbarLayout>(R.id.mTopicCollapsing).setBackgroundColor(color)
        // The scrim is what the collapsed toolbar shows, so it matches the body colour.
        findViewById<CollapsingToolbarLayout>(R.id.mTopicCollapsing).setContentScrimColor(color)
    }
}
