/*
 * Shows a topic as a grid: one full-width header followed by one square tile per photo. The
 * adapter starts loading its photo list on a background thread as soon as it is built, then on the
 * main thread replaces `photos`, reports whether everything is unlocked through
 * `onCheckUnlockAction`, and redraws. `refreshVipStates` recomputes each photo's `vip` level the
 * same way, and the tiles read that level to show a badge or a lock. Every subscription goes into
 * one `CompositeDisposable`, which is cleared when the adapter leaves the RecyclerView.
 */
package com.ixtafen.number.draw.modules.main.modules.topic2

import com.ixtafen.number.draw.share.constant.message
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.home.PixelCatalog
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.convert
import com.ixtafen.number.draw.firebase.entity.isUnLock
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.share.view.MoreRecyclerViewWithHeader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.min
import progress.CircularProgressDrawable
import progress.PercentProgressDrawable
import resources.ErrorReporter
import me.solvino.common.function.DensityUtils

class TopicAdapterV2(private val entity: TopicEntity, private val effect: Int,
                     private val onClick: (PixelPhoto, ImageView, Bitmap?, Int) -> Unit,
                     private val onCheckUnlockAction: (Boolean) -> Unit) : RecyclerView.Adapter<TopicAdapterV2.AbsViewHolder>() {

    /**
     * Lets `onBindViewHolder` call `bind` without knowing whether the holder is the header or a
     * tile.
     */
    abstract class AbsViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        abstract fun bind(position: Int)
    }

    /**
     * Gap in pixels that is used both for tile sizing in `TopicHolder` and for the offsets in the
     * item decoration.
     */
    private val spacing = DensityUtils.dip2px(8f)

    private val disposables = CompositeDisposable()
    /**
     * Written on the main thread by `loadPhotos` and changed on an io thread by `updateVipStates`,
     * so those accesses lock on the list itself.
     */
    private val photos = mutableListOf<PixelPhoto>()

    init {
        loadPhotos()
    }

    inner class HeaderHolder(item: View, parent: MoreRecyclerViewWithHeader) : AbsViewHolder(item) {

        private val progressImage = item.findViewById<ImageView>(R.id.progress_image)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val coverImage = item.findViewById<ImageView>(R.id.cover)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val titleView = item.findViewById<TextView>(R.id.title)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val subtitleView = item.findViewById<TextView>(R.id.subtitle)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        /**
         * Remembers which top image this header was built for, so `bind` can skip the progress
         * update once `entity.data.topImg` points elsewhere.
         */
        private var topImgUrl = ""

        private val progressDrawable = CircularProgressDrawable.createLarge()

        init {
            setTitles(
                entity.data.title.message,
                entity.data.subTitle.message
            )
            val pixelCatalog = PixelCatalog.instance
            val topImgId = entity.data.topImg2Id
            this.topImgUrl = entity.data.topImg
            // An unrecycled cached bitmap is shown at once; otherwise the entity loads the image
            // and the callback sets it on the cover.
            var cacheBitmap = pixelCatalog.imageLoader.cache.get(topImgId)
            if (cacheBitmap != null && !cacheBitmap.isRecycled) {
                coverImage.setImageBitmap(cacheBitmap)

            } else {
                entity.load(object : PixelBitmaps.Callback<Bitmap> {
                    override fun onSuccess(bitmap: Bitmap) {
                        coverImage.setImageBitmap(bitmap)
                    }

                    override fun onFailure(e: Throwable) {
                        ErrorReporter.report(e)
                    }
                }, false, entity.data.tag == 2)
            }

            // The header is as tall as the list is wide
            val params = item.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = parent.width
            item.layoutParams = params

            progressImage.setImageDrawable(progressDrawable)
        }

        private fun updateProgress() {
            // Fraction of finished photos, for example 3 finished out of 12 gives 0.25 and the
            // label "3/12".
            progressDrawable.progress = entity.currentFinishCount.toFloat() / entity.count()
            progressDrawable.label = "${entity.currentFinishCount}/${entity.count()}"
            progressImage.postInvalidateOnAnimation()
        }

        private fun setTitles(title: String?, subTitle: String?) {
            subtitleView.text = subTitle
            titleView.text = title
        }

        override fun bind(position: Int) {
            if (topImgUrl == entity.data.topImg) {
                // A non-negative count is used directly; a negative one triggers `finishCount()`
                // on the database scheduler before the progress is redrawn on the main thread.
                if (entity.currentFinishCount >= 0) {
                    updateProgress()
                } else {
                    val disposable = Observable.fromCallable {
                        entity.finishCount()
                    }.subscribeOn(AppDatabase.getInstance().scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            updateProgress()
                        }, Throwable::printStackTrace)
                    disposables.add(disposable)
                }
            }
        }
    }

    inner class TopicHolder(item: View, parent: MoreRecyclerViewWithHeader) : AbsViewHolder(item), View.OnClickListener {
        private val thumbnail = item.findViewById<ImageView>(R.id.thumbnail)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val progressView = item.findViewById<ImageView>(R.id.progress)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val vipView = item.findViewById<ImageView>(R.id.vip)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val lockView = item.findViewById<ImageView>(R.id.stamp)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        /**
         * Created only when the first photo with progress is shown, so tiles without progress
         * never build the drawable.
         */
        private val progressDrawable by lazy(LazyThreadSafetyMode.NONE) {
            PercentProgressDrawable.createSmall()
        }
        private var photo: PixelPhoto? = null
        private var position = 0

        init {
            val span = parent.grid
            // Fits `grid` squares plus `grid + 1` gaps into the list width; for example a width of
            // 1080 px, a spacing of 24 and a grid of 3 give (1080 - 96) / 3 = 328 px.
            val size = (parent.width - spacing * (span + 1)) / span
            val params = item.layoutParams as RecyclerView.LayoutParams
            params.width = size
            params.height = size

            thumbnail.setOnClickListener(this)
        }

        private fun loadThumbnail() {
            val photo = photo ?: return
            PixelCatalog.instance.imageLoader.newRequest(photo).listener { bean, bitmap ->
                updateItem(this, bean, bitmap)
            }.into(thumbnail, false)
        }

        private fun updateItem(holder: TopicHolder, bean: PixelPhoto, bitmap: Bitmap) {
            // A photo with no progress hides the progress view, but only when it is not already
            // gone.
            if (bean.progress > 0) {
                holder.progressDrawable.progress = bean.progress
                holder.progressView.setImageDrawable(holder.progressDrawable)
                holder.progressView.visibility = View.VISIBLE
                holder.progressView.postInvalidateOnAnimation()
            } else if (holder.progressView.visibility != View.GONE) {
                holder.progressView.visibility = View.GONE
            }

            // Unless consent is granted, a level other than 0 or 8 shows the vip badge and level 8
            // shows the lock stamp instead, matching the 4 and 8 that `updateVipStates` assigns.
            val showVip = bean.vip != 8 && bean.vip != 0 && !App.instance.isConsentGranted
            holder.vipView.visibility = if (showVip) View.VISIBLE else View.GONE
            val showTopicLock = bean.vip == 8 && bean.vip != 0 && !App.instance.isConsentGranted
            holder.lockView.visibility = if (showTopicLock) View.VISIBLE else View.GONE
        }

        override fun bind(position: Int) {
            // Adapter position 0 is the header, so tile positions are shifted down by one to index
            // `photos`; the shifted index is what `onClick` reports.
            photo = photos[position - 1]
            this.position = position - 1
            loadThumbnail()
        }

        override fun onClick(v: View) {
            val photo = photo ?: return

            // The bitmap may be null if it is not cached; it is passed along unchanged.
            val cachedBitmap = PixelCatalog.instance.imageLoader.cache.get(photo.id)
            this@TopicAdapterV2.onClick(photo, thumbnail, cachedBitmap, position)
        }
    }

    private fun checkAllUnlocked(list: List<PixelPhoto>): Boolean {
        // Returns true when every photo is free or consent is granted, which includes an empty
        // list.
        return list.all { it.vip == 0 || App.instance.isConsentGranted }
    }

    private fun loadPhotos() {
        val disposable = Observable.fromCallable {
            buildPhotoList()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The swap and the check run under one lock, so an io-thread `updateVipStates`
                // cannot interleave with them.
                val isNoAd = synchronized(photos) {
                    photos.clear()
                    photos.addAll(it)
                    checkAllUnlocked(photos)
                }
                onCheckUnlockAction.invoke(isNoAd)
                notifyDataSetChanged()
            }, {
                it.printStackTrace()
            })
        disposables.add(disposable)
    }

    private fun buildPhotoList(): List<PixelPhoto> {
        return entity.data.images.convert(
            entity.local,
            entity.data.tag == 0,
            entity.date,
            effect,
            entity.data.tag != 2
        )
    }

    private fun updateVipStates(): Int {
        synchronized(photos) {
            photos.forEachIndexed { index, bean ->
                if (entity.data.tag == 0 || (index == 0 && entity.data.tag != 2) || bean.isUnLock()) {
                    bean.vip = 0
                } else {
                    bean.vip = if (entity.data.tag != 2) 4 else 8
                }
            }
        }
        // Its result is returned to the subscriber in `refreshVipStates`, which ignores it.
        return entity.finishCount()
    }

    override fun getItemCount(): Int = photos.size + 1

    /**
     * Position 0 maps to view type 0 (the header), and every later position maps to 1 (a tile).
     */
    override fun getItemViewType(position: Int): Int = min(position, 1)

    /**
     * Kept so that `onDetachedFromRecyclerView` removes the same decoration that was added.
     */
    private var spaceDecoration: RecyclerView.ItemDecoration? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val adapter = parent.adapter ?: return
                // The header gets only a bottom gap of 1.2 times the spacing.
                if (position == 0) {
                    outRect.set(0, 0, 0, (spacing * 1.2f).toInt())
                } else {
                    parent as MoreRecyclerViewWithHeader
                    when {
                        // With a grid of 3, positions 1, 4 and 7 are first-column tiles and get a
                        // full left gap; the others get half.
                        position % parent.grid == 1 -> outRect.set(spacing, 0, 0, spacing)
                        else -> outRect.set(spacing / 2, 0, 0, spacing)
                    }
                    // Rows that are not the last one get a smaller bottom gap
                    when {
                        // A tile keeps the full bottom gap when no position exists one grid span
                        // below it. With 11 items and a grid of 3, position 8 keeps it, because 10
                        // < 11, while position 7 drops to 0.7 times the spacing.
                        adapter.itemCount - 1 < position + parent.grid -> {}
                        else -> outRect.bottom = (spacing * 0.7f).toInt()
                    }
                }
            }
        }.also { spaceDecoration = it })
    }

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        return if (viewType == 0) {
            createHeaderHolder(parent)
        } else {
            createTopicHolder(parent)
        }
    }

    override fun onViewDetachedFromWindow(holder: AbsViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching the adapter disposes every pending subscription, including a photo load
        // or vip refresh still in flight. The composite stays usable for later adds.
        disposables.clear()
        spaceDecoration?.let { recyclerView.removeItemDecoration(it) }
    }

    fun refreshVipStates() {
        // Recomputes the `vip` levels off the main thread, then reports the unlock state and
        // redraws every item so the badges and locks follow the new levels.
        val disposable = Observable.fromCallable {
            updateVipStates()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val isNoAd = synchronized(photos) { checkAllUnlocked(photos) }
                onCheckUnlockAction.invoke(isNoAd)
                notifyDataSetChanged()
            }, Throwable::printStackTrace)
        disposables.add(disposable)
    }

    private fun createHeaderHolder(parent: ViewGroup): HeaderHolder {
        // The cast requires the parent to be a `MoreRecyclerViewWithHeader`, because the header
        // height is taken from its width.
        return HeaderHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_topic_v2_header, parent, false) as ViewGroup,
            parent as MoreRecyclerViewWithHeader)
    }

    private fun createTopicHolder(parent: ViewGroup): TopicHolder {
        // The tile layout's root must be a `CardView`; otherwise the cast throws.
        return TopicHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_topic_v2, parent, false) as CardView,
            parent as MoreRecyclerViewWithHeader)
    }
}
