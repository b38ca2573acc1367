/*
 * Drives one card item view: bind stores the pixel's id as the current tag, resets the click
 * flags, decides whether the new marker and the badge show, and asks the container's album to load
 * the image with an AlbumConsumer subscribed. When the bitmap arrives, the consumer re-enables the
 * click flags and either calls loadView directly or reloads the pixel's configs first. Both the
 * consumer and loadView compare the pixel id with tag, so a result for a pixel no longer bound to
 * this card changes nothing. largeMode is fixed at construction and picks the large or mid badge
 * drawables and the progress drawable size.
 */
package com.ixtafen.number.draw.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.PixelUtils
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.share.kotlin.extensions.LogDebug
import com.ixtafen.number.draw.utils.drawables.ProgressDrawable
import java.lang.ref.WeakReference

/**
 * Looks up the four image views once from parent; a missing id throws IllegalArgumentException at
 * construction.
 */
internal class ItemPixelCardHelper(parent: View, private val largeMode: Boolean = false) {

    val image: ImageView = parent.findViewById<ImageView>(R.id.item_card_img)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    val starImage: ImageView = parent.findViewById<ImageView>(R.id.item_card_star)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    private val vipImage: ImageView = parent.findViewById<ImageView>(R.id.item_card_vip)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    private val newImage: ImageView = parent.findViewById<ImageView>(R.id.item_card_new)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")

    /**
     * Set to false by bind and back to true only when the consumer receives a bitmap for the bound
     * pixel.
     */
    var clickable = true
    var longClickable = false

    /**
     * Id of the pixel last passed to bind; null before the first bind, and the key every async
     * callback checks before touching the views.
     */
    private var tag: String? = null;

    private fun createVideoResId() = if (largeMode)
        R.drawable.ic_ad_video_tag_large else R.drawable.ic_ad_video_tag_mid

    private fun createVipResId() = if (largeMode)
        R.drawable.ic_vip_tag_large else R.drawable.ic_vip_tag_mid

    private val videoResId = createVideoResId();
    private val vipResId = createVipResId()

    /**
     * Built on the first load with progress above zero and reused for every later bind; NONE skips
     * locking, so it must only be touched from one thread.
     */
    private val progressDrawable  by lazy(LazyThreadSafetyMode.NONE) {
        if (largeMode) ProgressDrawable.middle() else ProgressDrawable.small() }

    /**
     * Ignores the call unless pixel is still the bound one; a positive progress replaces the new
     * marker with the shared progress drawable and shows it, otherwise the marker gets
     * ic_new_small and keeps the visibility bind chose.
     */
    internal fun loadView(pixel: PixelPhoto) {
        if (tag != pixel.id) {
            return
        }
        if (pixel.star == 1) {
            starImage.visibility = View.VISIBLE
        } else {
            starImage.visibility = View.GONE
        }
        if (pixel.progress > 0) {
            progressDrawable.progress = pixel.progress
            newImage.setImageDrawable(progressDrawable)
            newImage.postInvalidateOnAnimation()
            newImage.visibility = View.VISIBLE
        } else {
            val drawable:Drawable = App.inst.resources.getDrawable(R.drawable.ic_new_small)
            newImage.setImageDrawable(drawable)
        }
    }

    /**
     * Holds the helper only weakly, so a pending load does not keep the card alive; once the
     * helper is collected the callback does nothing.
     */
    private class AlbumConsumer(helper: ItemPixelCardHelper) : PixelPhotoAlbum.Consumer {
        private val helperRef = WeakReference(helper)
        override fun apply(p: PixelPhoto, bitmap: Bitmap) {
            val helper = helperRef.get() ?: return
            helper.run {
                if (tag != p.id) {
                    return
                }
                clickable = true
                longClickable = true
                // When configs need reloading, loadView runs only after reloadConfigs succeeds; on
                // failure the star is hidden and the id is logged.
                if (!p.needReloadConfigs()) {
                    loadView(p)
                } else {
                    p.reloadConfigs(object : PixelUtils.Task<PixelPhoto> {
                        override fun onSuccess(b: PixelPhoto) {
                            loadView(p)
                        }

                        override fun onFailure(ex: Throwable?) {
                            starImage.visibility = View.GONE
                            LogDebug.logDebug("Configs read error.", "Error ID:" + p.id)
                        }

                    })
                }
                if (App.inst.isVip) {
                    return
                }
                when (p.vip) {
                    0 -> vipImage.visibility = View.GONE
                    4 -> {
                        vipImage.setImageResource(videoResId)
                        vipImage.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sets tag first so callbacks from an earlier load on this card are discarded; the click flags
     * stay false until the new bitmap arrives.
     */
    fun bind(container: AdapterContainer, pixel: PixelPhoto, position: Int) {
        w@ with(container) {
            tag = pixel.id
            clickable = false
            longClickable = false
            val time = pixel.time
            // Ids starting with internal_ or r_ are compared with the container's recommendedTime,
            // all others, including a null id, with its initTime.
            val initTime = when {
                tag == null ->
                    initTime
                tag!!.startsWith("internal_") -> recommendedTime
                tag!!.startsWith("r_") -> recommendedTime
                else -> initTime
            }
            // The vip_ ids need position below 2, others below 7; e.g. an r_ id at position 5 with
            // time at or after recommendedTime shows the marker, a vip_ id at position 5 does not.
            if (time >= initTime && position < if (tag != null && tag!!.startsWith("vip_")) 2 else 7)
                newImage.visibility = View.VISIBLE
            else
                newImage.visibility = View.GONE
            album.with(pixel)
                .placeholderDrawable(null)
                .subscribe(AlbumConsumer(this@ItemPixelCardHelper))
                .load(image, false)
            if (App.inst.isVip) {
                if (vipImage.visibility != View.GONE) {
                    vipImage.visibility = View.GONE
                }
                return@w
            }

            // 0 hides the badge, 4 shows the video tag, 8 the vip tag, and any other value shows
            // the view with whatever image it already holds.
            when (pixel.vip) {
                0 -> vipImage.visibility = View.GONE
                4 -> {
                    vipImage.setImageResource(videoResId)
                    vipImage.visibility = View.VISIBLE
                }
                8 -> {
                    vipImage.setImageResource(vipResId)
                    vipImage.visibility = View.VISIBLE
                }
                else -> vipImage.visibility = View.VISIBLE
            }
        }
    }

}
