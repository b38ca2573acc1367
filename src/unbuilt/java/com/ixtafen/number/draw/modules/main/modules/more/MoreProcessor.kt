/*
 * Sets up the "more" screen's tabs and pager. inject() takes the activity from the "BASE" service,
 * binds the tabs to the pager, selects the tab at the MoreScreen key's position, and registers a
 * proxy that refreshes every page. There is one MoreRecyclerAdapter per entry in
 * AdapterContainer.containers, created lazily on first use. disposable() removes the proxy.
 */
package com.ixtafen.number.draw.modules.main.modules.more

import android.annotation.SuppressLint
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import flow.Flow

class MoreProcessor(
    private val parent: MoreView
) : Processors<MoreView> {

    private lateinit var mAct: GodActivity

    /**
     * Both lazy values read mAct, so they must not be touched before inject() assigns it.
     */
    private val mPagerAdapter: MoreAdapter by lazy {
        MoreAdapter(mAct, mAdapters, AdapterContainer.getInstance().containers)
    }

    private val mAdapters: Array<MoreRecyclerAdapter> by lazy {
        initAdapterArray()
    }

    private fun initAdapterArray(): Array<MoreRecyclerAdapter> {
        val instance = AdapterContainer.getInstance()
        // Page adapter i is built with index i, so the pages line up with the containers list; for
        // example, 3 containers give 3 pages.
        return Array(instance.containers.size) { i ->
            MoreRecyclerAdapter(
                instance,
                i,
                mAct
            )
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun inject() {
        val key = Flow.getKey<MoreScreen>(parent) ?: return
        val data = Flow.getService<ContactData>("BASE", parent)!!
        mAct = data.activity
        registerTabAndPager()
        // Tabs exist only after setupWithViewPager, so selection must come after
        // registerTabAndPager. A position with no tab returns null and nothing is selected.
        val tabAt = parent.moreTab.getTabAt(key.position)
        tabAt?.select()

        mAct.setUpdateListToUiProxy {
            mAdapters.forEach {
                // A failure in one adapter's refresh is swallowed so that the remaining pages
                // still refresh.
                try {
                    it.notifyDataSetChanged()
                } catch (ignore: Throwable) {
                }
            }
        }
    }

    override fun disposable() {
        mAct.clearUpdateListToUiProxy()
    }

    private fun registerTabAndPager() {
        parent.moreTab.setupWithViewPager(parent.morePager)
        parent.morePager.adapter = mPagerAdapter
    }

    fun onResume() {
        // On resume, only the page currently shown is refreshed.
        mAdapters[parent.morePager.currentItem].notifyDataSetChanged()
    }
}
