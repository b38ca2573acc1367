/*
 * Shows a two-tab gallery: a pager holds two grid RecyclerViews, one listing works (adapter type
 * 0) and one listing starred photos (adapter type 1). onFinishInflate creates the disposable
 * container and, when a GalleryScreen key is present, fills both adapters from PixelCatalog's
 * cached gallery data. It then re-queries on an IO thread and replaces both lists on the main
 * thread, and onResume repeats that query. Tapping a work opens a share preview, and a positive
 * result removes that work, using the index kept in selectedPosition. Tapping a starred photo goes
 * to the activity's photo opener, and a long press or the star button on a starred photo asks
 * before removing it.
 */
package com.ixtafen.number.draw.modules.main.modules.gallery

import me.solvino.common.function.DensityUtils
import app.main.screens.ActivityHolder
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import app.home.PixelCatalog
import app.photo.FavoriteToggle
import tabs.newTabTitle
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.airbnb.lottie.LottieAnimationView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.gallery.view.GalleryRecyclerView
import com.ixtafen.number.draw.modules.main.modules.gallery.view.GalleryViewPager
import com.ixtafen.number.draw.share.action.SharePreviewDialog
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import resources.ErrorReporter
import progress.PercentProgressDrawable
import navigation.Navigator
import app.support.MainHandler

class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LifecycleAware {

    /**
     * Gap unit in pixels: each cell gets this on its left and right sides and on its top and
     * bottom (via SpaceItemDecoration), and the outer edges of the grid get double.
     */
    private val margin by lazy { DensityUtils.dip2px(2f) }
    /**
     * Index in the works list of the item open in the preview dialog; -1 means none. Set by
     * onItemClick and reset after a removal in the dialog listener.
     */
    private var selectedPosition: Int = -1
    /**
     * Assigned only in onFinishInflate; subscribeLoad, onResume and onDetachedFromWindow all touch
     * it, so they must not run before inflation finishes.
     */
    private lateinit var disposables: CompositeDisposable

    /**
     * Resolved on first use; the !! throws if Navigator has no "BASE" ActivityHolder for this
     * context.
     */
    private val act by lazy(LazyThreadSafetyMode.NONE) {
        Navigator.getService<ActivityHolder>("BASE", context)!!.activity
    }
    /**
     * The !! throws when no GalleryScreen key exists; setupGallery, which reads it, is only
     * started after that key was checked.
     */
    private val screen by lazy(LazyThreadSafetyMode.NONE) { Navigator.getKey<GalleryScreen>(this)!! }

    /**
     * Type 1 (the starred adapter) hands the photo to the activity's photo opener. Any other type
     * shows the preview with the bitmap from the image loader's cache and remembers the position
     * for the dialog result.
     */
    private val onItemClick: (ImageView, GalleryItemData, Int, Short) -> Unit = { view, itemData, position, type ->
        if (type == 1.toShort()) {
            act.getPhotoOpener().photoAction.invoke(itemData.photo!!, view, position, "GalleryPage")
        } else {
            PixelCatalog.instance.let {
                previewDialog.showPreview(itemData.work, itemData.photo!!, it.imageLoader.cache.get(itemData.photo!!.id))
                selectedPosition = position
            }
        }
        ErrorReporter.report("GalleryView", "点击成功,index->$position")
    }
    /**
     * Building the recyclers also forces recyclerAdapterList, because each recycler is given its
     * matching adapter.
     */
    private val recyclerList by lazy(LazyThreadSafetyMode.NONE) { createRecyclers() }
    private val galleryPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<GalleryViewPager>(R.id.galleryPager) }
    private val galleryTab by lazy(LazyThreadSafetyMode.NONE) { findViewById<TabLayout>(R.id.galleryTab) }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { GalleryPagerImpl(recyclerList) }
    /**
     * Indexed by tab position (0 works, 1 starred) and used for the selected tab; the drawables
     * may be null, and the tab handlers apply !! to them.
     */
    private val drawables = arrayOf(
        ContextCompat.getDrawable(context, R.drawable.icon_gallery_tab_artworks),
        ContextCompat.getDrawable(context, R.drawable.icon_gallery_tab_start)
    )
    /**
     * Same indexing as drawables, used for unselected tabs.
     */
    private val drawablesInactive = arrayOf(
        ContextCompat.getDrawable(context, R.drawable.icon_gallery_tab_artworks_inactive),
        ContextCompat.getDrawable(context, R.drawable.icon_gallery_tab_start_inactive)
    )
    private val appbarGallery by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.appbarGallery) }
    /**
     * Tab titles, in the same index order as the icon arrays.
     */
    private val titles = arrayOf(
        context.getString(R.string.artworks_title),
        context.getString(R.string.favorite_title)
    )

    private val previewDialog: SharePreviewDialog by lazy(LazyThreadSafetyMode.NONE) {
        SharePreviewDialog(act, object : SharePreviewDialog.ResultListener {
            override fun onResult(item: Boolean) {
                // A true result drops the previewed work from list 0 and refreshes list 1; a false
                // result changes nothing.
                if(item) {
                    // Skips when nothing is selected (-1) or when the stored index lies beyond the
                    // current count.
                    if (selectedPosition < 0 || selectedPosition >= recyclerAdapterList[0].itemCount) return
                    recyclerAdapterList[0].dataList().removeAt(selectedPosition).let {
                        recyclerAdapterList[0].apply {
                            notifyItemRemoved(selectedPosition)
                            // Rebinds every row from the removed index on, so holders pick up
                            // their shifted positions; holders keep the index they were bound with
                            // and use it on click.
                            notifyItemRangeChanged(selectedPosition, itemCount)
                        }
                        selectedPosition = -1
                    }
                    try {
                        // The starred list is refreshed in full; a failure is reported instead of
                        // propagating out of the dialog callback.
                        recyclerAdapterList[1].notifyDataSetChanged()
                    }catch (error: Exception) {
                        ErrorReporter.report(error)
                    }
                }
            }
        })
    }

    /**
     * Index 0 gets the works adapter and index 1 the starred adapter. Both get the same side
     * padding and spacing decoration, and change animations are off so range rebinds after a
     * removal don't cross-fade.
     */
    private fun createRecyclers(): List<GalleryRecyclerView> {
        return listOf(
            GalleryRecyclerView(context),
            GalleryRecyclerView(context)
        ).apply {
            this[0].id = R.id.galleryRecyclerWrork
            this[1].id = R.id.galleryRecyclerFavorite

            val sidePadding = resources.getDimensionPixelSize(R.dimen.margin_center_less)
            this[0].setPadding(sidePadding, 0, sidePadding, 0)
            this[1].setPadding(sidePadding, 0, sidePadding, 0)

            this[0].addItemDecoration(SpaceItemDecoration(this[0].grid))
            this[1].addItemDecoration(SpaceItemDecoration(this[1].grid))

            this[0].adapter = recyclerAdapterList[0]
            this[1].adapter = recyclerAdapterList[1]
            (this[0].itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            (this[1].itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * The list index matches the adapter type. That type picks the click route, the empty-state
     * look and whether the star button shows.
     */
    private val recyclerAdapterList by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            GalleryRecyclerAdapterImpl(0),
            GalleryRecyclerAdapterImpl(1)
        )
    }

    inner class GalleryRecyclerAdapterImpl(private val type: Short) : RecyclerView.Adapter<GalleryRecyclerAdapterImpl.GalleryHolder>() {
        /**
         * Set in onAttachedToRecyclerView; getItemCount and onCreateViewHolder read it, so the
         * adapter must be attached before they run.
         */
        private lateinit var recycler: GalleryRecyclerView
        private val items = mutableListOf<GalleryItemData>()
        /**
         * On confirmation, FavoriteToggle's completion callback removes the row from the starred
         * adapter (always recyclerAdapterList[1]) and sets star = 2 on the matching photo in
         * incomingPhotos. first throws if no photo there has that id. Returns true so a long press
         * counts as handled.
         */
        private val removeFavoriteAction: Function3<ImageView, PixelPhoto, Int, Boolean> = { view, photo, index ->
            val dialog = AlertDialog.Builder(view.context)
                .setTitle(R.string.favorite)
                .setMessage(R.string.favorite_remove_tip)
                .setNegativeButton(R.string.ng_cancel) { dialog, _ ->
                    dialog.cancel()
                }
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    FavoriteToggle.removeFavoriteAction.invoke(photo, view.context) {
                        recyclerAdapterList[1].items!!.removeAt(index).let {
                            recyclerAdapterList[1].apply {
                                notifyItemRemoved(index)
                                // Rebinds from index 0 with this adapter's count, so the indices
                                // held by the remaining holders are refreshed.
                                notifyItemRangeChanged(0, this@GalleryRecyclerAdapterImpl.itemCount)
                            }
                        }
                        PixelCatalog.instance.incomingPhotos.first { item ->  item.id == photo.id}.star = 2
                    }
                }
                .create()
            dialog.show()
            true
        }

        init {
            // Ids come from each work's id, so those ids must be unique within one list; the
            // placeholder row uses the default id.
            setHasStableIds(true)
        }

        fun dataList(): MutableList<GalleryItemData> {
            return items
        }
        
        // An empty list still shows a single placeholder item.
        override fun getItemCount(): Int {
            // Also switches the recycler's empty state as a side effect. For example, 0 items
            // gives count 1 (the placeholder) and setEmpty(true).
            return if (items.isEmpty()) {
                recycler.setEmpty(true)
                1
            } else {
                recycler.setEmpty(false)
                items.size
            }
        }

        override fun getItemId(position: Int): Long {
            return if (items.isEmpty()) {
                super.getItemId(position)
            } else {
                // The !! throws if an item has no work.
                items[position].work!!.id
            }
        }

        override fun getItemViewType(position: Int): Int {
            // 0 marks the placeholder and 1 a real item; onCreateViewHolder inflates a layout
            // based on this.
            return if (items.isEmpty()) 0 else 1
        }

        override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
            if (holder is GalleryNotEmptyHolder) {
                holder.bind(position)
            } else if (holder is GalleryEmptyHolder) {
                // The works placeholder shows a static icon and stops the animation; the starred
                // placeholder hides the icon and plays the Lottie animation.
                if (type == 0.toShort()) {
                    holder.icon.visibility = View.VISIBLE
                    holder.animation.visibility = View.GONE
                    holder.animation.cancelAnimation()
                    holder.text.setText(R.string.gallery_tip)
                } else {
                    holder.icon.visibility = View.GONE
                    holder.animation.visibility = View.VISIBLE
                    holder.animation.playAnimation()
                    holder.text.setText(R.string.toast_no_favorite)
                }
            }
        }

        fun favoriteAction() = removeFavoriteAction

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
            if (viewType == 1) {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false).also {
                    val recyclerWidth = recycler.width - recycler.paddingLeft - recycler.paddingRight
                    it.layoutParams = (it.layoutParams as RecyclerView.LayoutParams).apply {
                        // Square cells: with 1000 px of content width, grid 3 and margin 5, the
                        // side is 1000/3 − 10 = 323 px, plus 5 px on each side, which makes 333 px
                        // per column.
                        height = recyclerWidth / recycler.grid - margin.shl(1)
                        width = height
                        setMargins(margin, 0, margin, 0)
                    }
                }
                return GalleryNotEmptyHolder(itemView).also {
                    // Works cells start with the star button and VIP icon hidden; updateVip can
                    // still show the icon when a photo has progress.
                    if (type == 0.toShort()) {
                        it.actionButton.visibility = View.GONE
                        it.vipIcon.visibility = View.GONE
                    } else {
                        it.actionButton.visibility = View.VISIBLE
                    }
                }
            }
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_empty, parent, false).also {
                val recyclerWidth = recycler.width - recycler.paddingLeft - recycler.paddingRight
                it.layoutParams = (it.layoutParams as RecyclerView.LayoutParams).apply {
                    // The placeholder is 80% of the content width, capped at 360dp, and centred
                    // with half the leftover space on each side. For example, at 1000 px with a
                    // cap above 800, the width is 800 and each margin is 100.
                    val maxWidth = DensityUtils.dip2px(360f)
                    val scaledWidth = recyclerWidth * 0.8f
                    width = if (scaledWidth < maxWidth) scaledWidth.toInt() else maxWidth
                    val marginH = (recyclerWidth - width).ushr(1)
                    setMargins(marginH, 0, marginH, 0)
                }
            }
            return GalleryEmptyHolder(itemView)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // The cast throws if this adapter is attached to any other RecyclerView type.
            recycler = recyclerView as GalleryRecyclerView
        }

        open inner class GalleryHolder(item: View) : RecyclerView.ViewHolder(item)

        inner class GalleryEmptyHolder(item: View) : GalleryHolder(item) {
            val animation: LottieAnimationView = ViewCompat.requireViewById(item, R.id.gallery_empty_animation)
            val icon: ImageView = ViewCompat.requireViewById(item, R.id.gallery_empty_icon)
            val text: TextView = ViewCompat.requireViewById(item, R.id.gallery_empty_text)

            init {
                // The animation height is 80% of 80% of the screen width, capped at 360dp. For
                // example, 1080 px gives 864, then 691.2, then 691 px.
                val animationHeight = (DensityUtils.getAppScreenWidth(this@GalleryView) * 0.8f).toInt() * 0.8f
                val maxWidth = DensityUtils.dip2px(360f)
                animation.apply {
                    layoutParams = layoutParams.apply {
                        height = if (animationHeight < maxWidth) animationHeight.toInt() else maxWidth
                    }
                }
            }
        }

        inner class GalleryNotEmptyHolder(item: View) : GalleryHolder(item),
            View.OnClickListener, View.OnLongClickListener {
            /**
             * The index captured in bind and passed to the click handlers; it only changes when
             * the holder is rebound.
             */
            private var position: Int = 0
            private var photo: PixelPhoto? = null
            private var itemData: GalleryItemData? = null
            private val thumb: ImageView = ViewCompat.requireViewById(item, R.id.galleryThumb)
            private val progress = PercentProgressDrawable.createSmall()
            val actionButton: ImageView = ViewCompat.requireViewById(item, R.id.galleryFavorite)
            val vipIcon: ImageView = ViewCompat.requireViewById(item, R.id.galleryVip)

            /**
             * Click handlers are attached only once the thumbnail has loaded, so taps on a cell
             * that is still loading do nothing. Long press and the star button are wired only in
             * the starred adapter.
             */
            private fun onBitmapLoaded(adapter: GalleryRecyclerAdapterImpl, photo: PixelPhoto, bitmap: Bitmap) {
                thumb.setOnClickListener(this)
                if (adapter.type == 1.toShort()) {
                    thumb.setOnLongClickListener(this)
                    actionButton.setOnClickListener(this)
                }
            }

            private fun updateVip(photo: PixelPhoto) {
                // Positive progress shows the percent drawable in the VIP slot for either adapter.
                // Otherwise a VIP tag shows only in the starred list when consent is not granted:
                // vip 0 hides it, 4 and 8 pick a tag, and any other value leaves the icon as it
                // was.
                if (photo.progress > 0f) {
                    progress.progress = photo.progress
                    vipIcon.setImageDrawable(progress)
                    vipIcon.postInvalidateOnAnimation()
                    vipIcon.visibility = View.VISIBLE
                } else {
                    if (type != 0.toShort() && !App.getInstance().isConsentGranted()){
                        when (photo.vip) {
                            0 -> {
                                vipIcon.visibility = View.GONE
                            }

                            4 -> {
                                vipIcon.setImageResource(R.drawable.ic_vip_tag)
                                vipIcon.visibility = View.VISIBLE
                            }

                            8 -> {
                                vipIcon.setImageResource(R.drawable.ic_vip_tag3)
                                vipIcon.visibility = View.VISIBLE
                            }
                        }
                    }else {
                        vipIcon.visibility = View.GONE
                    }
                }
            }

            fun bind(index: Int) {
                position = index
                val data = dataList()[index]
                val photo = data.photo!!.also { this.photo = it }
                itemData = data
                // Clears the previous binding's listeners first, so a recycled holder can't fire
                // for its old item before the new bitmap arrives.
                thumb.setOnClickListener(null)
                thumb.setOnLongClickListener(null)
                actionButton.setOnClickListener(null)
                PixelCatalog.instance.imageLoader.newRequest(photo).placeholder(null)
                    .listener { photo, bitmap -> onBitmapLoaded(this@GalleryRecyclerAdapterImpl, photo, bitmap) }
                    .into(thumb, true)
                updateVip(photo)
            }

            override fun onClick(v: View) {
                // Dispatches by view id: the thumbnail goes to onItemClick and the star button to
                // the remove-favorite confirmation.
                when (v.id) {
                    R.id.galleryThumb -> {
                        val item = itemData ?: return
                        onItemClick.invoke(v as ImageView, item, position, type)
                    }
                    R.id.galleryFavorite -> {
                        val photo = this.photo ?: return
                        favoriteAction().invoke(v as ImageView, photo, position)
                    }
                }
            }

            override fun onLongClick(v: View): Boolean {
                val photo = photo ?: return false
                // Returns the action's result, which is true once the confirmation dialog is
                // shown.
                return favoriteAction().invoke(v as ImageView, photo, position)
            }
        }
    }

    /**
     * Each cell gets one margin above and below; the first row gets double on top and the last row
     * gets double at the bottom.
     */
    inner class SpaceItemDecoration(private val grid: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            with(outRect) {
                top = margin
                bottom = margin
                when {
                    // The first matching branch wins. With grid 3 and 10 items, positions 0–2 get
                    // the larger top and 7–9 the larger bottom. With 2 items, both get only the
                    // larger top.
                    position < grid -> top = margin.shl(1)
                    // A detached or removed view reports position −1, which falls into the first
                    // branch above.
                    position >= parent.adapter!!.itemCount - grid -> bottom = margin.shl(1)
                }
            }
        }
    }

    private fun setupGallery() {
        // Lists are filled before the pager gets its adapter, so the first layout already has data
        // when cached data exists.
        loadGalleryData()

        galleryPager.adapter = adapter
        // A limit of 2 keeps both pages alive, so neither recycler is destroyed while the other
        // tab is shown.
        galleryPager.offscreenPageLimit = 2
        galleryPager.child1 = recyclerList[0]
        galleryPager.child2 = recyclerList[1]

        galleryTab.setupWithViewPager(galleryPager)
        galleryTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The selected index is stored on the screen key so selectInitialTab can restore
                // it; it also picks the active icon and title.
                screen.page = galleryTab.selectedTabPosition
                val drawableStart = drawables[screen.page]
                val title = titles[screen.page]
                tab.text = newTabTitle(drawableStart!!, title)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Unselected tabs are looked up by their own position, not by screen.page.
                val drawableStart = drawablesInactive[tab.position]
                val title = titles[tab.position]
                tab.text = newTabTitle(drawableStart!!, title)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        selectTabLater()
    }

    private fun loadGalleryData() {
        val main = recyclerAdapterList[0].dataList()
        val favorite = recyclerAdapterList[1].dataList()

        val helper = PixelCatalog.instance.galleryData
        // The cached data replaces the lists only when either cached list has items; if both are
        // empty, whatever the adapters held stays until the background query returns.
        if (helper.stars.isNotEmpty() || helper.works.isNotEmpty()) {
            main.clear()
            favorite.clear()

            main.addAll(helper.works)
            favorite.addAll(helper.stars)
        }

        subscribeLoad()
    }

    private fun subscribeLoad() {
        // The query runs on an IO thread and reloadAdapters runs on the main thread; errors are
        // only printed. Every call adds a new subscription, and detaching cancels all of them.
        val disposable = Observable.fromCallable {
            loadOnBackground()
            true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            reloadAdapters()
        }, Throwable::printStackTrace)
        disposables.add(disposable)
    }

    private fun loadOnBackground() {
        PixelCatalog.instance.galleryData.query()
    }

    /**
     * Replaces both lists with the query results and rebinds in full; this runs on the main thread
     * and is the only place the lists are mutated after a load.
     */
    private fun reloadAdapters() {
        try {
            val helper = PixelCatalog.instance.galleryData
            with(recyclerAdapterList[0].dataList()) {
                clear()
                addAll(helper.works)
            }
            with(recyclerAdapterList[1].dataList()) {
                clear()
                addAll(helper.stars)
            }
            recyclerAdapterList[0].notifyDataSetChanged()
            recyclerAdapterList[1].notifyDataSetChanged()
        }catch (error: Exception) {
            ErrorReporter.report(error)
        }
    }

    /**
     * Top and bottom padding are both set to the left padding plus the larger inset. For example,
     * left 16 and inset 24 give 40. Because the base is the left padding, repeated inset passes
     * don't pile up.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat):WindowInsetsCompat {
        // The larger of the cutout's safe top inset and the status bar inset.
        val inset = maxOf(insets.displayCutout?.safeInsetTop ?: 0,
            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        // With no inset, top and bottom padding are reset to the left padding.
        val top = if (inset == 0) v.paddingLeft else v.paddingLeft + inset
        v.setPadding(v.paddingLeft, top, v.paddingRight, top)
        return insets
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        StartFreeTrialButton.showEntrance()
        val top = GodActivity.getTopInset()
        // When the activity has no recorded top inset, the listener is registered on the next
        // main-loop turn and computes the padding from the window insets instead.
        if (top == 0) {
            MainHandler.getInstance().post {
                ViewCompat.setOnApplyWindowInsetsListener(appbarGallery) { v, insets ->
                    applyInsets(v, insets)
                }
            }
        } else {
            // Despite its name, this value is applied to both the top and the bottom padding.
            val bottom = appbarGallery.paddingLeft + top
            appbarGallery.setPadding(appbarGallery.paddingLeft, bottom, appbarGallery.paddingRight, bottom)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels pending loads so reloadAdapters never runs for a detached view; the container
        // can still take new subscriptions on the next onResume.
        disposables.clear()
        StartFreeTrialButton.hide()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout editor preview skips setup, since Navigator and PixelCatalog are needed
        // there.
        if (isInEditMode) return

        disposables = CompositeDisposable()
        // Without a GalleryScreen key, the pager and tabs are never set up and the view stays
        // empty.
        if (Navigator.getKey<GalleryScreen>(this) != null) setupGallery()
    }

    private fun selectTabLater() {
        // Posting defers selection until the tabs created by setupWithViewPager exist.
        galleryTab.post(this::selectInitialTab)
    }

    private fun selectInitialTab() {
        // A page index with no tab does nothing. The text is set here as well because selecting
        // the tab that is already selected only calls onTabReselected, which does nothing.
        val tab = galleryTab.getTabAt(screen.page)
        tab?.select()
        if (tab != null) {
            val drawableStart = drawables[screen.page]
            val title = titles[screen.page]
            tab.text = newTabTitle(drawableStart!!, title)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-queries the gallery data so both lists reflect changes made elsewhere.
        subscribeLoad()
    }
}
