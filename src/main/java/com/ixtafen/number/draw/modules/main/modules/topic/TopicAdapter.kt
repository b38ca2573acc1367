/*
 * Shows a topic's pixel photos as square cards in a grid, drawing each card from a bitmap cache or
 * loading its bitmap on demand. The constructor starts loadPhotos: buildPhotos runs on an io
 * thread, then on the main thread the list replaces photos, onCheckUnlockAction learns whether
 * every photo is open, and the grid refreshes. applyUnlockState recomputes each photo's vip on a
 * copy of the list and reports again. A card shows its image only when the photo's vip is 0 or the
 * app's consent flag is set; otherwise it shows a placeholder with a 1-based number. All
 * subscriptions share one CompositeDisposable, which is cleared when the adapter leaves its
 * RecyclerView.
 */
package com.ixtafen.number.draw.modules.main.modules.topic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cache.BitmapCache
import color.ColorPalette
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.convert
import com.ixtafen.number.draw.firebase.entity.isUnLock
import com.ixtafen.number.draw.share.view.MoreRecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import progress.PercentProgressDrawable

import resources.ErrorReporter

import me.solvino.common.function.DensityUtils

/**
 * subColor fills the background of locked or not-yet-loaded cards. onClick receives the photo, the
 * tapped ImageView, a default thumbnail and the position.
 */
class TopicAdapter(
    private val entity: TopicEntity,
    private val mCache: BitmapCache,
    private val subColor: Int,
    private val onClick: ColorPalette,
    private val onCheckUnlockAction: (isAllUnLock: Boolean) -> Unit,
) : RecyclerView.Adapter<TopicAdapter.TopicHolder>() {
    /**
     * Replaced only on the main thread, inside the loadPhotos subscriber. getItemCount and
     * onBindViewHolder read it, so the grid is empty until the first load completes.
     */
    private val photos = ArrayList<PixelPhoto>()
    private val disposables = CompositeDisposable()

    /**
     * Returns false at the first photo with a nonzero vip while consent is not granted, and true
     * for an empty list. Example: vip values [0, 4] give false without consent and true with it.
     */
    private fun isAllUnlocked(list: List<PixelPhoto>): Boolean {
        for (photo in list) {
            if (photo.vip != 0 && !App.instance().isConsentGranted) {
                return false
            }
        }
        return true
    }

    /**
     * Sizes each card from the parent's width and column count, so the parent must already be laid
     * out when holders are created.
     */
    class TopicHolder(item: View, parent: MoreRecyclerView) :
        RecyclerView.ViewHolder(item) {
        val card: CardView = item as CardView
        val image: ImageView
        val numberLabel: TextView
        val overlay: ImageView
        /**
         * Created on the first bind of a photo with progress above 0, then reused by this holder
         * for later photos.
         */
        val progressDrawable by lazy(LazyThreadSafetyMode.NONE) {
            PercentProgressDrawable.createSmall()
        }

        /**
         * Each lookup throws IllegalArgumentException if the layout lacks the id, so a broken
         * layout fails when the holder is created rather than later at bind.
         */
        init {
            image = item.findViewById<ImageView>(R.id.image)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")

            numberLabel = item.findViewById<TextView>(R.id.numberLabel)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")

            overlay = item.findViewById<ImageView>(R.id.overlay)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")

            // 按列数平分可用宽度，得到正方形卡片
            val width = (parent.width - parent.paddingLeft - parent.paddingRight) / parent.grid
            val layoutParams = item.layoutParams as RecyclerView.LayoutParams
            val dp4 = DensityUtils.dip2px(4f)
            // Example: recycler width 1080 with no padding and grid 3 gives 360; if dp4 is 12 px,
            // the card is 336 by 336 with 12 px margins, so each column still takes 360.
            layoutParams.height = width - dp4 * 2
            layoutParams.width = layoutParams.height
            layoutParams.setMargins(dp4, dp4, dp4, dp4)
        }
    }

    /**
     * Loading is asynchronous, so getItemCount returns 0 until the io pass finishes.
     */
    init {
        loadPhotos()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicHolder {
        return createHolder(parent)
    }

    private fun createHolder(parent: ViewGroup): TopicHolder {
        val item: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_topic_card_view, parent, false)
        // The layout root must be a CardView and the parent a MoreRecyclerView, or these casts
        // throw ClassCastException.
        return TopicHolder(item as CardView, parent as MoreRecyclerView)
    }

    private fun loadPhotos() {
        disposables.add(Observable.fromCallable {
            buildPhotos()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ list ->
            photos.clear()
            photos.addAll(list)
            // The unlock callback runs before the grid redraws, with the list already replaced.
            onCheckUnlockAction.invoke(isAllUnlocked(photos))
            notifyDataSetChanged()
        }, ErrorLogger))
    }

    /**
     * Only prints the stack trace; the failed load ends its subscription and photos keeps its
     * previous contents.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * Same handling as ErrorLogger, for failures in the applyUnlockState pass.
     */
    private object UnlockErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

    }

    override fun onViewDetachedFromWindow(holder: TopicHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // clear() rather than dispose(), so later loadPhotos and applyUnlockState calls can still
        // add subscriptions. Any pending work is dropped when the adapter leaves its RecyclerView.
        disposables.clear()
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TopicHolder, position: Int) {
        val photo = photos[position]
        // The tag records which photo this holder shows, so the async load below can tell whether
        // the holder was rebound meanwhile.
        holder.card.tag = photo.id
        val cachedBitmap = mCache.get(photo.id)
        // The cache path is used only for a live bitmap whose photo reports unchanged user data;
        // anything else falls through to a reload.
        if (cachedBitmap != null && !cachedBitmap.isRecycled && photo.isUserDataNotChange()) {
            //满足解锁条件显示图片，不满足显示占位图和序号
            val isUnlocked = (photo.vip == 0 || App.instance().isConsentGranted)
            if (isUnlocked) {
                holder.image.setImageBitmap(cachedBitmap)
                holder.numberLabel.visibility = View.GONE
                holder.card.setCardBackgroundColor(Color.WHITE)
            } else {
                holder.image.setImageResource(R.drawable.thumbnail_unlock_bg)
                holder.numberLabel.visibility = View.VISIBLE
                // Position 0 shows "1".
                holder.numberLabel.text = "${position + 1}"
                holder.card.setCardBackgroundColor(subColor)
            }

            holder.image.setOnClickListener { view ->
                onImageClick(photo, holder, position, view)
            }
            // A photo with progress gets the holder's progress drawable as an overlay; otherwise
            // the overlay is hidden, and visibility is set only when it is not already GONE.
            if (photo.progress > 0f) {
                holder.progressDrawable.progress = photo.progress
                holder.overlay.setImageDrawable(holder.progressDrawable)
                holder.overlay.visibility = View.VISIBLE
                holder.overlay.postInvalidateOnAnimation()
            } else if (holder.overlay.visibility != View.GONE) {
                holder.overlay.visibility = View.GONE
            }
        } else {
            // Placeholder state until the bitmap arrives. Removing the click listener keeps a
            // reused holder from opening the previous photo.
            holder.image.setImageResource(R.drawable.thumbnail_unlock_bg)
            holder.numberLabel.visibility = View.VISIBLE
            holder.card.setCardBackgroundColor(subColor)
            holder.numberLabel.text = "${position + 1}"
            holder.image.setOnClickListener(null)

            // On failure the error is reported and the card keeps its placeholder with no click
            // listener.
            photo.load(object : PixelBitmaps.Callback<Any> {
                override fun onFailure(e: Throwable) {
                    ErrorReporter.report(e)
                }

                override fun onSuccess(o: Any) {
                    // The callback is typed Any; a result that is not a Bitmap throws
                    // ClassCastException here.
                    onBitmapLoaded(o as Bitmap)
                }

                fun onBitmapLoaded(bmp: Bitmap) {
                    // 视图可能已被复用到其他图片，只在标签一致时更新
                    if (holder.card.tag == photo.id) {
                        //满足解锁条件显示图片
                        val isUnlocked = photo.vip == 0 || App.instance().isConsentGranted
                        // A locked photo keeps its placeholder and number but still becomes
                        // clickable below.
                        if (isUnlocked) {
                            holder.image.setImageBitmap(bmp)
                            holder.numberLabel.visibility = View.GONE
                            holder.card.setCardBackgroundColor(Color.WHITE)
                        }
                        holder.image.setOnClickListener { view ->
                            onImageClick(photo, holder, position, view)
                        }
                    }
                    // Cached even when the holder has moved on, so the photo's next bind takes the
                    // cache path.
                    mCache.put(photo.id, bmp)
                    if (holder.card.tag != photo.id) {
                        // The holder now shows another photo; its overlay is left as bound.
                    } else if (photo.progress > 0f) {
                        holder.progressDrawable.progress = photo.progress
                        holder.overlay.setImageDrawable(holder.progressDrawable)
                        holder.overlay.visibility = View.VISIBLE
                        holder.overlay.postInvalidateOnAnimation()
                    } else if (holder.overlay.visibility != View.GONE) {
                        holder.overlay.visibility = View.GONE
                    }
                }

            })
        }
    }

    /**
     * Decodes the default thumbnail from resources on every tap and passes it to onClick together
     * with the photo and position.
     */
    private fun onImageClick(photo: PixelPhoto, holder: TopicHolder, position: Int, view: View) {
        val thumb = BitmapFactory.decodeResource(holder.image.resources, R.drawable.choose_default)
        onClick.invoke(photo, view as ImageView, thumb, position)
    }

    /**
     * The tag == 0 flag passed to convert marks a topic whose images are not paid.
     */
    private fun buildPhotos(): List<PixelPhoto> {
        return (entity.data.images.convert(
            entity.local,
            entity.data.tag == 0,
            entity.date
        ))
    }

    fun applyUnlockState() {
        // Copied on the main thread, so the io pass never iterates photos while loadPhotos replaces it.
        val snapshot = ArrayList(photos)
        disposables.add(Observable.fromCallable {
            updateUnlockState(snapshot)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Reads photos, not the snapshot. The copy is shallow and holds the same PixelPhoto
            // objects, so the vip values written on the io thread appear here.
            onCheckUnlockAction.invoke(isAllUnlocked(photos))
            notifyDataSetChanged()
        }, UnlockErrorLogger))
    }

    /**
     * vip becomes 0 when the topic's tag is 0 or the photo reports itself unlocked, and 4
     * otherwise. Example: in a topic with tag 1, an unlocked photo gets 0 and a locked one gets 4,
     * which isAllUnlocked then treats as locked unless consent is granted.
     */
    private fun updateUnlockState(list: List<PixelPhoto>) {
        list.forEach { pixel ->
            pixel.vip = when {
                entity.data.tag == 0 || pixel.isUnLock() -> {
                    //不是收费专题，所有图片可用 or 是收费专题，图片已经解锁
                    0
                }
                else -> {
                    //收费专题，图片-未解锁
                    4
                }
            }
        }
    }
}
