/*
 * Layout hosting the "more" screen's tab strip and view pager, driven by a MorePresenter created
 * with this view. After inflation it attaches the presenter, wires the "more" click and sets top
 * bar padding. Window attach shows the free-trial button and adds its padding; detach removes the
 * padding and destroys the presenter. Each resume asks the presenter to refresh the current page.
 */
package com.ixtafen.number.draw.modules.main.modules.more

import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import analytics2.PrefsUtil
import app.ui.more.MorePresenter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.google.android.material.tabs.TabLayout
import navigation.Navigator

class MoreView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), LifecycleAware {
    private val presenter: MorePresenter = MorePresenter(this)
    /**
     * Looked up on first access without locking. It throws if the view is missing, so it must be
     * read only after inflation.
     */
    private val moreTabHolder = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.moreTab)!! }
    private val morePagerHolder = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.morePager)!! }

    /**
     * Navigates back, then records the "EnterMorePage" flag, but only when the activity reference
     * still yields an activity.
     */
    private fun onMoreClick(contextView: View) {
        Navigator.get(this).goBack()
        GodActivity.getInstanceRef()?.also { ref ->
            val activity = ref.get()
            if (activity != null) {
                PrefsUtil.putBooleanPref(activity, "EnterMorePage", true)
            }
        }
    }

    val moreTab: TabLayout
        get() = moreTabHolder.value as TabLayout

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StartFreeTrialButton.show()
        StartFreeTrialButton.attachPadding(this, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onAttach runs once per inflation, in onFinishInflate, so detaching and re-attaching this
        // view does not revive the presenter.
        presenter.onDestroy()
        StartFreeTrialButton.detachPadding(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Layout preview stops here, so no presenter, click or activity work runs in the editor.
        if (isInEditMode) return
        presenter.onAttach()
        ViewCompat.requireViewById<View>(this, R.id.more).setOnClickListener(::onMoreClick)
        GodActivity.getInstanceRef()?.also { ref ->
            val activity = ref.get()
            if (activity != null) {
                activity.refreshBarPaddingTop(findViewById(R.id.moreTabBg))
            }
        }
    }

    val morePager: ViewPager
        get() = morePagerHolder.value as ViewPager

    override fun onResume() {
        super.onResume()
        presenter.refreshCurrentPage()
    }
}
