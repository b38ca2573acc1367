/*
 * Pager adapter whose pages are the given RecyclerViews themselves. Each view is added to the
 * container when its page is built and removed when the page is destroyed. The page object is the
 * view, so matching a view to its page is plain equality. Tab titles combine one icon and one
 * string per position.
 */
package com.cyroren.colour.modules.main.modules.gallery

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.creative.sandbox.number.drawning.coloring.R

/**
 * recyclerList must be non-empty, since icons and titles read the context of its first element.
 */
class GalleryPagerImpl(private val recyclerList: List<RecyclerView>) : PagerAdapter() {
    /**
     * Two entries, used by position in getPageTitle.
     */
    private val icons = arrayOf<Drawable?>(
            ContextCompat.getDrawable(recyclerList[0].context, R.drawable.ic_gallery_list),
            ContextCompat.getDrawable(recyclerList[0].context, R.drawable.ic_gallery_star)
    )
    private val titles = arrayOf(
            recyclerList[0].context.getString(R.string.work),
            recyclerList[0].context.getString(R.string.favorite)
    )

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(recyclerList[position])
    }

    override fun getCount(): Int = recyclerList.size

    override fun getPageTitle(position: Int): CharSequence {
        return GalleryTabs.createTabTitle(icons[position]!!, titles[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Each -1 is MATCH_PARENT, so the list fills the pager in both width and height.
        container.addView(recyclerList[position], -1, -1)
        return recyclerList[position]
    }

    override fun isViewFromObject(view: View, any: Any) = view == any
}
