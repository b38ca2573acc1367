/*
 * Presenter for HomeView. When the view attaches, it finds the activity through the BASE screen
 * and builds an IndexAdapter on the activity's container. It sets click listeners, gives the
 * adapter to the view, and points the activity's resume and list-update proxies at a full adapter
 * refresh. detach clears those proxies again.
 */
package com.cyroren.colour.modules.main.modules.home

import com.cyroren.colour.core.module.base.ModulePresenter
import com.cyroren.colour.modules.main.BaseScreen
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.modules.main.modules.home.adapter.IndexAdapter
import com.cyroren.colour.modules.main.modules.more.MoreScreen
import flow.Flow

class HomeProcessor(
        private val parent: HomeView
) : ModulePresenter<HomeView> {

    private lateinit var mAct: GodActivity

    override fun inject() {
        // Returns before mAct is assigned when the view has no HomeScreen key, which is why detach
        // checks initialization.
        val screen = Flow.b<HomeScreen>(parent) ?: return
        screen.let {
            // Throws if no BASE screen is found for the view.
            val baseScreen = Flow.a<BaseScreen>("BASE", parent)!!
            mAct = baseScreen.getActivity()
            val container = mAct.getContainer2()
            val indexAdapter = IndexAdapter(mAct, container)
            addAdapterListener(indexAdapter)
            parent.adapter = indexAdapter
            // Both hooks redraw every row, so a resume or a list change shows current data.
            mAct.resumeProxy = { indexAdapter.notifyDataSetChanged() }
            mAct.updateListToUiProxy = { indexAdapter.notifyDataSetChanged() }
        }
    }

    private fun addAdapterListener(adapter: IndexAdapter) {
        adapter.pixelPhotoClickListener = mAct.pixelPhotoClickFunction.getListener()
        // Navigates from this view to a MoreScreen for the clicked module.
        adapter.moreButtonClickListener =
                { _, module ->
                    parent
                            .let { Flow.a(it).a(MoreScreen(module)) }
                }

    }

    /**
     * Reads mAct, and does nothing when inject() never reached its assignment.
     */
    override fun detach() {
        if (!::mAct.isInitialized) return
        mAct.clearResumeProxy()
        mAct.clearUpdateListToUiProxy()
    }
}
