/*
 * Binds the section of the shared AdapterContainer chosen by groupIndex into square photo cards
 * inside a MoreRecyclerView. Cell size and spacing come from onAttachedToRecyclerView, which must
 * run before any holder is created. Each bind draws a bitmap cached in the container's tracker, or
 * clears the card and starts photo.load. The callbacks check the image tag against the photo id
 * before touching a holder that may have been rebound, and loaded bitmaps go back into the
 * tracker.
 */
package com.cyroren.colour.modules.main.modules.more

import android.accounts.NetworkErrorException
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.App
import com.cyroren.colour.R as ColourR
import com.cyroren.colour.common.log.error.ErrorLogger
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.modules.main.bind.AdapterContainer
import com.cyroren.colour.modules.main.modules.funciton.PixelPhotoLongClickStarFunction
import com.cyroren.colour.share.view.MoreRecyclerView
import com.cyroren.colour.share.view.PixelatedView
import com.cyroren.colour.utils.exception.NetworkResponseException
import com.google.firebase.FirebaseException
import com.umeng.analytics.MobclickAgent
import me.solvino.common.utils.DimenUtils

class MoreRecyclerAdapter(
    private val mContainer: AdapterContainer,
    private val groupIndex: Int
) : RecyclerView.Adapter<MoreRecyclerAdapter.PageHolder>() {

    /**
     * Set in onAttachedToRecyclerView, where the cast throws if the adapter is attached to any
     * other RecyclerView type.
     */
    private lateinit var mRecycler: MoreRecyclerView
    private var itemSpacing: Int = 0
    /**
     * The owner replaces this, and the default ignores clicks. It is only wired up once a card
     * shows a bitmap.
     */
    var pixelPhotoClickListener: (PixelPhoto, ImageView, Int) -> Unit = { _, _, _ -> }
    val longClickListener: (PixelPhoto, ImageView, ImageView) -> Boolean =
        PixelPhotoLongClickStarFunction.longClickFunction()
    val itemLayoutParams = RecyclerView.LayoutParams(0, 0)

    override fun getItemCount(): Int = mContainer.sections[groupIndex].displayed.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecycler = (recyclerView as MoreRecyclerView)
        itemSpacing = DimenUtils.dp2px(8f)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_card_big, parent, false).apply {
            (this.layoutParams as RecyclerView.LayoutParams).let {
                // Splits the inner width evenly across mRecycler.grid columns and subtracts the
                // spacing so the margins fit. For example, width 1080, padding 16 on each side,
                // grid 3 and itemSpacing 22 give 1048/3 = 349, minus 22 = 327 px square.
                val size =
                    mRecycler.let { recyclerView -> (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight) } / mRecycler.grid - itemSpacing
                it.height = size
                it.width = size
                // Half the spacing on each side makes a full gap between neighbours; integer
                // division makes the vertical margin 7 when itemSpacing is 22.
                it.setMargins(itemSpacing / 2, itemSpacing / 3, itemSpacing / 2, itemSpacing / 3)
                this.layoutParams = it
                itemLayoutParams.height = it.height
                itemLayoutParams.width = it.width
                itemLayoutParams.setMargins(itemSpacing / 2, itemSpacing / 3, itemSpacing / 2, itemSpacing / 3)
            }
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val photo = mContainer.sections[groupIndex].displayed.let { it[position] }
        // The tag records which photo this holder currently shows, and the async callbacks check
        // it before writing.
        holder.image.tag = photo.id
        var bitmap = mContainer.tracker.getBitmap(photo.id)

        // NEW标记
        if (photo.time >= mContainer.cutoffTime && position < 5) {
            // Only the first five positions can get the NEW badge, and only when the photo time is
            // at or after the container's cutoff.
            holder.newTag.setImageResource(R.drawable.ic_new_large)
            holder.newTag.visibility = View.VISIBLE
        } else holder.newTag.visibility = View.GONE

        // VIP标记
        if (App.instance.isVip()) {
            if (holder.vipTag.visibility != View.GONE) {
                holder.vipTag.visibility = View.GONE
            }
        } else {
            // Values other than 0, 4 and 8 leave the tag as the previous binding of this recycled
            // holder set it.
            when (photo.vip) {
                0 -> holder.vipTag.visibility = View.GONE
                4 -> {
                    holder.vipTag.setImageResource(R.drawable.ic_ad_video_tag_large)
                    holder.vipTag.visibility = View.VISIBLE
                }
                8 -> {
                    holder.vipTag.setImageResource(R.drawable.ic_vip_tag_large)
                    holder.vipTag.visibility = View.VISIBLE
                }
            }
        }

        // 加载图片
        if (bitmap == null || bitmap.isRecycled || !photo.isUserDataNotChange) {
            // set empty
            holder.image.setImageBitmap(null)
            // Reached when there is no cached bitmap, it was recycled, or the user data changed.
            // No-op listeners replace any left from an earlier binding, so taps cannot open the
            // old photo while the new one loads.
            holder.image.setOnLongClickListener(NoOpLongClickListener)
            holder.image.setOnClickListener(NoOpClickListener)
            holder.starTag.visibility = View.GONE
            photo.load(ImageLoadCallback(holder, photo, position))
        } else {
            holder.image.setImageBitmap(bitmap)
            holder.image.setOnClickListener { pixelPhotoClickListener.invoke(photo, it as ImageView, position) }
            holder.image.setOnLongClickListener { longClickListener(photo, holder.starTag, it as ImageView) }
            // A star value of 0 fetches the star asynchronously, 1 shows the star, and any other
            // value hides it.
            if (photo.star == 0) {
                photo.reloadStar(StarLoadCallback(holder, photo))
            } else if (photo.star == 1) {
                holder.starTag.visibility = View.VISIBLE
            } else {
                holder.starTag.visibility = View.GONE
            }
        }
    }

    inner class PageHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The item root is cast to CardView, so the inflated layout must have one at its root.
         */
        val image: ImageView = (item as CardView).findViewById<PixelatedView>(ColourR.id.itemBigCardImg)
        val vipTag: ImageView = itemView.findViewById<ImageView>(ColourR.id.itemBigCardVip)
        val newTag: ImageView = itemView.findViewById<ImageView>(ColourR.id.itemBigCardNew)
        val starTag: ImageView = itemView.findViewById<ImageView>(ColourR.id.itemBigCardStar)
    }

    /**
     * Adds topOffset above each item whose adapter position is below offsetThreshold; with a
     * threshold of 3, positions 0 to 2 get it and the rest stay untouched.
     */
    class SpaceItemDecoration(private val offsetThreshold: Int, private val topOffset: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position < offsetThreshold) {
                outRect.top = topOffset
            }
        }
    }

    private inner class ImageLoadCallback(
        private val holder: PageHolder,
        private val photo: PixelPhoto,
        private val position: Int
    ) : FirebaseLoader.LoadCallback<Bitmap> {
        override fun onSuccess(bitmap: Bitmap) {
            // Skips the view update if the holder was rebound to another photo, but the bitmap is
            // still cached below either way.
            if (holder.image.tag == photo.id) {
                holder.image.setImageBitmap(bitmap)
                holder.image.setOnClickListener { pixelPhotoClickListener.invoke(photo, it as ImageView, position) }
                holder.image.setOnLongClickListener { longClickListener(photo, holder.starTag, it as ImageView) }
                if (photo.star == 1) {
                    holder.starTag.visibility = View.VISIBLE
                } else {
                    holder.starTag.visibility = View.GONE
                }
                if (!App.instance.isVip()) { // not vip
                    when (photo.vip) {
                        0 -> holder.vipTag.visibility = View.GONE
                        4 -> {
                            holder.vipTag.setImageResource(R.drawable.ic_ad_video_tag_large)
                            holder.vipTag.visibility = View.VISIBLE
                        }
                    }
                }
            }
            mContainer.tracker.putBitmap(photo.id, bitmap)
        }

        override fun onError(e: Throwable) {
            // Firebase and network failures are only logged; any other error also sends a
            // LoadError analytics event.
            if (e !is FirebaseException && e !is NetworkErrorException && e !is NetworkResponseException)
                MobclickAgent.onEvent(mRecycler.context, "LoadError")
            ErrorLogger.logE(e)
        }
    }

    /**
     * Not an inner class, so it holds only the holder and the photo; both outcomes use the same
     * tag check as the image load.
     */
    private class StarLoadCallback(
        private val holder: PageHolder,
        private val photo: PixelPhoto
    ) : FirebaseLoader.LoadCallback<Byte> {

        fun updateStar(star: Byte) {
            if (holder.image.tag == photo.id) {
                if (star == 1.toByte())
                    holder.starTag.visibility = View.VISIBLE
                else
                    holder.starTag.visibility = View.GONE
            }
        }

        override fun onSuccess(s: Byte) = updateStar(s)

        /**
         * On failure the star is hidden, as long as the holder still shows this photo.
         */
        override fun onError(e: Throwable) {
            if (holder.image.tag == photo.id) {
                holder.starTag.visibility = View.GONE
            }
            ErrorLogger.eLoge("STAR read error.", "Error ID:" + photo.id)
        }
    }

    private object NoOpLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            return false
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
