/*
 * Drives the More screen's tabbed pager. On attach it reads the screen key and the activity from
 * the navigator, builds one list adapter per catalog container plus a pager adapter wrapping them,
 * and links the tabs to the pager. Both adapters are lazy and need mAct, so they are first built
 * inside onAttach, after mAct is assigned. The activity's loaded callback then refreshes every
 * list until onDestroy clears it.
 */
package app.ui.more

import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import navigation.Navigator
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.more.MoreAdapter
import com.ixtafen.number.draw.modules.main.modules.more.MoreRecyclerAdapter
import com.ixtafen.number.draw.modules.main.modules.more.MoreScreen
import com.ixtafen.number.draw.modules.main.modules.more.MoreView
import com.google.android.material.tabs.TabLayout

internal class MorePresenter(moreView: MoreView) : MoreContract.MorePresenter {
    private val moreView: MoreView
    private lateinit var mAct: GodActivity
    /**
     * Built on first access and reads mAct, so any use before onAttach assigns mAct throws.
     */
    private val adaptersLazy: Lazy<Array<MoreRecyclerAdapter>> = lazy {
        createAdapters()
    }
    private val adapters: Array<MoreRecyclerAdapter>
        get() = adaptersLazy.value

    private val moreAdapterLazy: Lazy<MoreAdapter> = lazy {
        buildMoreAdapter()
    }
    private val moreAdapter: MoreAdapter
        get() = moreAdapterLazy.value

    init {
        this.moreView = moreView
    }

    private fun createAdapters(): Array<MoreRecyclerAdapter> {
        val catalog = PixelCatalog.instance
        val containers = catalog.containers
        // Adapter i is given container index i, so a catalog with three containers yields three
        // adapters.
        return Array(containers.size) { i ->
            MoreRecyclerAdapter(catalog, i, mAct)
        }
    }

    private fun notifyAdapters() {
        for (adapter in adapters) {
            // Each adapter is notified on its own, so a throw from one does not stop the others.
            try {
                adapter.notifyDataSetChanged()
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun buildMoreAdapter(): MoreAdapter {
        val adapters = adapters
        val containers = PixelCatalog.instance.containers
        return MoreAdapter(mAct, adapters, containers)
    }

    private fun setupTabs() {
        moreView.moreTab.setupWithViewPager(moreView.morePager)
        moreView.morePager.adapter = moreAdapter
    }

    override fun onDestroy() {
        // Requires that onAttach has already assigned mAct.
        this.mAct.resetLoadedCallback()
    }

    override fun onAttach() {
        // Without a MoreScreen key nothing is wired up and mAct stays unset.
        val screen = Navigator.getKey<MoreScreen>(moreView)
        if (screen != null) {
            this.mAct = Navigator.getService<ActivityHolder>(
                "BASE",
                moreView
            )!!.activity

            setupTabs()

            // getTabAt returns null for an out-of-range page, so no tab is selected in that case.
            moreView.moreTab.getTabAt(screen.page)?.select()

            // Every time the activity reports loaded data, all list adapters refresh.
            this.mAct.setLoadedCallback { notifyAdapters() }

            // The listener is added after the initial selection, so that selection does not show
            // the dialog; later tab changes do.
            moreView.moreTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    ProDialogManager.showUnlockAllPicDialog(mAct)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    fun refreshCurrentPage() {
        val adapters = adapters
        val currentItem = moreView.morePager.currentItem
        // Uses the pager position directly as the adapter index.
        adapters[currentItem].notifyDataSetChanged()
    }
}
