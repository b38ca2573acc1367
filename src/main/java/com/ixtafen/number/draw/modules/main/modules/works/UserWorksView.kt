/*
 * User works screen. After inflation it gives the recycler its adapter and a first-row top offset,
 * wires the back button and refreshes the bar's top padding. Attach and detach add and remove the
 * free-trial button padding on the recycler. onResume asks the adapter to rebind the cell whose
 * photo was last opened, so changes made on the photo screen show in the grid.
 */
package com.ixtafen.number.draw.modules.main.modules.works

import me.solvino.common.function.DensityUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.share.view.MoreRecyclerView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import navigation.Navigator

class UserWorksView(context: Context, attributeSet: AttributeSet?)
    : LinearLayout(context, attributeSet), View.OnClickListener, LifecycleAware {
    /**
     * NONE skips locking and is meant for access from the UI thread only.
     */
    private val moreRecycler: MoreRecyclerView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.user_works_recycler)
    }
    /**
     * Created at first use, which is onFinishInflate, or onResume if that comes first.
     */
    private val adapter: UserWorksAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UserWorksAdapter()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StartFreeTrialButton.show()
        StartFreeTrialButton.attachPadding(moreRecycler)
    }

    override fun onClick(v: View) {
        Navigator.get(v).goBack()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        StartFreeTrialButton.detachPadding(moreRecycler)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        moreRecycler.adapter = adapter
        // Reads grid once at inflation; the decoration keeps that value even if the grid changes
        // later.
        moreRecycler.addItemDecoration(UserWorksAdapter.SpaceItemDecoration(moreRecycler.grid, DensityUtils.dip2px(8f)))

        (findViewById<View>(R.id.fragment_user_works_back)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")).setOnClickListener(this)
        // Skipped when there is no activity reference or it has been collected.
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.fragment_user_works_bar))
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the holder that UserWorksAdapter marked pending when its photo was clicked.
        adapter.flushPending()
    }
}
