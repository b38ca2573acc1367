/*
 * Feeds a grid of square topic cards, one for each converted photo of a topic entity. Binding
 * first looks up the shared bitmap cache by photo id. A usable hit shows the picture, or a
 * numbered placeholder if the photo is VIP-locked and the user isn't VIP. On a miss the card shows
 * the placeholder and loads the bitmap, then caches it. The card's tag is used to ignore results
 * that arrive for a holder that was rebound meanwhile. Tapping a ready card hands the photo, image
 * view, unlock bitmap and position to the caller's click function.
 */
package com.cyroren.colour.modules.main.modules.topic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.App
import com.cyroren.colour.core.module.base.ErrorLogger
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.firebase.entity.TopicEntity
import com.cyroren.colour.firebase.entity.convert
import com.cyroren.colour.firebase.entity.isUnLock
import com.cyroren.colour.share.view.MoreRecyclerView
import com.cyroren.colour.share.view.PixelatedView
import me.solvino.common.utils.DimenUtils
import me.solvino.common.utils.cache.BitmapCache

class TopicAdapter(
        private val entity: TopicEntity,
        private val cache: BitmapCache,
        @ColorInt private val cardColor: Int,
        private val onClick: (pixelPhoto: PixelPhoto, mView: ImageView, unlockBmp: Bitmap, position: Int) -> Unit)
    : RecyclerView.Adapter<TopicAdapter.TopicHolder>() {

    /**
     * Converted once, at construction. updateVipStatus changes these same objects, so later binds
     * see the new vip values.
     */
    private val photos = entity.data.images.convert(entity.local, entity.data.tag == 0, entity.date)

    override fun getItemCount(): Int {
        return entity.data.images.size
    }

    override fun onBindViewHolder(holder: TopicHolder, @SuppressLint("RecyclerView") position: Int) {
        val photo = photos[position]
        // Records which photo this holder currently shows, so the async callback can compare
        // against it.
        holder.cardView.tag = photo.id
        val bmp = cache.get(photo.id)
        // A cache hit is used only when the bitmap isn't recycled and isUserDataNotChange holds.
        // Anything else falls through to a reload.
        if (bmp != null && !bmp.isRecycled && photo.isUserDataNotChange()) {
            // Locked means vip is non-zero and the user isn't VIP. The placeholder is numbered
            // from 1, so position 0 shows "1", even though the bitmap is cached.
            if (photo.vip != 0 && !App.instance().isVip()) {
                holder.imageView.setImageResource(R.drawable.img_item_topic_card)
                holder.numberView.visibility = View.VISIBLE
                holder.numberView.text = (position + 1).toString()
                holder.cardView.setCardBackgroundColor(cardColor)
            } else {
                holder.imageView.setImageBitmap(bmp)
                holder.numberView.visibility = View.GONE
                holder.cardView.setCardBackgroundColor(Color.WHITE)
            }
            // The click is attached only once a bitmap is in hand. The unlock bitmap is decoded
            // from resources on every tap.
            holder.imageView.setOnClickListener {
                onClick(photo, it as ImageView, BitmapFactory.decodeResource(holder.imageView.resources, R.drawable.img_unlock_pic), position)
            }
        } else {
            holder.imageView.setImageResource(R.drawable.img_item_topic_card)
            holder.numberView.visibility = View.VISIBLE
            holder.cardView.setCardBackgroundColor(cardColor)
            holder.numberView.text = (position + 1).toString()
            // Clears a listener left by an earlier bind of this recycled holder, so taps do
            // nothing until the load finishes.
            holder.imageView.setOnClickListener(null)
            photo.load(object : FirebaseLoader.LoadCallback<Bitmap> {
                override fun onError(e: Throwable) {
                    ErrorLogger.log(e)
                }

                override fun onSuccess(bmp: Bitmap) {
                    // the holder may have been rebound to another photo meanwhile
                    if (holder.cardView.tag == photo.id) {
                        // Same lock rule as the cached path: a locked photo keeps its placeholder
                        // but still becomes clickable.
                        if (!(photo.vip != 0 && !App.instance().isVip())) {
                            holder.imageView.setImageBitmap(bmp)
                            holder.numberView.visibility = View.GONE
                            holder.cardView.setCardBackgroundColor(Color.WHITE)
                        }
                        holder.imageView.setOnClickListener {
                            onClick(photo, it as ImageView, BitmapFactory.decodeResource(holder.imageView.resources, R.drawable.img_unlock_pic), position)
                        }
                    }
                    // Caches even when the holder was rebound, so the next bind for this id hits
                    // the cache.
                    cache.put(photo.id, bmp)
                }
            })
        }
    }

    class TopicHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Assumes the item's root is the CardView that onCreateViewHolder inflates.
         */
        val cardView = item as CardView
        val imageView: ImageView = itemView.findViewById<PixelatedView>(com.cyroren.colour.R.id.mItemTopicImage)
        val numberView: TextView = itemView.findViewById<TextView>(com.cyroren.colour.R.id.mItemTopicNum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_topic, parent, false) as CardView
        // Each cell is the parent's inner width divided by the grid count, which requires the
        // parent to be a MoreRecyclerView. For example, 1080 px inner width with grid 3 gives 360.
        // With m at 12 px, the width is 360 − 24 = 336 and the height is the same, making a square
        // card.
        val w = (parent.width - parent.paddingLeft - parent.paddingRight) / (parent as MoreRecyclerView).grid
        (view.layoutParams as RecyclerView.LayoutParams).let {
            val m = DimenUtils.dpToPx(4f)
            it.width = w - m * 2
            it.height = it.width
            it.setMargins(m, m, m, m)
        }
        return TopicHolder(view)
    }


    fun updateVipStatus() {
        photos.forEach {
            // Tag 0 topics get vip 0 here. In any other topic, a photo that isn't unlocked gets
            // vip 4. Every card is then rebound.
            it.vip = if (entity.data.tag != 0 && !it.isUnLock()) 4 else 0
        }
        notifyDataSetChanged()
    }
}
