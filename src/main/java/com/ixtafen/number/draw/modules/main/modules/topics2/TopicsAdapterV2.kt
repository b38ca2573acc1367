/*
 * Shows a fixed list of TopicEntity items as cards that are full width, with each card's height
 * taken from the width. Binding goes through bindTopicItem, which receives the holder, the shared
 * image loader and one CompositeDisposable for every row, and that disposable is cleared when the
 * adapter leaves its RecyclerView. A card click opens TopicScreenV2 with the row's stored index
 * and entity, but only while the holder's allowClick is true. Each bind resets allowClick to
 * false. The spacing decoration is added on attach and removed on detach.
 */
package com.ixtafen.number.draw.modules.main.modules.topics2

import me.solvino.common.function.DensityUtils
import analytics2.ImageLoader
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicScreenV2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import progress.CircularProgressDrawable
import com.ixtafen.number.draw.share.kotlin.extensions.TopicV2Holder
import resources.bindTopicItem
import navigation.Navigator

class TopicsAdapterV2(
        private val entities: List<TopicEntity>,
        private val imageLoader: ImageLoader
) : RecyclerView.Adapter<TopicsAdapterV2.TopicsHolder>() {
    /**
     * Shared by every holder's bind; clear() empties it but keeps it usable, so the adapter can be
     * attached again and take new subscriptions.
     */
    private val disposables = CompositeDisposable()
    private var recycler: View? = null
    /**
     * One lazily created instance, because removeItemDecoration only removes the same object that
     * addItemDecoration added.
     */
    private val spaceDecoration by lazy { TopicsSpaceItemDecoration() }

    /**
     * Exposes its views and applyProgress through TopicV2Holder, so bindTopicItem can fill the
     * card without knowing this class.
     */
    inner class TopicsHolder(private val card: CardView) : RecyclerView.ViewHolder(card), View.OnClickListener, TopicV2Holder {
        override val preview: ImageView = card.findViewById<ImageView>(R.id.topic_item_img)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        override val vipTag: ImageView = card.findViewById<ImageView>(R.id.topic_item_badge)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        /**
         * Starts false and is set false again on every bind, so clicks do nothing until something
         * sets it back to true.
         */
        override var allowClick = false
        override val weakPreview = WeakReference(preview)
        override val title: TextView = card.findViewById<TextView>(R.id.topic_item_title)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        private val progressView: ImageView = card.findViewById<ImageView>(R.id.topic_item_progress)
                ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        /**
         * Holds the adapter position from the last bind; onClick reads it instead of asking the
         * RecyclerView for a position.
         */
        val index = AtomicInteger(0)

        private val progress = CircularProgressDrawable.createSmall()

        init {
            card.setOnClickListener(this)
            progressView.setImageDrawable(progress)
        }

        /**
         * Float division: with 3 of 12 finished this gives 0.25 and the label "3/12"; a count() of
         * 0 gives NaN or Infinity rather than throwing.
         */
        override fun applyProgress(entity: TopicEntity) {
            progress.progress = entity.currentFinishCount.toFloat() / entity.count()
            progress.label = "${entity.currentFinishCount}/${entity.count()}"
            // postInvalidate can be called off the UI thread, so progress can be applied from any
            // thread.
            progressView.postInvalidate()
        }

        override fun onClick(v: View) {
            if (!allowClick) {
                return
            }
            // Drops clicks whose stored index is outside the entity list.
            if (index.get() < 0 || index.get() >= entities.size) return
            val entity = entities[index.get()]
            Navigator.get(card).set(
                    TopicScreenV2(index.get(), entity)
            )
        }
    }

    /**
     * Puts spacing above and below every card, and 2.5 times that above the first card and below
     * the last. With spacing 8 px the outer gaps are 20 px. In a one-item list only the first-item
     * branch runs, so the bottom gap stays 8 px.
     */
    class TopicsSpaceItemDecoration : RecyclerView.ItemDecoration() {
        private val spacing = App.app.resources.getDimensionPixelOffset(R.dimen.spaceTight)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Without an adapter the offsets are left as they are; a removed child's position of
            // -1 matches neither branch.
            val adapter = parent.adapter ?: return

            outRect.top = spacing
            outRect.bottom = spacing
            if (adapterPosition == 0) {
                outRect.top = (spacing * 2.5f).toInt()
            } else if (adapterPosition == adapter.itemCount - 1) {
                outRect.bottom = (spacing * 2.5f).toInt()
            }
        }
    }

    override fun onBindViewHolder(holder: TopicsHolder, position: Int) {
        holder.index.set(position)
        holder.allowClick = false
        holder.bindTopicItem(entities[position], imageLoader, disposables, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsHolder {
        val cardView = LayoutInflater.from(parent.context)
                .inflate(R.layout.topic_item_layout, parent, false) as CardView
        val layoutParams = cardView.layoutParams
        // Reads the parent's current width, so a 1080 px parent gives about 535 px plus 38dp of
        // height.
        layoutParams.width = parent.width
        // 968:480 ratio of the full width plus a fixed 38dp
        layoutParams.height = (layoutParams.width / 968f * 480f + DensityUtils.dip2px(38f)).toInt()
        cardView.layoutParams = layoutParams
        return TopicsHolder(cardView)
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(spaceDecoration)
        recycler = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(spaceDecoration)
        // Clears subscriptions started by bindTopicItem for rows of this list.
        disposables.clear()
    }
}
