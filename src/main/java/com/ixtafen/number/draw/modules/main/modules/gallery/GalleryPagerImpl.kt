/*
 * Turns a fixed list of already-built RecyclerViews into ViewPager pages, adding and removing
 * those same view objects rather than creating new ones. Each page object is the RecyclerView
 * itself. Tab titles pair an icon with a string by position through newTabTitle. Icons and titles
 * are read from the first list entry's context when the adapter is built, so the list must not be
 * empty.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.ixtafen.number.draw.R
import tabs.newTabTitle

class GalleryPagerImpl(
    private val recyclerList: List<RecyclerView>
) : PagerAdapter() {

    /**
     * There are only two icon and title entries, so getPageTitle expects position 0 or 1.
     */
    private val icons: Array<Drawable?> = arrayOf(
        ContextCompat.getDrawable(recyclerList[0].context, R.drawable.ic_works),
        ContextCompat.getDrawable(recyclerList[0].context, R.drawable.ic_favourites)
    )
    private val titles = arrayOf(
        recyclerList[0].context.getString(R.string.works),
        recyclerList[0].context.getString(R.string.favorites)
    )

    /**
     * The page object is the same view as recyclerList[position], so removing by position is
     * enough.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(recyclerList[position])
    }

    override fun getCount(): Int {
        return recyclerList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each page fills the pager in both directions.
        container.addView(recyclerList[position], ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return recyclerList[position]
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Pages are matched by identity, since instantiateItem returns the added view itself.
        return view == any
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The !! assumes both drawables resolved, because ContextCompat.getDrawable can return
        // null.
        return newTabTitle(icons[position]!!, titles[position])
    }
}
