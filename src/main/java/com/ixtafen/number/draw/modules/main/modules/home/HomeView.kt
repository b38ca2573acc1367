/*
 * A vertical home-page list that owns its presenter and ties it to window attachment and lifecycle
 * calls. Attaching starts the presenter, shows the free-trial button and adds padding for it.
 * Detaching notifies the adapter, stops the presenter and removes that padding. onResume asks the
 * presenter to refresh the adapter. A decoration adds bottom space under the last item only.
 */
package com.ixtafen.number.draw.modules.main.modules.home

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import app.home2.HomePresenter
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import me.solvino.common.function.DensityUtils

class HomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), LifecycleAware {

    private val layoutManager: LinearLayoutManager
    private val presenter: HomePresenter

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        itemAnimator = DefaultItemAnimator()
        setLayoutManager(layoutManager)
        // The presenter is built after the layout manager is set and is handed this view.
        presenter = HomePresenter(this)
        addItemDecoration(SpacingDecoration())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onStart()
        StartFreeTrialButton.show("home_page_entrance")
        StartFreeTrialButton.attachPadding(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // RecyclerView only calls this hook when the adapter is swapped, so calling it here lets
        // the adapter release its resources whenever the view leaves the window.
        adapter?.onDetachedFromRecyclerView(this)
        presenter.onStop()
        StartFreeTrialButton.detachPadding(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.notifyAdapterChanged()
    }

    private inner class SpacingDecoration : RecyclerView.ItemDecoration() {

        /**
         * Converted once per decoration instance, from 24 dp to pixels.
         */
        private val bottomSpacing = DensityUtils.dip2px(24f)

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // With 5 items only position 4 gets the extra bottom offset. The !! assumes an adapter
            // is set whenever items are laid out.
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
