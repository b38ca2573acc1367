/*
 * Shows the photos of one catalog section, picked by mPos, as square cells in a grid. Cell size
 * comes from the attached MoreRecyclerView's width, padding and grid count, so the adapter must be
 * attached before any holder is created. Each holder binds a PixelPhoto into a PixelItemView. A
 * tap opens the photo through the activity's photo opener, and a long press runs longClickAction.
 * itemParams copies the cell geometry so other adapters can match it, and SpaceItemDecoration adds
 * a gap above the first row.
 */
package com.ixtafen.number.draw.modules.main.modules.more

import analytics2.PixelItemView
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.home.PixelCatalog
import app.photo.FavoriteToggle
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.share.view.MoreRecyclerView
import com.ixtafen.sdkx.sdkX
import me.solvino.common.function.DensityUtils

class MoreRecyclerAdapter(
        private val mContainer: PixelCatalog,
        private val mPos: Int,
        private val mActivity: GodActivity
) : RecyclerView.Adapter<MoreRecyclerAdapter.PageHolder>() {
    /**
     * Pixel gap between cells; it stays 0 until the adapter is attached.
     */
    private var spacing = 0
    private lateinit var mRecycler: MoreRecyclerView
    val longClickAction: (PixelPhoto, ImageView, ImageView) -> Boolean = FavoriteToggle.toggleStarAction
    // Copy of the photo cell size and margins, handed to the native ad wrapper
    val itemParams = RecyclerView.LayoutParams(0, 0)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Throws if the adapter is attached to anything other than a MoreRecyclerView.
        mRecycler = recyclerView as MoreRecyclerView
        spacing = DensityUtils.dip2px(8f)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pixel, parent, false)
        view.layoutParams = (view.layoutParams as RecyclerView.LayoutParams).apply {
            // Each column is the inner width divided by grid, minus spacing, using integer
            // division. For example, width 1080, 24px padding per side, grid 3 and spacing 24
            // gives (1080-48)/3-24 = 320. Adding the two 12px side margins returns the full 344px
            // column.
            height = (mRecycler.width - mRecycler.paddingLeft - mRecycler.paddingRight) / mRecycler.grid - spacing
            width = height
            setMargins(spacing / 2, spacing / 3, spacing / 2, spacing / 3)
        }
        // Rewritten each time a holder is created; all cells share the same size, so the last
        // values match every cell.
        itemParams.height = view.layoutParams.height
        itemParams.width = view.layoutParams.width
        itemParams.setMargins(spacing / 2, spacing / 3, spacing / 2, spacing / 3)
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // Read from the live section list on each call, so the count follows changes to the
        // catalog.
        return mContainer.containers[mPos].photos.size
    }

    inner class PageHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener, View.OnLongClickListener {
        private val photoView = PixelItemView(item, true)
        private var photo: PixelPhoto? = null
        private var position = 0

        init {
            photoView.pixelView.setOnClickListener(this)
            photoView.pixelView.setOnLongClickListener(this)
        }

        fun bind(position: Int) {
            this.position = position
            val photos = mContainer.containers[mPos].photos
            // A position past the current list end leaves the holder showing its previous photo.
            if (photos.size <= position) return
            val photo = photos[position]
            this.photo = photo
            photoView.bind(mContainer, photo, position)
        }

        override fun onClick(v: View) {
            val photo = photo
            // A tap before the cell is bound runs a network availability check instead of opening
            // anything.
            if (!photoView.bound || photo == null) {
                sdkX.checkNetworkAvailable(mActivity)
                return
            }

            mActivity.getPhotoOpener().photoAction(photo, v as ImageView, position, "MorePage")
        }

        override fun onLongClick(v: View): Boolean {
            val photo = photo
            // Needs the loaded flag, not just bound. Returning false leaves the long press
            // unconsumed.
            if (!photoView.loaded || photo == null) return false
            return longClickAction(photo, photoView.starView, v as ImageView)
        }
    }

    class SpaceItemDecoration(private val gridSize: Int, private val offset: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the first gridSize children, the top row, get the offset. A child with no
            // adapter position (-1) also passes this test.
            if (parent.getChildAdapterPosition(view) < gridSize) {
                outRect.top = offset
            }
        }
    }
}
