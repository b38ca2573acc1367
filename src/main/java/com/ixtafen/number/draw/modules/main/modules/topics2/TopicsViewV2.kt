/*
 * Topics screen container. After inflation it calls processor.inject(), wires the close button to
 * go back and refreshes the bar's top padding through the activity. Attach shows the free-trial
 * button and gives the recycler padding for it. Detach releases the processor and removes that
 * padding.
 */
package com.ixtafen.number.draw.modules.main.modules.topics2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.share.view.TopicsRecyclerView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import navigation.Navigator

class TopicsViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : CoordinatorLayout(context, attrs, defStyle), View.OnClickListener {
    /**
     * Lazy, so the lookup waits until a caller touches it after the children are inflated.
     */
    private val topicsRecycler: TopicsRecyclerView by lazy { findViewById(R.id.fragment_topics_recycler) }
    /**
     * Created with this view at construction; inject() and disposable() are the only calls made on
     * it here.
     */
    private val processor = TopicsProcessorV2(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StartFreeTrialButton.show()
        StartFreeTrialButton.attachPadding(topicsRecycler)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_topics_close -> {
                Navigator.get(this).goBack()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with processor.inject() in onFinishInflate.
        processor.disposable()
        StartFreeTrialButton.detachPadding(topicsRecycler)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor it skips processor injection and the activity calls.
        if (isInEditMode) return
        processor.inject()

        val close: View = findViewById(R.id.fragment_topics_close)
        close.setOnClickListener(this)
        // Skipped when there is no activity reference or it has been collected.
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.fragment_main_navigator))
    }
}
