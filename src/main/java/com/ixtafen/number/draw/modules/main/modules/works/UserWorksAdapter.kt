/*
 * Grid adapter over PixelCatalog.instance.userWorks. It sizes each cell to one column of the
 * parent MoreRecyclerView's grid. Clicking a bound photo hands it to the activity's photo opener
 * and remembers that holder as pending. flushPending later rebinds the pending holder at the same
 * position against the list, so that one cell shows changes made while the photo was open.
 */
package com.ixtafen.number.draw.modules.main.modules.works

import me.solvino.common.function.DensityUtils
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import analytics2.PixelItemView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.share.view.MoreRecyclerView
import navigation.Navigator

class UserWorksAdapter: RecyclerView.Adapter<UserWorksAdapter.VH>() {
    /**
     * Count and binds read this list when they run, so they follow its size at the moment of each
     * call.
     */
    private val photos = PixelCatalog.instance.userWorks
    /**
     * Set by VH.onClick and cleared by flushPending; a second click before a flush replaces it.
     */
    private var pendingHolder: VH? = null

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(position, photos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_works_item_layout, parent, false) as CardView
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Parent must be a MoreRecyclerView; any other parent throws ClassCastException.
        val recyclerView = parent as MoreRecyclerView
        val margin = DensityUtils.dip2px(8f)
        // One grid column minus the spacing; height adds four and a half margins to the width
        val width = (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) / recyclerView.grid - margin
        // Example: 1080 px inner width, grid 3, margin 24 px gives width 336 and height 336 + 12 +
        // 96 = 444.
        layoutParams.width = width
        layoutParams.height = width + margin / 2 + margin * 4
        // Side margins add up to one margin, so each cell plus its margins fills one column
        // exactly.
        layoutParams.setMargins(margin / 2, margin / 3, margin / 2, margin / 3)
        view.layoutParams = layoutParams
        return VH(view)
    }

    /**
     * Rebinds only the holder last clicked, then forgets it.
     */
    fun flushPending() {
        pendingHolder?.refresh(photos)
        pendingHolder = null
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * Top offset only for positions below grid, which is the first row; with grid 3 that is
     * positions 0, 1 and 2.
     */
    class SpaceItemDecoration(private val grid: Int, private val topOffset: Int)
        : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition < grid) {
                outRect.top = topOffset
            }
        }
    }

    class VH(private val root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {
        private val pixelItem = PixelItemView(root, true)
        private val authorView: TextView = root.findViewById<TextView>(R.id.user_works_item_text)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        /**
         * Null until a bind finds its position inside the list; onClick does nothing while it is
         * null.
         */
        private var photo: PixelPhoto? = null
        private var position = 0

        init {
            pixelItem.pixelView.setOnClickListener(this)
        }

        fun bind(position: Int, photos: MutableList<PixelPhoto>) {
            // Stored before the size check, so refresh can retry the same position after the list
            // grows; an out-of-range bind keeps the previous photo and views.
            this.position = position
            if (photos.size <= position) return
            val photoEntity = photos[position]
            this.photo = photoEntity

            pixelItem.bind(PixelCatalog.instance, photoEntity, position)
            // Author is URL-safe Base64 decoded as UTF-8; malformed input makes Base64.decode
            // throw IllegalArgumentException.
            authorView.text = String(Base64.decode(photoEntity.author, Base64.URL_SAFE))
        }

        fun refresh(photos: MutableList<PixelPhoto>) {
            bind(position, photos)
        }

        override fun onClick(view: View) {
            if (!pixelItem.bound) return
            val photo = this.photo ?: return
            // With no "BASE" ActivityHolder or activity, the click is dropped before any pending
            // holder is set.
            val activityHolder = Navigator.getService<ActivityHolder>("BASE", view)
            val destination = activityHolder?.activity ?: return

            (bindingAdapter as? UserWorksAdapter)?.apply {
                pendingHolder = this@VH
            }
            // The listener is set only on pixelView, so view is that view and must be an ImageView
            // for this cast.
            destination.getPhotoOpener().photoAction.invoke(photo, view as ImageView, position, "UserWorksPage")
        }
    }
}
