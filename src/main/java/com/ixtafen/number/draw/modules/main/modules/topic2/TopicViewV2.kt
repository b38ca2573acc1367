/*
 * Shows a topic's grid and delegates loading and refreshing to a TopicViewPresenter constructed
 * with this view. Binding waits for onFinishInflate, when the inflated children exist, and is
 * skipped in the layout editor's edit mode. Each resume refreshes the presenter, and detaching
 * releases it before the view leaves the window.
 */
package com.ixtafen.number.draw.modules.main.modules.topic2

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.topic.view.TopicViewPresenter
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import com.ixtafen.number.draw.share.view.MoreRecyclerViewWithHeader

/**
 * A v2 topic's screen: its header and pictures in one grid. Bound in onFinishInflate; the unlock
 * states are refreshed on each resume.
 */
class TopicViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LifecycleAware {

    private val presenter = TopicViewPresenter(this)

    /**
     * Unsynchronized lazy lookup, accessed only from view callbacks. The !! throws if the layout
     * has no recycler with this id.
     */
    private val mRecycler by lazy(LazyThreadSafetyMode.NONE) { findViewById<MoreRecyclerViewWithHeader>(R.id.recycler)!! }

    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        presenter.bindTopic()
        // Skipped when the activity reference is absent or already cleared.
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.toolbar))
    }

    override fun onDetachedFromWindow() {
        presenter.onRelease()
        super.onDetachedFromWindow()
    }

    fun setAdapter(adapter: TopicAdapterV2) {
        mRecycler.adapter = adapter
    }
}
