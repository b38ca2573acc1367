/*
 * Pages a set of MoreRecyclerAdapters, one per position, with titles taken from the matching
 * section. Each page is a fresh MoreRecyclerView that is added to the container and returned as
 * the page key. Its adapter is either the plain adapter or, when AdSwitch enables native ads, a
 * NativeAdWrapAdapter built around it whose ad click calls AdHelper.showAd.
 */
package com.cyroren.colour.modules.main.modules.more

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.ads.config.AdSwitch
import com.cyroren.colour.modules.main.bind.AdapterContainer
import com.cyroren.colour.share.view.MoreRecyclerView
import com.cyroren.colour.utils.AdHelper
import com.ixtafen.nativead.NativeAdWrapAdapter

import me.solvino.common.a.e_2

class MoreAdapter(
    private val mActivity: Activity,
    private val mAdapters: Array<MoreRecyclerAdapter>,
    private val mTitle: List<AdapterContainer.Section>) : PagerAdapter() {

  private val emptyLayoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT)

  /**
   * The page key is the view itself, as returned by instantiateItem.
   */
  override fun isViewFromObject(view: View, any: Any) = view == any

  override fun getCount() = mAdapters.size

  /**
   * mTitle needs at least as many entries as mAdapters, or this throws IndexOutOfBoundsException.
   */
  override fun getPageTitle(position: Int) = mTitle[position].title

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = MoreRecyclerView(container.context)
    val padding = e_2.a(8f)
    view.setPadding(padding, 0, padding, 0)
    // The ad switch is checked each time a page is created, so pages built at different times can
    // differ.
    view.adapter = if(!AdSwitch.isNativeAdEnabled()) {
      mAdapters[position]
    } else {
      NativeAdWrapAdapter.f(mActivity, mAdapters[position], R.layout.item_card_ad_big)
          .apply {
            a(3)
            a(mAdapters[position].itemLayoutParams)
            a(View.OnClickListener { AdHelper.showAd() })
          }
          .a()
    }
    view.addItemDecoration(MoreRecyclerAdapter.SpaceItemDecoration(view.grid, e_2.a(8f)))
    // A single LayoutParams instance is shared by every page.
    container.addView(view, emptyLayoutParams)
    return view
  }

  override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    // Only RecyclerView keys are removed, which covers the MoreRecyclerView pages created above.
    if(any is RecyclerView) {
      container.removeView(any)
    }
  }

}
