/*
 * Supplies the RecyclerView pieces for two horizontal strips on the discovery screen: topics and
 * the user's own works, both read from PixelCatalog.instance. Each adapter inflates a small card,
 * forces it to wrap its content, and leaves binding to a holder. Holders handle their own clicks
 * through Navigator. TopicsAdapter shares one CompositeDisposable across all its holders and
 * clears it on detach. UserWorksAdapter remembers the last clicked holder in changed so that
 * refreshCurrentItem can later reload just that card.
 */
package com.ixtafen.number.draw.modules.main.modules.discovery

import android.content.Context
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicScreenV2
import com.ixtafen.number.draw.share.kotlin.extensions.TopicV2Holder
import com.ixtafen.number.draw.utils.SharedPreferencesUtil
import com.ixtafen.number.draw.utils.drawables.ProgressDrawable
import com.ixtafen.number.draw.utils.drawables.TopicProgressDrawable

import navigation.Navigator
import resources.bindTopicItem
import analytics2.ImageLoader
import app.home.PixelCatalog
import app.main.screens.ActivityHolder

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import me.solvino.common.function.DensityUtils

class Adapters {

  /**
   * Gives every item px on both sides and widens only the outer edge of the first and last items
   * to 2.5 times px. When the adapter is null, no offsets are set.
   */
  class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    private val px = DensityUtils.dip2px(4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      val pos = parent.getChildAdapterPosition(view)
      parent.adapter?.run {
        outRect.left = px
        outRect.right = px
        when (pos) {
          // With a single item, position 0 matches this branch first, so only its left edge is
          // widened and its right stays px.
          0 -> outRect.left = (px * 2.5f).toInt() // first
          itemCount - 1 -> outRect.right = (px * 2.5f).toInt() // last
          else -> { }
        }
      }
    }
  }

  class TopicsAdapter(private val imageLoader: ImageLoader) :
      RecyclerView.Adapter<TopicsHolder>() {

    /**
     * The list reference is taken once, when the adapter is built; later calls read that list's
     * current size and items.
     */
    private val topics = PixelCatalog.instance.topicCache

    /**
     * Every holder's bindTopicItem call gets this same container. clear() rather than dispose()
     * lets the container take new subscriptions if the adapter is attached again.
     */
    private val disposables = CompositeDisposable()

    override fun getItemCount(): Int = topics.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      super.onDetachedFromRecyclerView(recyclerView)
      disposables.clear()
    }

    override fun onBindViewHolder(holder: TopicsHolder, position: Int) {
      // When position is past the list's end, binding is skipped and the holder keeps its previous
      // content.
      if (topics.size <= position) {
        return
      }
      holder.bind(topics[position], imageLoader, position, disposables)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicsHolder {
      val context: Context = parent.context
      return LayoutInflater.from(context).inflate(R.layout.item_topics_v2_small, parent, false).let {
        it as CardView
        // Replaces the layout's own size with WRAP_CONTENT in both directions, so each card sizes
        // from its content.
        it.layoutParams = it.layoutParams.apply {
          width = ViewGroup.LayoutParams.WRAP_CONTENT
          height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        TopicsHolder(cardView = it)
      }
    }
  }

  /**
   * Exposes its views through TopicV2Holder so bindTopicItem can fill them. A missing view id
   * fails here at construction with IllegalArgumentException instead of later at bind.
   */
  class TopicsHolder(
      cardView: CardView
  ) : RecyclerView.ViewHolder(cardView), View.OnClickListener, TopicV2Holder {

    override val preview: ImageView = cardView.findViewById<ImageView>(R.id.item_topics_v2_view)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    override val vipTag: ImageView = cardView.findViewById<ImageView>(R.id.item_topic_v2_vip_tag)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    override val title: TextView = cardView.findViewById<TextView>(R.id.item_topics_v2_text)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    override val weakPreview: WeakReference<ImageView> = WeakReference(preview)

    private val progressTag: ImageView = cardView.findViewById<ImageView>(R.id.item_topics_v2_new)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    private val newImage: ImageView = cardView.findViewById<ImageView>(R.id.item_card_new)
        ?: throw IllegalArgumentException("ID does not reference a View inside this View")
    /**
     * There is one drawable per holder. init installs it on progressTag, and applyProgress mutates
     * it in place.
     */
    private val progress: TopicProgressDrawable = TopicProgressDrawable.small()
    private var entity: TopicEntity? = null
    /**
     * Starts true and is overwritten on each non-null bind with the stored flag.
     */
    private var isNewTopics = true
    private var position: Int = 0

    /**
     * Defaults to false, so clicks do nothing until something outside this class sets it to true.
     */
    override var allowClick: Boolean = false

    override fun applyProgress(entity: TopicEntity) {
      // Progress is finished count over total as a float. For example, 3 of 12 gives 0.25 and the
      // text "3/12". A total of zero does not throw; the division gives NaN or infinity instead.
      progress.progress =
        entity.currentFinishCount.toFloat() / entity.count()
      progress.text = "${entity.currentFinishCount}/${entity.count()}"
      // Only schedules a redraw, because the drawable is already attached to progressTag.
      progressTag.postInvalidateOnAnimation()
    }

    fun bind(entity: TopicEntity?, imageLoader: ImageLoader, position: Int, disposables: CompositeDisposable) {
      // position is stored before the null check. A null entity therefore updates position but
      // leaves the previous entity and badge in place.
      this.position = position
      entity ?: return
      this.entity = entity
      this.isNewTopics = SharedPreferencesUtil.getSharePreferValue(App.inst, entity.data.topImg, true)
      // The "new" badge needs all three: the stored flag (true when nothing is stored for this
      // topImg key), a date no earlier than NewPixelUtils.getCurrentDateKeyOffset(), and one of the
      // first two positions (0 or 1).
      if (isNewTopics && entity.date >= NewPixelUtils.getCurrentDateKeyOffset() && position < 2) {
        newImage.visibility = View.VISIBLE
      } else {
        newImage.visibility = View.GONE
      }
      // The remaining view filling is delegated to bindTopicItem, with the adapter's shared
      // disposables.
      bindTopicItem(entity, imageLoader, disposables)
    }

    init {
      cardView.setOnClickListener(this)
      progressTag.setImageDrawable(progress)
    }

    /**
     * The first allowed click on a new topic stores false under its topImg key, so the badge stays
     * hidden on later binds. It then navigates to TopicScreenV2 with the bound position and
     * entity.
     */
    override fun onClick(v: View) {
      if (!allowClick) return
      val entity = entity ?: return
      if (isNewTopics) {
        isNewTopics = false
        SharedPreferencesUtil.setSharePreferValue(App.inst, entity.data.topImg, isNewTopics)
      }
      Navigator.get(v).set(TopicScreenV2(position, entity))
    }
  }

  class UserWorksAdapter(private val imageLoader: ImageLoader) :
      RecyclerView.Adapter<UserWorksHolder>() {

    private val userWorks = PixelCatalog.instance.userWorks

    /**
     * Set by UserWorksHolder.onClick just before a photo is opened; it holds the holder itself,
     * not a position.
     */
    var changed: UserWorksHolder? = null

    override fun getItemCount(): Int = userWorks.size

    /**
     * Reloads only that holder's image and title, then clears changed, so a second call does
     * nothing.
     */
    fun refreshCurrentItem() {
      changed?.refresh(imageLoader)
      changed = null
    }

    override fun onBindViewHolder(holder: UserWorksHolder, position: Int) {
      if (userWorks.size <= position) {
        return
      }
      holder.bind(userWorks[position], imageLoader)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserWorksHolder {
      val context: Context = parent.context
      return LayoutInflater.from(context).inflate(R.layout.item_user_works_v2_small, parent, false).let {
        it as CardView
        it.layoutParams = it.layoutParams.apply {
          width = ViewGroup.LayoutParams.WRAP_CONTENT
          height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        UserWorksHolder(cardView = it)
      }
    }

  }

  class UserWorksHolder(
      cardView: CardView
  ) : RecyclerView.ViewHolder(cardView), View.OnClickListener {

    private val preview: ImageView = cardView.findViewById(R.id.item_user_works_v2_view)
    private val title: TextView = cardView.findViewById(R.id.item_user_works_v2_text)
    private val tag: ImageView = cardView.findViewById(R.id.item_user_works_v2_new)
    /**
     * Built on first use, which is the first time a load reports progress above zero. NONE mode
     * means the initializer runs with no locking.
     */
    private val progressDrawable: ProgressDrawable by lazy(mode = LazyThreadSafetyMode.NONE) {
      ProgressDrawable.small()
    }

    private var photo: PixelPhoto? = null

    init {
      cardView.setOnClickListener(this)
    }

    /**
     * photo may be null. In that case refresh returns without touching the views, and the card
     * keeps its earlier content.
     */
    fun bind(photo: PixelPhoto?, imageLoader: ImageLoader) {
      this.photo = photo
      refresh(imageLoader)
    }

    override fun onClick(v: View) {
      val photo = photo ?: return
      // If the "BASE" ActivityHolder service or its activity is missing, the click does nothing
      // and changed stays as it was.
      val service: ActivityHolder? = Navigator.getService("BASE", v)
      service?.activity?.let {
        (bindingAdapter as? UserWorksAdapter)?.changed = this
        it.getPhotoOpener().photoAction(photo, preview, 0, "UserWorksPage")
      }
    }

    fun refresh(imageLoader: ImageLoader) {
      val photo = photo ?: return
      // The listener reaches tag only through this weak reference. If the view has been collected,
      // the callback simply returns.
      val weakRef = WeakReference(tag)
      imageLoader.newRequest(photo)
          .listener { p, _ ->
            val view = weakRef.get() ?: return@listener
            // Progress above zero shows the drawable. Zero or less hides tag with INVISIBLE, which
            // keeps its space in the layout.
            if (p.progress > 0f) {
              progressDrawable.progress = p.progress
              view.setImageDrawable(progressDrawable)
              view.visibility = View.VISIBLE
              view.postInvalidateOnAnimation()
            } else {
              view.visibility = View.INVISIBLE
            }
          }
          .into(preview, false)
      // author is stored as URL-safe Base64
      title.text = String(Base64.decode(photo.author, Base64.URL_SAFE), Charsets.UTF_8)
    }

  }
}
