/*
 * Hosts a topic page inside a CoordinatorLayout: a collapsing toolbar with title, subtitle and
 * banner image over a MoreRecyclerView grid. A TopicBannerPresenter built with this view fills it
 * through setTitles, setAdapter, setBanner and setColor. The presenter is bound after inflation,
 * refreshed on each resume and released on detach. Attaching also shows the free-trial button and
 * adds its padding to the grid; detaching removes that padding.
 */
package com.ixtafen.number.draw.modules.main.modules.topic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.share.view.MoreRecyclerView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.google.android.material.appbar.CollapsingToolbarLayout

import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware

import app.topic.TopicBannerPresenter

class TopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr), LifecycleAware {

    private val presenter = TopicBannerPresenter(this)

    /**
     * Each lookup runs on first access and throws NullPointerException if the layout lacks the id.
     */
    private val mRecycler by lazy(LazyThreadSafetyMode.NONE) { findViewById<MoreRecyclerView>(R.id.recycler)!! }
    private val mTopicCollapsing by lazy(LazyThreadSafetyMode.NONE) { findViewById<CollapsingToolbarLayout>(R.id.topic_collapsing)!! }
    private val mTopicSubTitle by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.topic_sub_title)!! }
    private val mTopicTopImg by lazy(LazyThreadSafetyMode.NONE) { findViewById<ImageView>(R.id.top_bar_bg)!! }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor the presenter and the activity lookup are skipped, so previews need
        // neither.
        if (isInEditMode) {
            return
        }
        mTopicCollapsing.setExpandedTitleColor(Color.WHITE)
        mTopicCollapsing.setCollapsedTitleTextColor(Color.WHITE)

        presenter.bind()
        // 适配沉浸式状态栏
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.toolbar))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //view 显示出来
        StartFreeTrialButton.show()
        StartFreeTrialButton.attachPadding(mRecycler)
    }


    override fun onDetachedFromWindow() {
        // The presenter is released before the view leaves the window, then the grid's free-trial
        // padding is removed.
        presenter.release()
        super.onDetachedFromWindow()
        StartFreeTrialButton.detachPadding(mRecycler)
    }

    /**
     * 填充数据
     */
    fun setTitles(title: String, subTitle: String) {
        mTopicCollapsing.title = title
        mTopicSubTitle.text = subTitle
    }

    fun setAdapter(adapter: TopicAdapter) {
        mRecycler.adapter = adapter
    }

    fun setBanner(bmp: Bitmap) {
        mTopicTopImg.setImageBitmap(bmp)
    }

    /**
     * The same color fills the page, the collapsing area and its scrim, so the toolbar keeps one
     * color whether expanded or collapsed.
     */
    fun setColor(@ColorInt color: Int) {
        setBackgroundColor(color)
        mTopicCollapsing.setBackgroundColor(color)
        mTopicCollapsing.setContentScrimColor(color)
    }
}
