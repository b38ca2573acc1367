/*
 * Drives one catalog grid cell made of four image views found in the parent: the picture, a star,
 * a VIP badge and a progress overlay. bind must run first; it records the photo id, clears the
 * loaded and bound flags, decides whether the progress overlay shows, starts the image request and
 * sets the VIP badge unless consent is granted. When the image arrives, the listener sets both
 * flags, then applies star and progress either at once or after reloading the photo's configs.
 * applyPhoto compares ids, so a late result for a previously bound photo is dropped.
 */
package analytics2

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.home.PixelCatalog
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import progress.PercentProgressDrawable
import resources.ErrorReporter
import java.lang.ref.WeakReference

/**
 * With highRes, the VIP icons and the progress drawable use their large variants; otherwise the
 * small ones.
 */
class PixelItemView(
    parent: View,
    private val highRes: Boolean = false
) {
    private val vip4Icon = chooseVip4Icon()
    private val vip8Icon = chooseVip8Icon()

    val pixelView: ImageView = parent.findViewById<ImageView>(R.id.pixel_image)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    val starView: ImageView = parent.findViewById<ImageView>(R.id.pixel_star)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    private val vipView: ImageView = parent.findViewById<ImageView>(R.id.pixel_vip)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    private val progressView: ImageView = parent.findViewById<ImageView>(R.id.pixel_progress)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")

    /**
     * Built only on first use by applyPhoto when progress is above zero; NONE mode does no
     * locking, so it must be touched from a single thread.
     */
    private val progressDrawableLazy =
        lazy(LazyThreadSafetyMode.NONE) { createProgressDrawable() }

    private val progressDrawable: PercentProgressDrawable get() = progressDrawableLazy.value

    /**
     * Both flags are cleared by bind and set to true only by the image load listener.
     */
    var loaded: Boolean = false
    var bound: Boolean = true
    private var pixelId: String? = null

    private fun chooseVip4Icon() =
        if (highRes) R.drawable.icon_pixel_vip4 else R.drawable.icon_pixel_vip4_2

    private fun chooseVip8Icon() =
        if (highRes) R.drawable.icon_pixel_vip8 else R.drawable.icon_pixel_vip8_2

    private fun createProgressDrawable(): PercentProgressDrawable {
        return if (highRes) {
            PercentProgressDrawable.createLarge()
        } else {
            PercentProgressDrawable.createSmall()
        }
    }

    /**
     * Runs after the image load, possibly later via the config callback, so the id check discards
     * results for a photo this view no longer shows.
     */
    private fun applyPhoto(photo: PixelPhoto) {
        if (this.pixelId != photo.id) {
            return
        }

        if (photo.star == PixelPhoto.STAR_ALREADY) {
            starView.visibility = View.VISIBLE
        } else {
            starView.visibility = View.GONE
        }

        // With progress of zero or less, the overlay gets the selector drawable, but its
        // visibility is left as bind set it.
        if (photo.progress > 0) {
            progressDrawable.progress = photo.progress
            progressView.setImageDrawable(progressDrawable)
            progressView.postInvalidateOnAnimation()
            progressView.visibility = View.VISIBLE
        } else {
            progressView.setImageDrawable(App.instance().resources.getDrawable(R.drawable.number_answer_selector))
        }
    }

    fun bind(container: PixelCatalog, pixel: PixelPhoto, index: Int) {
        pixelId = pixel.id
        bound = false
        loaded = false
        // The progress overlay is shown only when the photo's time reaches the threshold
        // and its index is below the per-prefix limit.
        when {
            // The threshold depends on the id prefix: "internal_" and "r_" ids compare against
            // container.userLevel, and all others (and a null id) against container.launchTime.
            // Example: id "r_x", time 5, userLevel 8 gives 5 < 8, so the overlay is hidden.
            pixel.time < when (pixelId) {
                null -> container.launchTime
                else -> when {
                    pixelId!!.startsWith("internal_") -> container.userLevel
                    pixelId!!.startsWith("r_") -> container.userLevel
                    else -> container.launchTime
                }
            } -> {
                progressView.visibility = View.GONE
            }
            // Reached only when time meets the threshold. "vip_" ids allow indices 0 and 1, and
            // every other id allows 0 through 6; index 3 with "vip_a" falls through to GONE.
            index < when (pixelId) {
                null -> 7
                else -> when {
                    pixelId!!.startsWith("vip_") -> 2
                    else -> 7
                }
            } -> {
                progressView.visibility = View.VISIBLE
            }
            else -> {
                progressView.visibility = View.GONE
            }
        }

        // The listener holds this object weakly, so a pending request does not keep a discarded
        // cell alive.
        container.imageLoader.newRequest(pixel)
            .placeholder(null)
            .listener(ImageLoadListener(this))
            .into(pixelView, false)

        if (App.instance().isConsentGranted) {
            if (vipView.visibility != View.GONE) {
                vipView.visibility = View.GONE
            }
        } else {
            // Values 4 and 8 pick the resolution-dependent icon; any other nonzero value shows the
            // view with whatever image it already had.
            when (pixel.vip) {
                0 -> vipView.visibility = View.GONE
                4 -> {
                    vipView.setImageResource(vip4Icon)
                    vipView.visibility = View.VISIBLE
                }
                8 -> {
                    vipView.setImageResource(vip8Icon)
                    vipView.visibility = View.VISIBLE
                }
                else -> {
                    vipView.visibility = View.VISIBLE
                }
            }
        }
    }

    private class ImageLoadListener(helper: PixelItemView) : ImageLoader.LoadListener {

        private val helperRef = WeakReference(helper)

        override fun onLoaded(p: PixelPhoto, b: Bitmap) {
            val helper = helperRef.get() ?: return
            helper.bound = true
            helper.loaded = true
            // Photos needing a config reload apply star and progress only after ConfigReadCallback
            // succeeds.
            if (!p.needReloadConfigs()) {
                helper.applyPhoto(p)
            } else {
                p.reloadConfigs(ConfigReadCallback(helper, p))
            }

            if (App.instance().isConsentGranted) {
                return
            }

            // Only vip 0 and 4 change the badge here; other values keep what bind set.
            when (p.vip) {
                0 -> {
                    helper.vipView.visibility = View.GONE
                }
                4 -> {
                    helper.vipView.setImageResource(helper.vip4Icon)
                    helper.vipView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Holds the cell strongly, unlike the outer listener, for as long as the config read is
         * pending.
         */
        class ConfigReadCallback(
            private val helper: PixelItemView,
            private val photo: PixelPhoto
        ) : PixelBitmaps.Callback<PixelPhoto> {
            override fun onSuccess(loaded: PixelPhoto?) {
                onConfigLoaded(loaded!!)
            }

            /**
             * On failure the star is hidden and the progress overlay is left unchanged.
             */
            override fun onFailure(e: Throwable) {
                helper.starView.visibility = View.GONE
                ErrorReporter.report("Configs read error.", "Error ID:${photo.id}")
            }

            fun onConfigLoaded(loaded: PixelPhoto) {
                helper.applyPhoto(photo)
            }
        }
    }
}
