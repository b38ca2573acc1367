/*
 * Drives the home screen's vertical list. Rows 0 and 2 each hold a horizontally snapping carousel
 * of topic banners, and every other row holds a horizontal list of picture cards for one section
 * of the AdapterContainer. The container is the shared state: its topics, sections, bitmap cache
 * and cutoff time are read on bind. Its saved scroll positions (columnCount, selectedIndex and
 * each section's state) are written when a nested list comes to rest and restored on the next
 * bind, so a recycled row returns to where it was left. Bitmaps load asynchronously. Each holder
 * tags its image view with the bound id and applies a result only while that tag still matches,
 * and it keeps clicks disabled until an image is showing. Clicks are forwarded through the three
 * listener properties, which callers may replace.
 */
package com.cyroren.colour.modules.main.modules.home.adapter

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.App
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.firebase.entity.TopicEntity
import com.cyroren.colour.firebase.entity.load
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.modules.main.bind.AdapterContainer
import com.cyroren.colour.modules.main.modules.funciton.PixelPhotoLongClickStarFunction
import com.cyroren.colour.modules.main.modules.home.view.CategoryRecycler
import com.cyroren.colour.modules.main.modules.topic.TopicScreen
import com.cyroren.colour.modules.main.modules.topics.TopicsScreen
import com.cyroren.colour.share.constant.aeTrim
import com.cyroren.colour.share.view.PixelSquareView
import com.cyroren.colour.share.view.PixelatedView
import com.cyroren.colour.utils.AdHelper
import com.cyroren.colour.utils.market.MarketUtils
import com.cyroren.colour.utils.exception.NetworkResponseException
import com.cyroren.colour.ad.config.AdSwitch
import com.cyroren.colour.ad.nativead.topic.TopicAdAction
import com.cyroren.colour.analytics.error.log.ErrorLogger
import com.ixtafen.nativead.NativeAdWrapAdapter
import com.google.firebase.FirebaseException
import com.umeng.analytics.MobclickAgent
import me.solvino.common.util.DimenUtils

import flow.Flow

import java.util.ArrayList

class IndexAdapter(val mAct: GodActivity, private val mContainer: AdapterContainer) : RecyclerView.Adapter<IndexAdapter.IndexHolder>() {
    /**
     * Called when a category card is tapped, after its bitmap is shown, with the photo, the tapped
     * view and the photo's index within its section; the default does nothing.
     */
    var pixelPhotoClickListener: (pixelPhoto: PixelPhoto, view: ImageView, index: Int) -> Unit = { _, _, _ -> }
    /**
     * Receives the tapped button and the section index (not the adapter position) from a category
     * row's button.
     */
    var moreButtonClickListener: (v: View, index: Int) -> Unit = { _, _ -> }
    /**
     * The default dispatches on entity.type, and i is the topic's index in mContainer.topics. Type
     * 0 opens TopicScreen when i is in range. Type 1 opens the market page for a package that must
     * be non-null, records the ad click, and replaces the topic with the freshly loaded ad if one
     * is ready. Type 2 passes the photo, which must be non-null, to the activity's click helper.
     * Any other type does nothing.
     */
    var bannerButtonClickListener: (v: View, entity: TopicEntity, entityType: Int, index: Int) -> Unit = { v, entity, _, i ->
        when (entity.type) {
            0 -> {
                if (mContainer.topics.size > i) {
                    //打开专题页
                    Flow.get(v).set(TopicScreen(i, mContainer.topics[i]))
                }
            }
            1 -> {
                //点击Banner原生广告
                val pkg: String = entity.data.pkg!!
                MarketUtils.openApp(mAct, pkg)
                MobclickAgent.onEvent(mAct, "topic_native_ad")
                AdHelper.onNativeAdClick()

                val act: TopicAdAction = mContainer.adAction2
                if (act.isLoaded) {
                    // Swaps the clicked ad topic for the newly loaded ad and redraws the banner row
                    // that shows it.
                    mContainer.topics[i] = act.ad
                    // The first five topics are shown in row 0 and the rest in row 2, so i = 3
                    // redraws row 0 and i = 7 redraws row 2.
                    notifyItemChanged(if (i < 5) 0 else 2)
                }
            }
            2 -> {
                //点击Banner中的图片
                val pixelPhoto = entity.pixelPhoto!!
                mAct.photoClickHelper.clickListener(pixelPhoto, v, i)
            }
        }
    }
        private set
    /**
     * Read once at construction, so these sizes do not follow later rotation or resizing.
     */
    private val screenWidth = DimenUtils.getScreenWidth(mAct)
    /**
     * On ordinary screens the banner height follows the width; for example, 1080 px / 1.35 gives
     * 800 px. Category cards are sized from half of this value.
     */
    private val bannerHeight: Int = if (!DimenUtils.isLargeScreen())
        (screenWidth / 1.35f).toInt()
    else
        mAct.resources.getDimensionPixelOffset(R.dimen.category_banner)
    private val itemMargin: Int = DimenUtils.dp2px(2f)
    /**
     * Icons on the banner buttons are square, 1.5 times the banner button text dimension.
     */
    private val pxIconHeight: Int by lazy {
        (mAct.resources.getDimensionPixelSize(R.dimen.banner_btn_text) * 1.5f).toInt()
    }
    private val inflater: LayoutInflater = LayoutInflater.from(mAct)

    /**
     * One extra row for each of the two banner carousels, so with 4 sections there are 6 rows.
     */
    override fun getItemCount(): Int = mContainer.sections.size + 2

    // 位置 0 和 2 为 Banner，其余为分类
    override fun getItemViewType(position: Int): Int = if (position != 0 && position != 2) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): IndexHolder {
        return when (type) {
            0 -> IndexBannerHolder(inflater.inflate(R.layout.item_index_banner_recycler, parent, false))
            1 -> IndexCategoryHolder(inflater.inflate(R.layout.item_index_category_recycler, parent, false))
            else -> IndexHolder(View(mAct))
        }
    }

    override fun onBindViewHolder(holder: IndexHolder, position: Int) {
        when (holder) {
            is IndexBannerHolder -> {
                holder.bannerAdapter.setTopics(mContainer.topics)
                holder.bannerAdapter.notifyDataSetChanged()
                holder.setRecommendation(position == 0)
                holder.refreshAndScroll()
            }
            is IndexCategoryHolder -> {
                // 跳过位于分类之前的 Banner 位置
                val secIndex = if (position > 2) position - 2 else position - 1
                val section = mContainer.sections[secIndex]
                holder.bind(section)
                holder.categoryButton.setOnClickListener {
                    moreButtonClickListener(it, secIndex)
                }
                // The first section always shows the daily-new title in place of its own title.
                holder.categoryText.text = if (secIndex == 0) {
                    mAct.getString(R.string.daily_new_pictures)
                } else {
                    section.title
                }
                // Must run after bind so that the section's adapter and saved state are set.
                holder.refreshScroll()
            }
        }
    }

    /**
     * The plain CategoryAdapter always gets the photos, and AdSection.adapter is filled only while
     * native ads are enabled; otherwise it stays null. The ad cards use the same square size and
     * margins as the picture cards, and the builder is given an interval of 3.
     */
    fun createAdSection(container: AdapterContainer.Section): AdSection {
        val section = AdSection()
        section.categoryAdapter.setPhotos(container.photos)
        if (AdSwitch.isNativeAdEnabled()) {
            val params = RecyclerView.LayoutParams(0, 0)
            // For example, an 800 px banner height with a 6 px itemMargin gives 400 − 12 = 388 px
            // per side.
            params.height = (bannerHeight shr 1) - itemMargin * 2
            params.width = params.height
            params.setMargins(0, itemMargin, 0, itemMargin)
            val builder = NativeAdWrapAdapter.Builder(mAct, section.categoryAdapter, R.layout.item_ad_card)
            builder.setInterval(3)
            builder.setLayoutParams(params)
            builder.setOnAdClickListener(View.OnClickListener { AdHelper.onNativeAdClick() })
            section.adapter = builder.build()
        }
        return section
    }

    open class IndexHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Hosts one banner carousel. The same class serves both banner rows, and setRecommendation
     * switches it between the recommendation row and the theme row.
     */
    inner class IndexBannerHolder internal constructor(itemView: View) : IndexHolder(itemView) {
        val bannerAdapter = BannerAdapter()
        private val todayText: TextView = itemView.findViewById(R.id.mBannerTodayText)
        private val scrollView: RecyclerView = itemView.findViewById(R.id.mBannerScrollView)
        private val moreButton: Button = itemView.findViewById<AppCompatButton>(R.id.mMoreBtn)
        private var isRecommendation: Boolean = false

        init {
            scrollView.adapter = bannerAdapter
            scrollView.layoutManager = LinearLayoutManager(scrollView.context, RecyclerView.HORIZONTAL, false)
            scrollView.addItemDecoration(TopicSpaceItemDecoration())
            PagerSnapHelper().attachToRecyclerView(scrollView)
            // When the carousel comes to rest, the first fully visible item is stored in the
            // container: columnCount for the recommendation row and selectedIndex for the theme
            // row. The position is relative to the row's own list, not to the topic list, and it
            // can be RecyclerView.NO_POSITION (−1) if no item is fully visible.
            scrollView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val mgr = scrollView.layoutManager as LinearLayoutManager
                        val index = mgr.findFirstCompletelyVisibleItemPosition()
                        if (isRecommendation) {
                            mContainer.columnCount = index
                        } else {
                            mContainer.selectedIndex = index
                        }
                    }
                }
            })
            moreButton.setOnClickListener {
                Flow.get(mAct).set(TopicsScreen())
            }
        }

        /**
         * Rebinds the carousel with the current offset, then jumps back to the saved position. The
         * inset is 5.2 % of the screen width, for example 56 px on a 1080 px screen, which roughly
         * centres a 0.89-width banner.
         */
        fun refreshAndScroll() {
            bannerAdapter.notifyDataSetChanged()
            val index = if (isRecommendation) {
                mContainer.columnCount
            } else {
                mContainer.selectedIndex
            }
            val mgr = scrollView.layoutManager as LinearLayoutManager
            mgr.scrollToPositionWithOffset(index, (screenWidth * 0.052f).toInt())
        }

        /**
         * Sets the offset that decides which slice of the topic list this carousel shows, so it
         * has to run before refreshAndScroll's notifyDataSetChanged. It also hides the "more"
         * button on the recommendation row and shows it on the theme row.
         */
        fun setRecommendation(isRecommendation: Boolean) {
            this.isRecommendation = isRecommendation
            if (this.isRecommendation) {
                bannerAdapter.setOffset(0)
                moreButton.visibility = View.GONE
                todayText.setText(R.string.recommendation)
            } else {
                bannerAdapter.setOffset(5)
                moreButton.visibility = View.VISIBLE
                todayText.setText(R.string._theme)
            }
        }
    }

    /**
     * Shows a window of mContainer.topics. Row 0 starts at offset 0 and shows at most five topics,
     * while row 2 starts at offset 5 and shows the rest. The bound index is position + offset, so
     * the click listener receives the index in the full topic list.
     */
    inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {
        private var topics: List<TopicEntity> = emptyList()
        private val bannerWidth = (screenWidth * 0.89f).toInt()
        private var offset: Int = 0
        private val topBannerRadius: Int = mAct.resources.getDimensionPixelOffset(R.dimen.top_banner)
        private val titleSize: Int = mAct.resources.getDimensionPixelOffset(R.dimen.banner_title)

        fun setTopics(topics: List<TopicEntity>) {
            this.topics = topics
        }

        /**
         * With 12 topics, offset 0 gives 5 items and offset 5 gives 7. With 3 topics, offset 0
         * gives all 3.
         */
        override fun getItemCount(): Int = if (offset != 0 || topics.size <= 5) {
            topics.size - offset
        } else {
            5
        }

        /**
         * Negative offsets are ignored and the previous offset is kept.
         */
        fun setOffset(offset: Int) {
            if (offset >= 0) {
                this.offset = offset
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            val view = inflater.inflate(R.layout.item_index_banner, parent, false)
            val params = view.layoutParams as RecyclerView.LayoutParams
            // Forces each banner to 89 % of the screen width, so a part of the next banner stays
            // visible beside the snapped one.
            params.width = bannerWidth
            view.layoutParams = params
            return BannerHolder(view)
        }

        @SuppressLint("RestrictedApi")
        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            val index = position + offset
            val entity = topics[index]
            // Resets the click flag; clicks turn back on only once an image is shown, or for an ad
            // (type 1) when its button text is set.
            holder.bind(index, entity)
            // Used later by the load callback to check that this holder still shows the same
            // image.
            holder.squareView.tag = entity.data.topImg
            val title = entity.data.title.aeTrim()
            holder.titleText.text = title
            // Titles longer than 25 characters are drawn at 80 % of the normal text size.
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (title.length > 25) titleSize * 0.8f else titleSize.toFloat()))
            holder.titleText.setTextColor(if (entity.type == 0) Color.WHITE else Color.BLACK)
            holder.tagView.visibility = if (entity.type == 1) View.VISIBLE else View.GONE
            // An unparsable color string falls back to white; subColor must be one that Color.parseColor accepts.
            holder.card.setCardBackgroundColor(try { Color.parseColor(entity.data.color) } catch (e: Exception) { Color.WHITE })
            val params: FrameLayout.LayoutParams = holder.textLayout.layoutParams as FrameLayout.LayoutParams
            // Photo banners (type 2) take the full corner radius off the text width; other types
            // take off only 90 % of it.
            if (entity.type == 2) params.width = bannerWidth - topBannerRadius
            else params.width = (bannerWidth - topBannerRadius * 0.9f).toInt()
            holder.textLayout.layoutParams = params

            val context: Context = holder.card.context
            val drawable: Drawable = ContextCompat.getDrawable(context, when (entity.type) {
                0 -> R.drawable.ic_banner_topic
                1 -> R.drawable.ic_banner_ad_play
                // For a photo banner, the VIP icon is shown to VIP users and for photos already
                // played; anyone else sees the video icon.
                2 -> if (App.instance.isVip()) {
                    R.drawable.ic_banner_vip
                } else {
                    if (entity.pixelPhoto?.isPlayed == true) {
                        R.drawable.ic_banner_vip
                    } else {
                        R.drawable.ic_banner_video
                    }
                }
                else -> R.drawable.ic_banner_ad_play
            })!!
            drawable.setBounds(0, 0, pxIconHeight, pxIconHeight)
            holder.watchAdButton.setCompoundDrawables(drawable, null, null, null)
            holder.watchAdButton.setText(when (entity.type) {
                0 -> if (entity.data.tag == 0) R.string.free else R.string.discovery
                1 -> {
                    holder.enableClick()
                    R.string.install_1
                }
                2 -> if (App.instance.isVip()) R.string.play else R.string.free
                else -> {
                    R.string.free
                }
            })
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.watchAdButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(entity.data.subColor))
            } else {
                holder.watchAdButton.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(entity.data.subColor))
            }
            val bitmap = mContainer.bitmapCache.get(entity.data.topImg)
            // Reloads when the bitmap is missing from the cache, has been recycled, or belongs to
            // a photo banner whose user data has changed. Otherwise the cached bitmap is shown at
            // once and clicks are enabled.
            if (bitmap == null || bitmap.isRecycled || entity.type == 2 && !entity.pixelPhoto!!.isUserDataNotChange) {
                // Clears any image left over from the holder's previous item while the new one
                // loads.
                holder.squareView.setImageBitmap(null)
                entity.load(object : FirebaseLoader.LoadCallback<Bitmap> {
                    override fun onSuccess(bitmap: Bitmap) {
                        // Applies the bitmap only if the holder was not rebound to another banner
                        // during the load. The cache is updated in either case.
                        if (holder.squareView.tag == entity.data.topImg) {
                            holder.squareView.setImageBitmap(bitmap)
                            holder.enableClick()
                        }
                        mContainer.bitmapCache.put(entity.data.topImg, bitmap)
                    }

                    override fun onError(ex: Throwable) {
                        ErrorLogger.log(ex)
                    }
                })
            } else {
                holder.squareView.setImageBitmap(bitmap)
                holder.enableClick()
            }
        }


        /**
         * Owns the click handling for both the card and its button. Both forward to
         * bannerButtonClickListener with the entity and the index saved by bind, and only while
         * clickable is set.
         */
        inner class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            val card: CardView = itemView as CardView
            val watchAdButton: AppCompatButton = itemView.findViewById(R.id.mWatchAdBtn)
            val squareView: ImageView = itemView.findViewById<PixelSquareView>(R.id.mDailySquareView)
            val titleText: TextView = itemView.findViewById(R.id.mDailyTextView)
            val tagView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.bannerTag)
            val textLayout: LinearLayout = itemView.findViewById(R.id.mLeftTopicTextLayout)
            private var entity: TopicEntity? = null
            private var position: Int = 0
            private var clickable = false

            init {
                card.setOnClickListener(this)
                watchAdButton.setOnClickListener(this)
            }

            fun bind(position: Int, entity: TopicEntity) {
                this.clickable = false
                this.position = position
                this.entity = entity
            }

            override fun onClick(v: View) {
                val e = entity
                if (e != null && clickable) {
                    bannerButtonClickListener(v, e, e.type, position)
                }
            }

            fun enableClick() {
                clickable = true
            }
        }
    }

    inner class IndexCategoryHolder internal constructor(itemView: View) : IndexHolder(itemView) {
        val categoryButton: Button = itemView.findViewById<AppCompatButton>(R.id.mCategoryBtn)
        val categoryText: TextView = itemView.findViewById(R.id.mCategoryText)
        private val recycler: CategoryRecycler = itemView.findViewById(R.id.mCategoryRecycler)
        /**
         * Both lateinit fields are set by bind, so refreshScroll and the scroll listener depend on
         * bind having run first.
         */
        private lateinit var adapter: RecyclerView.Adapter<*>
        @Volatile
        private lateinit var inner: AdapterContainer.Section

        init {
            // Saves the first fully visible card position into the bound section when scrolling
            // stops, so the row can be restored after it is recycled.
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        inner.state = recycler.mgr.findFirstCompletelyVisibleItemPosition()
                    }
                }
            })
        }

        fun refreshScroll() {
            adapter.notifyDataSetChanged()
            val mgr = recycler.layoutManager as GridLayoutManager
            // Restores the saved position with no offset, assuming the recycler's layout manager
            // is a GridLayoutManager.
            mgr.scrollToPositionWithOffset(inner.state, 0)
        }

        fun bind(inner: AdapterContainer.Section) {
            this.inner = inner
            // The section supplies its own adapter, given this IndexAdapter.
            adapter = inner.getAdapter(this@IndexAdapter)
            recycler.adapter = adapter
        }
    }

    /**
     * Pairs the plain picture adapter with an optional native-ad wrapping adapter built by
     * createAdSection.
     */
    inner class AdSection {

        val categoryAdapter: CategoryAdapter = CategoryAdapter()

        var adapter: NativeAdWrapAdapter<*>? = null

    }

    /**
     * Each banner gets spacing/8 on both sides, so neighbours are spacing/4 apart, while the first
     * item gets the full spacing on its left and the last item on its right. For example, 45 px
     * spacing gives 5 px per side. With a single item, only the left edge gets the full spacing
     * because of the else-if.
     */
    class TopicSpaceItemDecoration internal constructor() : RecyclerView.ItemDecoration() {
        private val spacing = DimenUtils.dp2px(15f)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter ?: return
            outRect.right = spacing / 8
            outRect.left = spacing / 8
            if (position == 0) outRect.left = spacing else if (position == adapter.itemCount - 1) outRect.right = spacing
        }

    }

    /**
     * Lists the picture cards of one section. Photos are referenced, not copied, so a change to
     * the list is seen on the next bind or click.
     */
    inner class CategoryAdapter internal constructor() : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {
        private val starLongClickFunction: (pixelPhoto: PixelPhoto, starView: ImageView, view: ImageView) -> Boolean = PixelPhotoLongClickStarFunction.create()
        /**
         * Stays empty until setPhotos is called, so the row shows no cards until then.
         */
        private var photos: List<PixelPhoto> = ArrayList()

        override fun getItemCount(): Int = photos.size

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): CategoryHolder {
            val view = inflater.inflate(R.layout.item_card, viewGroup, false)
            val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            params.height = (bannerHeight shr 1) - itemMargin * 2
            params.width = params.height
            params.setMargins(0, itemMargin, 0, itemMargin)
            view.layoutParams = params
            return CategoryHolder(view)
        }

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            // Skips positions beyond the list, which can happen if the list is swapped without a
            // notify.
            if (position >= photos.size) return
            val pixelPhoto = photos[position]
            // Resets the recycled holder for this photo: it records the index used by the click
            // listeners, tags the view with the photo id for the async checks, and disables clicks
            // until an image is shown. If this throws, the bind is reported and abandoned.
            try {
                holder.setPosition(position)
                holder.imageView.tag = pixelPhoto.id
                holder.setClickEnabled(false)
                holder.setLongClickEnabled(false)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                MobclickAgent.reportError(holder.imageView.context, e)
                return
            }
            val bitmap = mContainer.bitmapCache.get(pixelPhoto.id)

            // The "new" badge is shown only on the first five cards, and only for photos whose
            // time is at or after the container's cutoff.
            if (pixelPhoto.time >= mContainer.cutoffTime && position < 5) {
                holder.newView.visibility = View.VISIBLE
            } else {
                holder.newView.visibility = View.GONE
            }

            if (App.instance.isVip()) {
                if (holder.vipView.visibility != View.GONE) {
                    holder.vipView.visibility = View.GONE
                }
            } else {
                // For users who are not VIP, vip 4 shows the video-ad tag, vip 8 shows the VIP tag
                // and vip 0 hides the tag. Any other value makes the view visible with whatever
                // image it last had.
                when (pixelPhoto.vip) {
                    4 -> {
                        holder.vipView.setImageResource(R.drawable.ic_ad_video_tag_mid)
                        holder.vipView.visibility = View.VISIBLE
                    }
                    8 -> {
                        holder.vipView.setImageResource(R.drawable.ic_vip_tag_mid)
                        holder.vipView.visibility = View.VISIBLE
                    }
                    0 -> holder.vipView.visibility = View.GONE
                    else -> holder.vipView.visibility = View.VISIBLE
                }
            }

            // Reloads when the cache has no usable bitmap or when the photo's user data has
            // changed. The image and star are hidden meanwhile, so no stale item is shown.
            if (bitmap == null || bitmap.isRecycled || !pixelPhoto.isUserDataNotChange) {
                holder.imageView.setImageBitmap(null)
                holder.starView.visibility = View.GONE
                pixelPhoto.load(object : FirebaseLoader.LoadCallback<Bitmap> {
                    override fun onSuccess(photo: Bitmap) {
                        // Applies the result only while the holder is still bound to this photo.
                        // Clicks are enabled here, the star follows pixelPhoto.star, and the tag
                        // is refreshed for vip 4 and 0.
                        if (holder.imageView.tag == pixelPhoto.id) {
                            holder.imageView.setImageBitmap(photo)
                            holder.setClickEnabled(true)
                            holder.setLongClickEnabled(true)
                            if (pixelPhoto.star == 1) {
                                holder.starView.visibility = View.VISIBLE
                            } else {
                                holder.starView.visibility = View.GONE
                            }
                            if (!App.instance.isVip()) {
                                when (pixelPhoto.vip) {
                                    4 -> {
                                        holder.vipView.setImageResource(R.drawable.ic_ad_video_tag_mid)
                                        holder.vipView.visibility = View.VISIBLE
                                    }
                                    0 -> holder.vipView.visibility = View.GONE
                                }
                            }
                        }
                        mContainer.bitmapCache.put(pixelPhoto.id, photo)
                    }

                    override fun onError(e: Throwable) {
                        // Firebase and network failures are logged but not counted as the
                        // "LoadError" event. Every error is passed to ErrorLogger.
                        if (e !is FirebaseException && e !is NetworkErrorException && e !is NetworkResponseException) {
                            MobclickAgent.onEvent(mAct, "LoadError")
                        }
                        ErrorLogger.log(e)
                    }
                })
            } else {
                holder.imageView.setImageBitmap(bitmap)
                holder.setClickEnabled(true)
                holder.setLongClickEnabled(true)
                // A star value of 0 triggers a reload of the star flag. When the reloaded value is
                // 1 the star is shown, any other value hides it, and on error it is hidden, each
                // time only if the holder still shows this photo.
                if (pixelPhoto.star == 0) {
                    pixelPhoto.reloadStar(object : FirebaseLoader.LoadCallback<Byte> {
                        override fun onSuccess(star: Byte) {
                            if (holder.imageView.tag == pixelPhoto.id) {
                                holder.starView.visibility = if (star.toInt() == 1) View.VISIBLE else View.GONE
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (holder.imageView.tag == pixelPhoto.id) {
                                holder.starView.visibility = View.GONE
                            }
                            ErrorLogger.log("STAR read error.", "Error ID:" + pixelPhoto.id)
                        }
                    })
                } else if (pixelPhoto.star == 1)
                    holder.starView.visibility = View.VISIBLE
                else
                    holder.starView.visibility = View.GONE
            }
        }

        fun setPhotos(photos: List<PixelPhoto>) {
            this.photos = photos
        }

        inner class CategoryHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            init {
                // item_card 的根布局必须是 CardView
                itemView as CardView
            }

            /**
             * These lookups expect item_card to contain views with these ids; a missing id would
             * make the non-null field fail at construction.
             */
            val imageView: ImageView = itemView.findViewById<PixelatedView>(R.id.item_card_img)
            val vipView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.item_card_vip)
            val newView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.item_card_new)
            val starView: ImageView = itemView.findViewById<AppCompatImageView>(R.id.item_card_star)

            private var photoIndex: Int = 0
            private var longClickEnabled = false
            private var clickEnabled = false

            init {
                // The photo is looked up at click time with the index stored by setPosition, so a
                // click after the list shrinks below that index would throw.
                imageView.setOnClickListener {
                    if (!isClickEnabled()) return@setOnClickListener
                    val o = photos[photoIndex]
                    pixelPhotoClickListener(o, it as ImageView, photoIndex)
                }
                imageView.setOnLongClickListener {
                    // Returns false while disabled, so the long press is not consumed.
                    if (!isLongClickEnabled()) return@setOnLongClickListener false
                    val o = photos[photoIndex]
                    return@setOnLongClickListener starLongClickFunction(o, starView, it as ImageView)
                }
            }

            fun isLongClickEnabled(): Boolean = longClickEnabled

            fun setPosition(position: Int) {
                this.photoIndex = position
            }

            fun isClickEnabled(): Boolean = clickEnabled

            fun setLongClickEnabled(longClickEnabled: Boolean) {
                this.longClickEnabled = longClickEnabled
            }

            fun setClickEnabled(clickEnabled: Boolean) {
                this.clickEnabled = clickEnabled
            }
        }

    }

    companion object
}
