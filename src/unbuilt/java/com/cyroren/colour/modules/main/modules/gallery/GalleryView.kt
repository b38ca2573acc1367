/*
 * Shows the user's saved works and favourite photos as two tabbed grid pages inside a
 * GalleryViewPager, each page a GalleryRecyclerView backed by a GalleryRecyclerAdapterImpl.
 * onFinishInflate creates the disposables and, when a GalleryScreen is found, calls setupPager.
 * setupPager fills both adapters from WorkModelService, wires pager and tabs, and registers
 * loadItems as the activity's resume proxy so both lists reload on every resume. Thumbnails come
 * from the activity's bitmapCache or are loaded asynchronously and then cached. A works click
 * opens EditPhotoAction, whose delete callback removes that row; a favourites long-click asks
 * before un-starring and removing the row.
 */
package com.cyroren.colour.modules.main.modules.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.cyroren.colour.App
import com.cyroren.colour.R
import com.cyroren.colour.core.base.util.ErrorLogger
import com.cyroren.colour.core.base.util.ViewLifecycle
import com.cyroren.colour.data.services.WorkModelService
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.modules.main.BaseScreen
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.modules.main.modules.funciton.PixelPhotoLongClickStarFunction
import com.cyroren.colour.modules.main.modules.gallery.view.GalleryRecyclerView
import com.cyroren.colour.modules.main.modules.gallery.view.GalleryViewPager
import com.cyroren.colour.share.action.popup.impl.EditPhotoAction
import com.cyroren.colour.share.view.PixelatedView
import com.google.android.material.tabs.TabLayout
import flow.Flow
import io.reactivex.disposables.CompositeDisposable
import me.solvino.common.util.DimenUtils

/**
 * Tab, page, icon and title index 0 is always the works list and index 1 the favourites list;
 * adapter type, recycler order and the icon and title arrays all rely on this pairing.
 */
class GalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewLifecycle {

    /**
     * Assigned in onFinishInflate before any early return, because onDetachedFromWindow and every
     * asynchronous thumbnail load use it unconditionally.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Looked up with findViewById on each access rather than stored, so it only works after
     * inflation has added the child.
     */
    private val mGalleryTab: TabLayout
        get() = findViewById(R.id.mGalleryTab)

    private val mGalleryPager: GalleryViewPager
        get() = findViewById(R.id.mGalleryPager)

    /**
     * Pager adapter built over the two recycler views; first reading it also creates both
     * recyclers through mRecyclerList.
     */
    private val mAdapter by lazy {
        GalleryPagerImpl(mRecyclerList)
    }

    /**
     * Resolved on first use from the "BASE" Flow service; the !! throws if that service is missing
     * or not a BaseScreen.
     */
    private val mAct: GodActivity by lazy { (Flow.getService(
        "BASE", context
    ) as BaseScreen?)!!.getActivity() }

    /**
     * Holds the persisted tab position; onFinishInflate runs the same Flow.b(this) cast with a
     * null check before setupPager, so the !! here is reached only after that check has passed.
     */
    private val mScreen by lazy { (Flow.b(this) as GalleryScreen?)!! }

    private val mRecyclerList by lazy { createRecyclerViews() }

    /**
     * The Short argument is the adapter type, where 0 means works and 1 means favourites; it
     * selects click handling, VIP tags and empty-state content.
     */
    private val mRecyclerAdapterList by lazy { listOf(GalleryRecyclerAdapterImpl(0), GalleryRecyclerAdapterImpl(1)) }

    /**
     * Base spacing in pixels; cards use it as side margins and SpaceItemDecoration uses it, or
     * double it, as vertical gaps.
     */
    private val mMargin by lazy { DimenUtils.dp2px(2f) }

    // Position of the work item last opened for editing, -1 when none
    private var clickedIndex = -1

    /**
     * Both icon arrays are indexed by tab position and read with !!, so a missing drawable throws
     * when a tab is relabelled.
     */
    private val mIconsSelected =
        arrayOf<Drawable?>(
            ContextCompat.getDrawable(context, R.drawable.ic_gallery_list_selected),
            ContextCompat.getDrawable(context, R.drawable.ic_gallery_star_selected)
        )

    private val mIconsNormal =
        arrayOf<Drawable?>(
            ContextCompat.getDrawable(context, R.drawable.ic_gallery_list_normal),
            ContextCompat.getDrawable(context, R.drawable.ic_gallery_star_normal)
        )

    private val mTitles =
        arrayOf(context.getString(R.string.work), context.getString(R.string.favorite))

    /**
     * Created on the first works-tab click; its delete callback keeps the works list in step with
     * the removed work.
     */
    private val mPhotoAct by lazy {
        EditPhotoAction(
            mAct,
            object: WorkModelService.DelCallback {
                override fun postDel(z: Boolean) {
                    // Acts only when the deletion succeeded and clickedIndex still points inside
                    // the adapter's reported count.
                    if (z && clickedIndex >= 0 && clickedIndex < mRecyclerAdapterList[0].itemCount) {
                        mRecyclerAdapterList[0].items.removeAt(clickedIndex)
                        mRecyclerAdapterList[0].notifyItemRemoved(clickedIndex)
                        // Re-binding from the removed index to the end refreshes the positions
                        // captured in each row's click listeners, which would otherwise point one
                        // row too far.
                        mRecyclerAdapterList[0].notifyItemRangeChanged(clickedIndex, mRecyclerAdapterList[0].itemCount)
                        clickedIndex = -1
                        try {
                            // The favourites list is fully re-bound as well, with any exception
                            // from the notify only logged.
                            mRecyclerAdapterList[1].notifyDataSetChanged()
                        } catch (exception: Exception) {
                            ErrorLogger.logError(exception)
                        }
                    }
                }
            }
        )
    }

    /**
     * Shared by both adapters through clickListener; the type argument decides whether the tap
     * previews the photo or opens the edit action.
     */
    private val itemOnClickListenerX: (
        view: ImageView,
        item: PixelPhoto,
        index: Int,
        type: Short) -> Unit = { view: ImageView, item: PixelPhoto, index: Int, type: Short ->
        if (type == 1.toShort()) {
            mAct.pixelPhotoClickFunction.onPhotoClick.invoke(item, view, index)
        } else {
            // Passes the cached bitmap for the item; listeners are attached only after a bitmap
            // has been shown and cached, so the lookup normally finds it.
            mPhotoAct.show(
                mAct,
                item,
                mAct.container2.bitmapCache.get(item.id)
            )
            // Recorded after show so that a later postDel knows which works row to remove.
            clickedIndex = index
        }
        ErrorLogger.logDebug("GalleryView", "点击成功,index->$index")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach also releases the resume proxy set in setupPager and calls disposables.a().
        App.Companion.getInstance().onViewDetached()
        mAct.clearResumeProxy()
        disposables.a()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        disposables = CompositeDisposable()
        // Without a GalleryScreen the pager and tabs are left unconfigured, but disposables
        // already exists for onDetachedFromWindow.
        if((Flow.b(this) as GalleryScreen?) == null) return
        setupPager()
    }

    /**
     * Rebuilds both lists from the database on every call. Works rows copy type into vip;
     * favourites rows do the same except that collection 9 forces vip to 0, which bindVipTag shows
     * with no tag.
     */
    private fun loadItems() {
        val launchWorkList = WorkModelService.selectWorkReturnData()
        val matLists = launchWorkList.map { pm ->
            val res = PixelPhoto()
            res.path = pm.path
            res.id = pm.name
            res.vip = pm.type
            res
        }
        val starLaunchWorkList = WorkModelService.selectStarReturnData()
        val starMatLists = starLaunchWorkList.map { pm ->
            val res = PixelPhoto()
            res.path = pm.path
            res.id = pm.name
            res.vip = if (pm.collection != 9) pm.type else 0
            res
        }
        // The adapters' own lists are cleared and refilled in place, and any exception from the
        // notifies is only logged.
        val list1 = mRecyclerAdapterList[0].items
        val list2 = mRecyclerAdapterList[1].items
        list1.clear()
        list2.clear()
        list1.addAll(matLists)
        list2.addAll(starMatLists)
        try {
            mRecyclerAdapterList[0].notifyDataSetChanged()
            mRecyclerAdapterList[1].notifyDataSetChanged()
        } catch (exception: Exception) {
            ErrorLogger.logError(exception)
        }
    }

    /**
     * Builds the two pages in tab order and attaches each to its adapter, so
     * onAttachedToRecyclerView sets mRecycler before the adapter needs it.
     */
    private fun createRecyclerViews(): List<GalleryRecyclerView> {
        val recyclerViews = listOf(
            GalleryRecyclerView(context),
            GalleryRecyclerView(context)
        )
        recyclerViews[0].id = R.id.gallery_recycler_work
        recyclerViews[1].id = R.id.gallery_recycler_star
        val padding = this.resources.getDimensionPixelSize(R.dimen.dimen_8dp)
        recyclerViews[0].setPadding(
            padding, 0, padding, 0
        )
        recyclerViews[1].setPadding(
            padding, 0, padding, 0
        )
        // Each decoration receives the recycler's grid column count so it can tell the first and
        // last rows apart.
        recyclerViews[0].addItemDecoration(SpaceItemDecoration(recyclerViews[0].grid))
        recyclerViews[1].addItemDecoration(SpaceItemDecoration(recyclerViews[1].grid))
        recyclerViews[0].adapter = (mRecyclerAdapterList[0])
        // After the adapters are set, change animations are turned off on both lists so that the
        // notifyItemRangeChanged and notifyDataSetChanged calls re-bind rows without a cross-fade;
        // the casts throw if an animator is not a SimpleItemAnimator.
        recyclerViews[1].adapter = (mRecyclerAdapterList[1])
        (recyclerViews[0].itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        (recyclerViews[1].itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        return recyclerViews
    }

    private fun setupTabs() {
        // Posted so that it runs after setupWithViewPager has created the tabs; it restores the
        // saved page and gives that tab its selected icon.
        mGalleryTab.post {
            val tab = mGalleryTab.getTabAt(mScreen.pagePosition)
            tab?.select()
            tab?.text =
                GalleryTabs.createTabText(mIconsSelected[mScreen.pagePosition]!!, mTitles[mScreen.pagePosition])
        }
    }

    /**
     * Order matters: items are loaded before the adapter is set, and the tab listener is added
     * before setupTabs selects the saved tab, so that selection goes through onTabSelected.
     */
    override fun setupPager() {
        loadItems()
        mGalleryPager.adapter = mAdapter
        // A limit of 2 keeps both pages alive, so switching tabs never recreates a list.
        mGalleryPager.offscreenPageLimit = 2
        mGalleryPager.child1 = mRecyclerList[0]
        mGalleryPager.child2 = mRecyclerList[1]
        mGalleryTab.setupWithViewPager(mGalleryPager)
        // Every resume of the activity reloads both lists until onDetachedFromWindow clears the
        // proxy.
        mAct.setResumeProxy { loadItems() }
        mGalleryTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.text = GalleryTabs.createTabText(mIconsNormal[tab.position]!!, mTitles[tab.position])
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The screen remembers the selected tab, so setupTabs can reselect it when the
                // view is built again.
                mScreen.pagePosition = mGalleryTab.selectedTabPosition
                tab.text =
                    GalleryTabs.createTabText(mIconsSelected[mScreen.pagePosition]!!, mTitles[mScreen.pagePosition])
            }
        })
        setupTabs()
    }

    inner class GalleryRecyclerAdapterImpl(private val type: Short) :
        RecyclerView.Adapter<GalleryRecyclerAdapterImpl.GalleryHolder>() {

        /**
         * When empty, the adapter still reports one row, an empty-state placeholder, instead of
         * zero.
         */
        var items: MutableList<PixelPhoto> = ArrayList()
        /**
         * Set in onAttachedToRecyclerView; getItemCount and onCreateViewHolder read it, so neither
         * may run before the adapter is attached.
         */
        private lateinit var mRecycler: GalleryRecyclerView

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
            if (holder is GalleryNotEmptyHolder) {
                val item = items[position]
                // Recycled holders may still carry listeners from an earlier item, so they are
                // cleared before any new ones are added.
                holder.image.setOnClickListener(null)
                holder.image.setOnLongClickListener(null)
                holder.tagImage.setOnClickListener(null)
                // The tag records which item this holder now shows, so a late load for an item
                // that has since scrolled away is ignored.
                holder.image.tag = item.id
                val it = mAct.container2.bitmapCache.get(item.id)
                bindVipTag(holder, item)
                // A cached bitmap is used only if it is not recycled and the item reports
                // unchanged user data; otherwise a fresh load is started.
                if (it != null && !it.isRecycled && item.isUserDataNotChange) {
                    holder.image.setImageBitmap(it)
                    holder.image.setOnClickListener {
                        clickListener(
                            it as ImageView,
                            item,
                            position,
                            type
                        )
                    }
                    // Only favourites rows get long-click and tag-tap handlers, and both open the
                    // same un-star dialog.
                    if (type == 1.toShort()) {
                        holder.image.setOnLongClickListener {
                            itemLongClickListener(
                                it as ImageView,
                                item,
                                position
                            )
                        }
                        holder.tagImage.setOnClickListener {
                            itemLongClickListener(
                                it as ImageView,
                                item,
                                position
                            )
                        }
                    }

                } else {
                    // The old image is cleared first so a reused holder does not show the previous
                    // item while loading.
                    holder.image.setImageBitmap(null)
                    // The load subscription is handed to disposables.b.
                    disposables.b(
                        item.`loadLocalhost`(
                            object : FirebaseLoader.LoadCallback<Bitmap> {

                                override fun onError(e: Throwable) {
                                    ErrorLogger.logError(e)
                                }

                                override fun onSuccess(data: Bitmap) {
                                    // Bitmap and listeners are applied only if the holder still
                                    // shows this item; the bitmap is cached either way.
                                    if ((holder as GalleryNotEmptyHolder).image.tag == item.id) {
                                        holder.image.setImageBitmap(data)
                                        holder.image.setOnClickListener {
                                            clickListener(
                                                it as ImageView,
                                                item,
                                                position,
                                                type
                                            )
                                        }
                                        if (type == 1.toShort()) {
                                            holder.image.setOnLongClickListener {
                                                itemLongClickListener(
                                                    it as ImageView,
                                                    item,
                                                    position
                                                )
                                            }
                                            holder.tagImage.setOnClickListener {
                                                itemLongClickListener(
                                                    it as ImageView,
                                                    item,
                                                    position
                                                )
                                            }
                                        }
                                    }
                                    mAct.container2.bitmapCache.put(item.id, data)
                                }

                            })
                    )
                }
            } else if (holder is GalleryEmptyHolder) {
                // Works show a static icon, while favourites show the Lottie animation, each with
                // its own empty-state text.
                if (type == 0.toShort()) {
                    holder.icon.visibility = View.VISIBLE
                    holder.animation.visibility = View.GONE
                    holder.animation.a()
                    holder.text.setText(R.string.work_is_empty)
                } else {
                    holder.icon.visibility = View.GONE
                    holder.animation.visibility = View.VISIBLE
                    holder.animation.d()
                    holder.text.setText(R.string.star_is_empty)
                }
            }
        }

        /**
         * Runs only for favourites and non-VIP users. vip 8 shows the VIP tag, 4 shows the
         * ad-video tag and 0 hides it; any other value leaves the visibility from a previous
         * binding unchanged.
         */
        private fun bindVipTag(holder: GalleryNotEmptyHolder, item: PixelPhoto) {
            if(type == 0.toShort()) return
            if (App.Companion.getInstance().isVip()) {
                holder.vipImage.visibility = View.GONE
                return
            }
            when (item.vip) {
                0 -> holder.vipImage.visibility = View.GONE
                8 -> {
                    holder.vipImage.setImageResource(R.drawable.ic_vip_tag_large)
                    holder.vipImage.visibility = View.VISIBLE
                }
                4 -> {
                    holder.vipImage.setImageResource(R.drawable.ic_ad_video_tag_large)
                    holder.vipImage.visibility = View.VISIBLE
                }
            }
        }

        val clickListener: (
            view: ImageView,
            item: PixelPhoto,
            index: Int,
            type: Short) -> Unit = itemOnClickListenerX

        /**
         * Returns true so the long click is consumed. On OK the star function runs; its callback
         * removes the row at the index captured when the row was bound and re-binds the whole
         * list.
         */
        var itemLongClickListener: (
            view: ImageView,
            item: PixelPhoto,
            index: Int) -> Boolean = { view: ImageView, item: PixelPhoto, index: Int ->
            val dialog = AlertDialog.Builder(view.context)
                .setTitle(R.string.cancel_star)
                .setMessage(R.string.cancel_star_current)
                .setNegativeButton(
                    R.string.cancel,
                    CancelClickListener
                )
                .setPositiveButton(
                    R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                    PixelPhotoLongClickStarFunction.Companion.getStarFunction()
                        .invoke(item, view.context) {
                            mRecyclerAdapterList[1].items.removeAt(index)
                            mRecyclerAdapterList[1].notifyItemRemoved(index)
                            mRecyclerAdapterList[1].notifyItemRangeChanged(
                                0, itemCount
                            )
                            // first throws if the photo is absent from the activity's photos list;
                            // otherwise the photo's star field is set to 2.
                            mAct.container2.photos
                                .first { it.id == item.id }.star =
                                2.toByte()
                        }
                }
                .create()
            dialog.show()
            true
        }

        override fun getItemCount(): Int {
            // Also tells the recycler whether it is empty, on each call.
            return if (items.size <= 0) {
                mRecycler.setEmpty(true)
                1
            } else {
                mRecycler.setEmpty(false)
                items.size
            }
        }

        /**
         * Type 0 is the single empty placeholder and type 1 a photo card, matching the count
         * returned by getItemCount.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items.size <= 0) 0 else 1
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.mRecycler = recyclerView as GalleryRecyclerView
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): GalleryHolder {
            return if (viewType == 1) {
                val item = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_card_work, parent, false)
                // Cards are square and fill one grid column: with an inner width of 960 px, grid 3
                // and mMargin 5, the width is 960 / 3 - 10 = 310 and the height is 310.
                var targetW = mRecycler.width - mRecycler.paddingLeft - mRecycler.paddingRight
                var param = item.layoutParams as RecyclerView.LayoutParams
                param.width = (targetW / mRecycler.grid - (mMargin shl 1))
                param.height = param.width
                param.setMargins(mMargin, 0, mMargin, 0)
                item.layoutParams = param
                val holder = GalleryNotEmptyHolder(item)
                // Works cards never show the tag or VIP badge; favourites cards always show the
                // tag, and bindVipTag decides the badge.
                if(type == 0.toShort()) {
                    holder.tagImage.visibility = View.GONE
                    holder.vipImage.visibility = View.GONE
                } else {
                    holder.tagImage.visibility = View.VISIBLE
                }
                holder
            } else {
                val item = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gallery_empty, parent, false)
                val targetW = mRecycler.width - mRecycler.paddingLeft - mRecycler.paddingRight
                // The placeholder is 360 dp wide but at most 80 % of the inner width, and is
                // centred: with an inner width of 1000 and 360 dp at 1080 px, the width is 800 and
                // each margin is 100.
                var targetAWidth = DimenUtils.dp2px(360f)
                val cw = targetW * 0.8f
                if (cw < targetAWidth) targetAWidth = cw.toInt()
                var param = item.layoutParams as RecyclerView.LayoutParams
                param.width = targetAWidth
                var margin = targetW - targetAWidth ushr 1
                param.setMargins(margin, 0, margin, 0)
                item.layoutParams = param
                GalleryEmptyHolder(item)
            }
        }

        /**
         * Common base, so one adapter type can hold both card and placeholder holders.
         */
        open inner class GalleryHolder(item: View) : RecyclerView.ViewHolder(item)

        inner class GalleryNotEmptyHolder(item: View) : GalleryHolder(item) {
            val image: ImageView = itemView.findViewById<PixelatedView>(R.id.mItemCardImage)
            val tagImage: ImageView = itemView.findViewById<AppCompatImageView>(R.id.mItemCardTagImage)
            val vipImage: ImageView = itemView.findViewById<AppCompatImageView>(R.id.mItemCardVip)
        }

        inner class GalleryEmptyHolder(item: View) : GalleryHolder(item) {
            val animation: LottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.mGalleryStarTint)!!
            val icon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.mGalleryWorkTint)!!
            val text: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.mGalleryTextTint)!!

            init {
                var param = animation.layoutParams
                // The animation height is the smaller of 360 dp and 0.8 × 0.8 of the screen width:
                // on a 1080 px screen, 864 × 0.8 = 691.2 gives 691 if 360 dp is larger.
                val width =
                    (DimenUtils.getScreenWidth(this@GalleryView) * 0.8f).toInt() * 0.8f
                val height = DimenUtils.dp2px(360f)
                param.height = if (width < height) width.toInt() else height
                animation.layoutParams = param
            }

        }
    }

    /**
     * One shared listener for every un-star dialog's negative button.
     */
    private object CancelClickListener :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

    }

    inner class SpaceItemDecoration(private val grid: Int) :
        RecyclerView.ItemDecoration() {

        /**
         * Each item gets mMargin above and below. The first grid positions get double top space
         * and the last grid positions double bottom space, with the top rule winning: with grid 3
         * and 5 items, positions 0 to 2 get a doubled top and 3 to 4 a doubled bottom.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            outRect.top = mMargin
            outRect.bottom = mMargin
            when {
                childAdapterPosition < grid -> outRect.top = mMargin shl 1
                childAdapterPosition >= parent.adapter!!.itemCount - grid -> outRect.bottom =
                    mMargin shl 1
            }
        }
    }

    companion object
}
