/*
 * Presenter for MoreView. attach runs only when Flow finds a MoreScreen. It takes the GodActivity
 * from the "BASE" screen, wires the tabs to the pager, selects the screen's tab and registers
 * resume and list-update proxies on the activity. release clears those proxies.
 */
package com.cyroren.colour.modules.main.modules.more

import androidx.viewpager.widget.ViewPager

import com.cyroren.colour.R
import com.cyroren.colour.core.arch.base.ModulePresenter
import com.cyroren.colour.modules.main.BaseScreen
import com.cyroren.colour.modules.main.GodActivity
import com.google.android.material.tabs.TabLayout

import flow.Flow

class MoreProcessor(
    private val parent: MoreView
)
  : ModulePresenter<MoreView> {

  private lateinit var mAct: GodActivity

  /**
   * Lazy because the adapters read mAct. Touching this before attach assigns mAct throws
   * UninitializedPropertyAccessException.
   */
  private val mAdapters: Array<MoreRecyclerAdapter> by lazy {
    Array(mAct.container2.sections.size) {
      MoreRecyclerAdapter(mAct.container2, it)
    }.also { arr ->
      arr.forEach { adapter ->
        adapter.pixelPhotoClickListener = mAct.pixelPhotoClickFunction.getListener()
      }
    }
  }

  private val mPagerAdapter: MoreAdapter by lazy {
    MoreAdapter(mAct, mAdapters, mAct.container2.sections)
  }

  private fun setupTabs() {
    parent.findViewById<TabLayout>(R.id.mMoreTab)
        .setupWithViewPager(parent.findViewById<ViewPager>(R.id.mMorePager))
    val pager = parent.findViewById<ViewPager>(R.id.mMorePager)
    pager.adapter = mPagerAdapter
  }

  override fun release() {
    if (!::mAct.isInitialized) return
    mAct.clearResumeProxy()
    mAct.clearUpdateListToUiProxy()
  }

  override fun attach() {
    // Nothing is set up when no MoreScreen is found. release then skips the unassigned lateinit
    // mAct.
    Flow.b<MoreScreen>(parent)?.apply {
      // The !! throws NullPointerException if no "BASE" screen is found.
      mAct = Flow.a<BaseScreen>("BASE", parent)!!.activity
      setupTabs()
      parent.findViewById<TabLayout>(R.id.mMoreTab).getTabAt(index)?.select()
      mAct.setResumeProxy {
        parent.findViewById<ViewPager>(R.id.mMorePager).let {
          // On resume, only the currently shown page is refreshed.
          mAdapters[it.currentItem].notifyDataSetChanged()
        }
      }
      mAct.setUpdateListToUiProxy {
        mAdapters.forEach {
          // Each adapter's failure is caught so the remaining adapters still get notified.
          try {
            it.notifyDataSetChanged()
          }catch (e: Throwable){
          }
        }
      }
    }
  }
}
