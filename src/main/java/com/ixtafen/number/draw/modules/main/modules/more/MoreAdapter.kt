/*
 * Turns each MoreRecyclerAdapter into one page of a ViewPager. For every position, instantiateItem
 * builds a fresh padded MoreRecyclerView and attaches that position's adapter, wrapped with native
 * ads when ads are on. It adds a top spacing decoration, puts the view in the container and
 * returns the view itself as the page key. Page titles come from mTitle, which needs a
 * PixelCatalog.ContainerSection at every index below the adapter count.
 */
package com.ixtafen.number.draw.modules.main.modules.more

import analytics2.AdjustEventLogger
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.ads.control.AdNetworkChecker
import app.home.PixelCatalog
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.share.view.MoreRecyclerView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import me.solvino.common.function.DensityUtils
import java.util.Locale

internal class MoreAdapter (
        private val mActivity: Activity,
        private val mAdapters: Array<MoreRecyclerAdapter>,
        private val mTitle: List<*>
) : PagerAdapter() {
    /**
     * Every page uses this one instance, which makes the page fill the pager in both directions.
     */
    private val pageParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    private fun onAdClick(view: View) {
        AdjustEventLogger.logNativeAdClick()
    }

    /**
     * instantiateItem returns the page view as its key, so a page matches only its own view.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getCount(): Int {
        return mAdapters.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Fails with a ClassCastException if the entry is not a ContainerSection.
        return capitalize((mTitle[position] as PixelCatalog.ContainerSection).title)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val rv = MoreRecyclerView(context).apply {
            val p = DensityUtils.dip2px(8f)
            setPadding(p, 0, p, 0)
        }

        StartFreeTrialButton.padViewBottom(rv)
        // With ads off, the photo adapter is used as is. Otherwise one native ad is placed every 3
        // items, using the photo adapter's itemParams so ad cells take the same size and margins
        // as photo cells.
        val adapter = if (!AdNetworkChecker.shouldShowAds()) {
            mAdapters[position]
        } else {
            NativeAdWrapAdapter.Builder(mActivity, mAdapters[position], R.layout.native_ad_item_small)
                .setInterval(3)
                .setLayoutParams(mAdapters[position].itemParams)
                .setOnAdClickListener(::onAdClick)
                .build()
        }

        rv.adapter = adapter
        // Adds the top gap above the first grid row; the gap is 8dp, the same as the side padding.
        rv.addItemDecoration(
            MoreRecyclerAdapter.SpaceItemDecoration(
                rv.grid,
                DensityUtils.dip2px(8f)
            )
        )
        container.addView(rv, pageParams)
        return rv
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Only RecyclerView page objects are removed; any other object leaves the container
        // unchanged.
        if (any is RecyclerView) {
            container.removeView(any)
        }
    }

    /**
     * Lowercases the whole text, then uppercases only the first character, e.g. "PIXEL art"
     * becomes "Pixel art"; empty text comes back empty.
     */
    fun capitalize(text: String): String {
        var result = text.lowercase(Locale.ROOT)
        if (result.isNotEmpty()) {
            result = "${result[0].toString().uppercase(Locale.ROOT)}${result.substring(1)}"
        }
        return result
    }
}
