/*
 * Drives a home screen list in which rows 0 and 4 are horizontal topic banners and every other row
 * is a horizontal grid for one section of container.containers. Both banners read the same
 * container.topicList through a BannerAdapter whose offset selects either the first five topics or
 * the topics from index 5 onward. Each banner keeps its own snapped page in
 * container.savedPosition or container.savedOffset. Each category row keeps its scroll in
 * section.sortOrder, so a rebound holder returns to where the user left it. Banner and photo
 * clicks go through onTopicClick or the photo opener, and banner images come from
 * container.imageLoader.cache or from entity.load with BannerImageLoadListener.
 */
package com.ixtafen.number.draw.modules.main.modules.home.adapter

import app.ads.control.AdNetworkChecker
import analytics2.AdjustEventLogger
import analytics2.PixelItemView
import android.content.res.ColorStateList
import android.graphics.Bitmap
import com.ixtafen.number.draw.firebase.PixelBitmaps
import resources.ErrorReporter
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.PixelCatalog
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.home.view.CategoryRecycler
import com.ixtafen.number.draw.modules.main.modules.topic.TopicScreen
import com.ixtafen.number.draw.modules.main.modules.topics.TopicsScreen
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.sdkX
import me.solvino.common.function.DensityUtils
import app.photo.FavoriteToggle
import launcher.AppLauncher
import navigation.Navigator
import com.ixtafen.number.draw.share.constant.message

/**
 * Row layout: 0 banner, 1 to 3 sections 0 to 2, 4 banner, then the remaining sections.
 */
class IndexAdapter(val act: GodActivity, val container: PixelCatalog) : RecyclerView.Adapter<IndexAdapter.IndexHolder>() {
    private val screenWidth: Int = DensityUtils.getAppScreenWidth(act)
    /**
     * Grid cells are half of cardSize less spacing. For example, on a phone 1080 px wide, cardSize
     * is 1080/1.35 = 800, and with spacing of 6 px each cell side is 400 - 12 = 388.
     */
    private val cardSize: Int = if (!DensityUtils.isSW600dp()) {
        (screenWidth/1.35f).toInt()
    } else {
        act.resources.getDimensionPixelOffset(R.dimen.index_pixel_size_tablet)
    }
    private val spacing = DensityUtils.dip2px(2f)
    /**
     * Computed once, on the first banner bind that sets an icon, without locking; the icon is
     * drawn at 1.5 times the dimension.
     */
    private val iconSize by lazy(LazyThreadSafetyMode.NONE) {
        (act.resources.getDimensionPixelSize(R.dimen.index_topic_action_icon_size) * 1.5f).toInt()
    }
    open class IndexHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    /**
     * One class serves both banner rows; expanded is true only for the row-0 banner.
     */
    inner class IndexBannerHolder(itemView: View): IndexHolder(itemView) {
        var expanded = false
            private set
        private val header: TextView = ViewCompat.requireViewById(itemView, R.id.header_view)
        val bannerAdapter = BannerAdapter()
        private val moreButton: Button = ViewCompat.requireViewById<Button>(itemView, R.id.more_button).apply {
            setOnClickListener { Navigator.get(act).set(TopicsScreen()) }
        }
        private val bannerList: RecyclerView = ViewCompat.requireViewById<RecyclerView>(itemView, R.id.banner_list).apply {
            adapter = bannerAdapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            val decoration = TopicSpaceItemDecoration()
            addItemDecoration(decoration)
            // The snap helper stops on whole cards, so after a fling the first completely visible
            // item is the snapped page.
            val helper = PagerSnapHelper()
            helper.attachToRecyclerView(this)
            // Each banner saves its own snapped page: the expanded one in container.savedPosition,
            // the other in savedOffset. scrollToCurrent() restores it after the holder is rebound.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager = this@apply.layoutManager as LinearLayoutManager
                            // This is a position within this banner's own item list, so for the
                            // second banner it excludes the offset of 5.
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if (expanded) {
                                container.savedPosition = position
                            } else {
                                container.savedOffset = position
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
        }

        /**
         * Called on every bind, before scrollToCurrent, because the offset and the choice of saved
         * slot both depend on expanded.
         */
        fun updateExpanded(exp: Boolean) {
            expanded = exp
            if (expanded) {
                bannerAdapter.setOffset(0)
                moreButton.visibility = View.GONE
                header.setText(R.string.index_new_topic_first)
            } else {
                bannerAdapter.setOffset(5)
                moreButton.visibility = View.VISIBLE
                header.setText(R.string.index_new_topic)
            }
        }
        /**
         * Notifies first so the items match the new offset, then scrolls. The left inset is 5.2%
         * of the screen width, e.g. 56 px on a screen 1080 px wide, against a card of 961 px.
         */
        fun scrollToCurrent() {
            bannerAdapter.notifyDataSetChanged()
            val position = if (expanded) {
                container.savedPosition
            } else {
                container.savedOffset
            }
            val layoutManager = bannerList.layoutManager as LinearLayoutManager
            val delta = (screenWidth * 0.052f).toInt()
            layoutManager.scrollToPositionWithOffset(position, delta)
        }
    }
    open inner class IndexCategoryHolder(itemView: View): IndexHolder(itemView) {
        @Volatile
        private lateinit var section: PixelCatalog.ContainerSection
        private lateinit var adapter: RecyclerView.Adapter<*>
        val button: Button = ViewCompat.requireViewById(itemView, R.id.index_item_button)
        val title: TextView = ViewCompat.requireViewById(itemView, R.id.index_item_title)
        private val recycler: CategoryRecycler = ViewCompat.requireViewById<CategoryRecycler>(itemView, R.id.index_item_recycler).apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reads section, which is lateinit, so the listener must not fire before
                        // bindSection has run on this holder.
                        section.sortOrder = mgr.findFirstCompletelyVisibleItemPosition()
                    }
                }
            })
        }

        fun scrollToSortOrder() {
            val layoutManager = recycler.layoutManager as GridLayoutManager
            // The offset of 0 puts the saved item at the start edge. The cast requires that
            // CategoryRecycler carries a GridLayoutManager.
            layoutManager.scrollToPositionWithOffset(section.sortOrder, 0)
        }

        /**
         * Must run before any scroll or scrollToSortOrder(), which read section.
         */
        fun bindSection(section: PixelCatalog.ContainerSection) {
            this.section = section
            // The adapter comes from the section itself and is given this IndexAdapter.
            this.adapter = section.getAdapter(this@IndexAdapter)
            recycler.adapter = adapter
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(act)
    /**
     * Default is a no-op; it receives a section index, not an adapter position.
     */
    var onItemClick: (View, Int) -> Unit = { _, _ ->
    }

    /**
     * position is an index into container.topicList (banner position plus offset), not a banner
     * item position. Types other than 0, 1 and 2 do nothing.
     */
    var onTopicClick: (View, TopicEntity, Int, Int) -> Unit = { v: View, entity: TopicEntity, itemType: Int, position: Int ->
        when (entity.type) {
            0 -> {
                // The bounds check lets a stale index be ignored rather than throw.
                if (container.topicList.size > position) {
                    Navigator.get(v).set(TopicScreen(position, container.topicList[position]))
                }
            }
            1 -> {
                // Throws if the ad topic has no package.
                AppLauncher.open(act, entity.data.pkg!!)
                LogEvent.function("TopicNativeAd")
                AdjustEventLogger.logNativeAdClick()
                val action = container.topicAdAction
                // After an ad is opened, its slot in the topic list is swapped for the ad's topic.
                // The banner row that shows that slot is refreshed.
                if (action.hasTopics()) {
                    val topicList = this@IndexAdapter.container.topicList
                    val topic = action.ad
                    topicList[position] = topic
                    // Indexes 0 to 4 are shown by the banner at row 0 and the others by the banner
                    // at row 4. For example, index 7 refreshes row 4.
                    this@IndexAdapter.notifyItemChanged(if (position >= 5) 4 else 0)
                }
            }
            2 -> {
                val pixelPhoto = entity.pixelPhoto
                act.getPhotoOpener().photoAction(pixelPhoto!!, v, position, "HomePage")
            }
        }
    }

    override fun getItemCount(): Int {
        // The two extra rows are the banners at positions 0 and 4.
        return container.containers.size + 2
    }
    /**
     * 0 is the banner type and 1 is the category type; onCreateViewHolder maps them to the two
     * holder classes.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1, 2, 3 -> 1
            4 -> 0
            else -> 1
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexHolder {
        return when (viewType) {
            0 -> IndexBannerHolder(inflater.inflate(R.layout.index_banner_layout, parent, false))
            1 -> IndexCategoryHolder(inflater.inflate(R.layout.index_page_category_item, parent, false))
            else -> IndexHolder(View(act))
        }
    }
    /**
     * The ad cell is given the same size and margins as CategoryAdapter gives photo cells, so ads
     * and photos line up. An ad is placed by NativeAdWrapAdapter at interval 3, and sections with
     * categoryId 0 get no ads.
     */
    fun buildSection(section: PixelCatalog.ContainerSection): TopicBuilder {
        val builder = TopicBuilder(section.photos)
        if (AdNetworkChecker.shouldShowAds() && section.categoryId != 0) {
            builder.adEnabled = true
            val params = RecyclerView.LayoutParams(0, 0)
            params.width = (cardSize shr 1)-spacing*2
            params.height = (cardSize shr 1)-spacing*2
            params.setMargins(0, spacing, 0, spacing)
            val adapter = NativeAdWrapAdapter.Builder(act, builder.categoryAdapter, R.layout.pixel_item_ad)
                .setInterval(3)
                .setLayoutParams(params)
                .setOnAdClickListener { ad: View -> onAdClick(ad) }
                .build()
            builder.adWrapAdapter = adapter
        }
        return builder
    }
    /**
     * Rebinds every row, then lets each section notify its own inner adapter.
     */
    fun refreshAll() {
        this.notifyDataSetChanged()
        for (containerSection in container.containers) {
            containerSection.notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: IndexHolder, position: Int) {
        if (holder is IndexBannerHolder) {
            // The banner gets the shared topic list on every bind, so replacements made in
            // onTopicClick are shown.
            holder.bannerAdapter.setTopics(container.topicList)
            holder.bannerAdapter.notifyDataSetChanged()
            holder.updateExpanded(position == 0)
            holder.scrollToCurrent()
        } else if (holder is IndexCategoryHolder) {
            // getItemViewType gives row 0 the banner type, so a category holder here means the two
            // mappings disagree.
            if (position == 0) throw IllegalStateException()
            // position 4 holds the second banner, so later rows are shifted by two
            val pos = when (position) {
                1 -> 0
                2 -> 1
                3 -> 2
                else -> position - 2
            }
            // For example, position 6 maps to section 4, and the last position, containers.size +
            // 1, maps to the last section.
            val section = container.containers[pos]
            holder.bindSection(section)
            // The listener is replaced on every bind so it captures this row's section index.
            holder.button.setOnClickListener {
                onItemClick(it, pos)
            }
            holder.title.text = section.title
            // Must follow bindSection, which sets the section it reads.
            holder.scrollToSortOrder()
        }
    }

    fun updateAds(hasAd: Boolean) {
        for (containerSection in container.containers) {
            // Each section rebuilds its adapter against this IndexAdapter with the new ad state.
            containerSection.refreshAdapter(this, hasAd)
        }
    }
    /**
     * adWrapAdapter stays null unless buildSection turned ads on for this section.
     */
    inner class TopicBuilder(childContainer: List<PixelPhoto>) {
        var adEnabled = false
        val categoryAdapter: CategoryAdapter = CategoryAdapter(childContainer)
        var adWrapAdapter: NativeAdWrapAdapter? = null
    }

    inner class CategoryAdapter(val pixelPhotos: List<PixelPhoto>) :
        RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {
        private val longClickAction = FavoriteToggle.toggleStarAction

        /**
         * Makes every cell a square of half cardSize, less twice spacing, with spacing above and
         * below.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            val view = inflater.inflate(R.layout.pixel_item, parent, false)
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.width = (cardSize shr 1)-spacing*2
            params.height = (cardSize shr 1)-spacing*2
            params.setMargins(0, spacing, 0, spacing)
            view.layoutParams = params
            return CategoryHolder(view)
        }

        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            // Guards binds past the end of pixelPhotos, so such a cell stays as it was.
            if (position >= pixelPhotos.size) return
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return pixelPhotos.size
        }

        inner class CategoryHolder(item: View) : RecyclerView.ViewHolder(item),
            View.OnClickListener, View.OnLongClickListener {
            /**
             * Set in bind and read by both click handlers to pick the photo.
             */
            private var position = 0
            val pixelItem = PixelItemView(item).apply {
                pixelView.setOnClickListener(this@CategoryHolder)
                pixelView.setOnLongClickListener(this@CategoryHolder)
            }

            fun bind(position: Int) {
                this.position = position
                val photo = pixelPhotos[position]
                pixelItem.bind(container, photo, position)
            }

            override fun onClick(v: View) {
                // A tap before the image is bound only runs the network check and opens nothing.
                if (!pixelItem.bound) {
                    sdkX.checkNetworkAvailable(act)
                    return
                }
                // Requires pixelView to be an ImageView.
                act.getPhotoOpener().photoAction(pixelPhotos[position], v as ImageView, position, "HomePage")
            }

            override fun onLongClick(v: View): Boolean {
                // Returning false leaves the long press unconsumed until the image has loaded.
                if (!pixelItem.loaded) {
                    return false
                }
                return longClickAction(pixelPhotos[position], pixelItem.starView, v as ImageView)
            }
        }
    }

    /**
     * Called by the ad wrappers built in buildSection.
     */
    private fun onAdClick(ad: View?) {
        AdjustEventLogger.logNativeAdClick()
        App.currentApp().settings.setNativeAdClicked(false)
    }

    /**
     * Uses padding/8 on each side between cards, so neighbours sit padding/4 apart, and gives a
     * full padding at the list's two outer edges. For example, a padding of 45 px gives 5 px per
     * side and a 10 px gap. With a single item only the left edge gets the full padding.
     */
    class TopicSpaceItemDecoration: RecyclerView.ItemDecoration() {
        private val padding = DensityUtils.dip2px(15f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter ?: return
            outRect.left = padding/8
            outRect.right = padding/8
            if (position == 0) {
                outRect.left = padding
            } else if (position == adapter.itemCount-1) {
                outRect.right = padding
            }
        }
    }
    /**
     * Fills a banner card with its topic image if the card still shows that topic, and caches the
     * image either way.
     */
    private class BannerImageLoadListener(
        private val holder: BannerAdapter.BannerHolder,
        private val entity: TopicEntity,
        private val adapter: IndexAdapter
    ) : PixelBitmaps.Callback<Bitmap> {
        override fun onSuccess(bitmap: Bitmap) {
            // The identity check keeps a recycled holder that now shows another topic from
            // receiving this image.
            if (holder.entity === entity) {
                holder.image.setImageBitmap(bitmap)
                holder.enableClick()
            }
            // The cache is keyed by topImg, which is the same key that onBindViewHolder looks up.
            adapter.container.imageLoader.cache.put(entity.data.topImg, bitmap)
        }

        override fun onFailure(e: Throwable) {
            ErrorReporter.report(e)
            // A failed load still lets the card be tapped.
            if (holder.entity === entity) holder.enableClick()
        }
    }

    inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {
        private var topics: List<TopicEntity> = listOf()
        /**
         * Each banner card is 89% of the screen width, e.g. 961 px on a screen 1080 px wide.
         */
        private val bannerWidth: Int = (screenWidth * 0.89f).toInt()
        private var offset = 0
        private val cardPadding = act.resources.getDimensionPixelOffset(R.dimen.index_banner_padding)
        private val titleTextSize = act.resources.getDimensionPixelOffset(R.dimen.index_topic_title_size)

        fun setTopics(list: List<TopicEntity>) {
            this.topics = list
        }

        fun setOffset(value: Int) {
            // Negative offsets are ignored and leave the previous offset in place.
            if (value < 0) return
            offset = value
        }

        private fun parseTint(color: String?): ColorStateList {
            return try {
                // Null falls back to white, one specific malformed value is mapped to a fixed
                // colour, and any other value that Color.parseColor rejects falls to the catch.
                val parseTool = Color.parseColor(if ("# FF575" == color) "#EFF575" else (color ?: "#FFFFFF"))
                ColorStateList.valueOf(parseTool)
            } catch (e: java.lang.Exception) {
                // Opaque white, the same fallback as null.
                ColorStateList.valueOf(Color.WHITE)
            }
        }

        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            // Index into the full topic list. The holder and onTopicClick both get this index, not
            // position.
            val pos = position + offset
            val entity = topics[pos]
            // bind clears clickable. Clicks are enabled again only once an image is shown, its
            // load ends, or at once for type 1 topics.
            holder.bind(pos, entity)
            holder.image.tag = entity.data.topImg
            val title = entity.data.title.message
            holder.title.text = title
            // Titles longer than 25 characters are drawn at 80% size, e.g. 40 px becomes 32 px.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                if (title.length > 25) titleTextSize * 0.8f else titleTextSize.toFloat()
            )
            holder.title.setTextColor(if (entity.type == 0) Color.WHITE else Color.BLACK)
            holder.badge.visibility = if (entity.type == 1) View.VISIBLE else View.GONE
            // An empty, null or unparsable colour gives a white card.
            val bg = if (!TextUtils.isEmpty(entity.data.color)) {
                try {
                    Color.parseColor(entity.data.color)
                } catch (e: java.lang.Exception) {
                    Color.WHITE
                }
            } else Color.WHITE
            holder.card.setCardBackgroundColor(bg)
            // Type 2 subtracts the full cardPadding and other types subtract 90% of it. For
            // example, with a bannerWidth of 961 and a cardPadding of 40, the widths are 921 and
            // 925.
            val params = (holder.frame.layoutParams as FrameLayout.LayoutParams).also {
                if (entity.type == 2) {
                    it.width = bannerWidth - cardPadding
                } else {
                    it.width = (bannerWidth - cardPadding*0.9f).toInt()
                }
            }
            holder.frame.layoutParams = params
            // Type 0 gets the eye icon, type 2 gets one of two button icons, and every other type
            // gets the download icon. For type 2, the colour icon is used only when consent is not
            // granted and the photo has not been played.
            val compoundDrawableResId = when (entity.type) {
                0 -> {
                    R.drawable.vector_eye_white
                }
                2 -> {
                    if (!App.currentApp().isConsentGranted) {
                        if (entity.pixelPhoto?.isPlayed != true) {
                            R.drawable.vector_color_button_icon
                        } else {
                            R.drawable.vector_paint_button_icon
                        }
                    } else {
                        R.drawable.vector_paint_button_icon
                    }
                }
                else -> {
                    R.drawable.vector_download_icon
                }
            }
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have no size.
            val drawable = ContextCompat.getDrawable(holder.card.context, compoundDrawableResId)!!.also {
                it.setBounds(0, 0, iconSize, iconSize)
            }
            holder.button.setCompoundDrawables(drawable, null, null, null)
            holder.button.setText(
                when (entity.type) {
                    1 -> {
                        // Ad topics are clickable at once, without waiting for their image.
                        holder.enableClick()
                        R.string.fn_open_ad
                    }
                    0 -> {
                        if (entity.data.tag != 0) {
                            R.string.add_to_favorite_complete
                        } else {
                            R.string.add_to_favorite
                        }
                    }
                    2 -> {
                        if (App.currentApp().isConsentGranted) {
                            R.string.video_reward
                        } else {
                            R.string.add_to_favorite
                        }
                    }
                    else -> {
                        R.string.add_to_favorite
                    }
                }
            )
            holder.button.setBackgroundTintList(parseTint(entity.data.subColor))
            val cache = container.imageLoader.cache
            val cacheImage = cache[entity.data.topImg]
            // Type 2 topics always go through entity.load, and a recycled bitmap is never reused
            // from the cache.
            if (cacheImage != null && !cacheImage.isRecycled && entity.type != 2) {
                holder.image.setImageBitmap(cacheImage)
                holder.enableClick()
            } else {
                // Clears the previous topic's image from a recycled holder while the new one
                // loads.
                holder.image.setImageBitmap(null)
                entity.load(BannerImageLoadListener(holder, entity, this@IndexAdapter))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            val view = inflater.inflate(R.layout.index_topic_list_item, parent, false)
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.width = bannerWidth
            view.layoutParams = params
            return BannerHolder(view)
        }

        override fun getItemCount(): Int {
            // With offset 0, at most five topics are shown; with another offset, the topics from
            // that index on are shown. For example, with 8 topics the first banner shows 5 and the
            // second shows 3.
            var dataSize = topics.size
            if (offset == 0) {
                if (dataSize > 5) dataSize = 5
            }
            return dataSize - offset
        }

        /**
         * Both the whole card and its button route taps to onClick.
         */
        inner class BannerHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener {
            val button: AppCompatButton = ViewCompat.requireViewById<AppCompatButton>(item, R.id.topic_button).also {
                it.setOnClickListener(this)
            }
            /**
             * The root of index_topic_list_item must be a CardView.
             */
            val card = item as CardView
            val image: ImageView = ViewCompat.requireViewById(item, R.id.topic_image)
            val title: TextView = ViewCompat.requireViewById(item, R.id.topic_title)
            val badge: ImageView = ViewCompat.requireViewById(item, R.id.ad_mark)
            val frame: LinearLayout = ViewCompat.requireViewById(item, R.id.bg_frame)

            /**
             * Compared by identity in BannerImageLoadListener to detect that the holder has been
             * rebound.
             */
            var entity: TopicEntity? = null
                private set
            private var clickable: Boolean = false
            private var position: Int = 0

            init {
                item.setOnClickListener(this)
            }
            fun enableClick() {
                clickable = true
            }
            fun bind(position: Int, entity: TopicEntity) {
                this.clickable = false
                this.position = position
                this.entity = entity
            }

            override fun onClick(v: View) {
                // An unbound holder ignores taps, and a bound one forwards them only after a click
                // has been enabled.
                val e = entity ?: return
                if (clickable) {
                    onTopicClick(v, e, e.type, position)
                }
            }
        }

    }

}
