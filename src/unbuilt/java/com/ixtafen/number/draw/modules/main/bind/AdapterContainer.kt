/*
 * A single shared holder keeps the home screen's photo lists and its category containers, and
 * rebuilds the containers from one flat photo list. A rebuild sorts each photo of parentContainer
 * into the swapContainer of every matching InnerContainer, may put a video banner and an ad banner
 * at the head of topicList, extends the first two containers with daily recommend and VIP photos,
 * and then publishes every swap list through refresh. Containers must be registered with
 * addContainer before a rebuild, because the rebuild reads containers[0] and containers[1] by
 * index. Adapters are made lazily for each container, and tryNotifyUpdate tells them when to
 * redraw.
 */
package com.ixtafen.number.draw.modules.main.bind

import android.annotation.SuppressLint
import android.app.Activity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.ad.action.impl.TopicAdAction
import com.ixtafen.number.draw.ad.utils.AdFunc
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.entity.Category
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.modules.main.modules.gallery.GalleryData
import com.ixtafen.number.draw.modules.main.modules.home.adapter.IndexAdapter
import com.ixtafen.number.draw.share.constant.EntryConstant
import com.ixtafen.number.draw.share.constant.InternalRecommend
import com.ixtafen.number.draw.share.constant.InternalTopicCacheV2Json
import com.ixtafen.number.draw.share.constant.InternalVip
import com.ixtafen.number.draw.share.constant.TopicConstant
import com.ixtafen.number.draw.share.constant.UserWorksConstant
import com.ixtafen.number.draw.utils.CategoryUtils
import com.ixtafen.number.draw.utils.PixelPhotoAlbum

/**
 * The private constructor leaves the lazy instance in the companion as the only way to get this
 * object.
 */
class AdapterContainer private constructor() {

    companion object {
        @JvmStatic
        val instance: AdapterContainer by lazy { AdapterContainer() }
    }

    lateinit var container_vip: InnerContainer
    /**
     * This value is taken again at every rebuild. Category containers only take photos whose time
     * is before it, and the video banner needs a photo whose time is at or after it.
     */
    var initTime = NewPixelUtils.now()
        private set

    var showNewTag = NewPixelUtils.showNewTag()
        private set

    /**
     * Only photos whose time is at or before this cutoff are added to the daily recommend
     * container.
     */
    var recommendedTime = App.inst.currentRecommendedTime()

    /**
     * Only photos whose time is at or before this cutoff are added to the daily VIP container.
     */
    var vipTime = App.inst.currentVipTime()

    var topicPosition = 0

    var topicAllPosition = 0

    val topicList: MutableList<TopicEntity> = TopicConstant.getTopicList()

    val vipList: List<PixelPhoto> = InternalVip.getInternalVipPixelPhotos()

    val topicListV2: List<TopicEntity> = InternalTopicCacheV2Json.getTopicCacheList()

    val userWorks: List<PixelPhoto> = UserWorksConstant.getUserWorks()

    val entryList: List<PixelPhoto> = EntryConstant.getPixelPhotos()

    val parentContainer: List<PixelPhoto> = arrayListOf()

    val album = PixelPhotoAlbum()
    val containers: MutableList<InnerContainer> = ArrayList()

    val adAction: TopicAdAction by lazy { TopicAdAction() }

    /**
     * This returns adAction.ad while adAction holds an ad, and null otherwise, so the caller can
     * skip the ad slot.
     */
    private fun createAdBannerEntity(): TopicEntity? {
        return if (adAction.isNotEmpty()) {
            adAction.ad
        } else {
            null
        }
    }

    /**
     * Builds a type 2 topic for the given photo. Every text field of its Category title gets the
     * same localized string.
     */
    private fun createVideoBannerEntity(activity: Activity, photo: PixelPhoto): TopicEntity {
        val entity = TopicEntity()
        entity.type = 2
        entity.pixelPhoto = photo
        entity.data.topImg = photo.id
        entity.data.color = "#FFFFFF"
        entity.data.subColor = "#24C874"
        val str = activity.getString(R.string.daily_pic)
        entity.data.title =
            Category(0, str, str, str, str, str, str, str, str, str, str, str, str, str, str)
        return entity
    }

    private fun refresh() {
        for (container in containers) {
            container.swapData()
        }
    }

    fun addContainer(title: String, tag: Int) {
        val container = InnerContainer(tag, title)
        containers.add(container)
    }

    val galleryData = GalleryData()


    /**
     * This is synchronized on the singleton, so two rebuilds cannot interleave their writes to the
     * swap lists. fastBreak lets only the first vip 4 photo at or after initTime become the
     * banner. Later such photos fall through to the tag 0 container like any other photo. A photo
     * can land in several containers when CategoryUtils matches more than one tag.
     */
    @Synchronized
    fun notifyDataSetChangedRunThreadIO(activity: Activity) {
        initTime = NewPixelUtils.now()
        showNewTag = NewPixelUtils.showNewTag()
        recommendedTime = App.inst.currentRecommendedTime()
        vipTime = App.inst.currentVipTime()
        // 查找list全部图片并按标签分类
        var fastBreak = false
        for (pixelPhoto in parentContainer) {
            for (container in containers) {
                if (container.tag == 0) {
                    if (pixelPhoto.vip == 4 && !fastBreak && pixelPhoto.time >= initTime) {
                        fastBreak = true
                        // Every non-type-0 entry is dropped first, so the banners left by a
                        // previous rebuild are removed before new ones go in.
                        topicList.removeIf { it.type != 0 }
                        topicList.add(0, createVideoBannerEntity(activity, pixelPhoto))
                        if (AdFunc.iShowNativeAd()) {
                            adAction.initData()
                            val adBanner = createAdBannerEntity()
                            if (adBanner != null) {
                                // Index 2 puts the ad after the video banner and after the first
                                // remaining topic.
                                topicList.add(2, adBanner)
                            }
                        }
                    } else {
                        container.swapContainer.add(pixelPhoto)
                    }
                } else if (pixelPhoto.time < initTime && CategoryUtils.isInclude(
                        pixelPhoto.category, container.tag
                    )
                ) {
                    container.swapContainer.add(pixelPhoto)
                }
            }
        }

        // childContainer still holds the previous rebuild's result here, and first() needs it to
        // be non-empty. Example: with daily photos [c, b, a] and children [a, x], c and b are
        // added if their time has been reached, the loop stops at a, and the list ends as [c, b,
        // a, x].
        val dailyRecommend = containers[0]
        if (dailyRecommend.tag == 10) {
            val recommendToday = InternalRecommend.getDailyPixelPhotos()

            val homeRecommend = dailyRecommend.childContainer.first()
            for (pixel in recommendToday) {
                if (pixel.id == homeRecommend.id) break
                if (recommendedTime >= pixel.time) {
                    dailyRecommend.swapContainer.add(pixel)
                }
            }
            dailyRecommend.swapContainer.addAll(dailyRecommend.childContainer)
        }


        // 限时Vip
        val dailyVip = containers[1]
        // The VIP container follows the same steps as the daily recommend one, using its own list
        // and the vipTime cutoff.
        if (dailyVip.tag == 11) {
            val vipToday = InternalVip.getDailyVipPixelPhotos()

            val homeVip = dailyVip.childContainer.first()
            for (pixel in vipToday) {
                if (pixel.id == homeVip.id) break
                if (vipTime >= pixel.time) {
                    dailyVip.swapContainer.add(pixel)
                }
            }
            dailyVip.swapContainer.addAll(dailyVip.childContainer)
        }
        refresh()
    }

    /**
     * A work is routed by its name prefix: internal_ and r_ go to containers[0], vip_ goes to
     * containers[1], and any other name goes to parentContainer. Only the first photo with a
     * matching id is updated. Any exception, such as a missing container, is swallowed.
     */
    fun updateUserWork(work: UserWork?) {
        work ?: return
        try {
            if (work.name.startsWith("internal_") || work.name.startsWith("r_")) {
                for (pixel in containers[0].childContainer) {
                    if (pixel.id == work.name) {
                        pixel.tryLoadConfigs(work)
                        break
                    }
                }
            } else if (work.name.startsWith("vip_")) {
                for (pixel in containers[1].childContainer) {
                    if (pixel.id == work.name) {
                        pixel.tryLoadConfigs(work)
                        break
                    }
                }
            } else {
                for (pixel in parentContainer) {
                    if (pixel.id == work.name) {
                        pixel.tryLoadConfigs(work)
                        break
                    }
                }
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Each container uses a pair of lists. A rebuild writes into swapContainer, and swapData then
     * copies it into childContainer, which is the list the adapters read.
     */
    inner class InnerContainer(val tag: Int, val title: String) {

        val childContainer: MutableList<PixelPhoto> = arrayListOf()
        val swapContainer: MutableList<PixelPhoto> = ArrayList()
        private var adapter: IndexAdapter.WrapCategoryAdapter? = null
        var position = 0

        /**
         * The category adapter is created once and cached. The ad-wrapping adapter is returned
         * when one exists, and the real adapter otherwise.
         */
        fun getAdapter(indexAdapter: IndexAdapter): RecyclerView.Adapter<*> {
            if (adapter == null) {
                adapter = indexAdapter.createCategoryAdapter(this)
            }
            val adAdapter = adapter!!.adAdapter
            return adAdapter ?: adapter!!.realAdapter
        }

        /**
         * The swap list is emptied after the copy, so the next rebuild starts from nothing.
         */
        @Synchronized
        fun swapData() {
            childContainer.clear()
            childContainer.addAll(swapContainer)
            swapContainer.clear()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun tryNotifyUpdate() {
            adapter ?: return
            val adAdapter = adapter!!.adAdapter
            if (adAdapter != null) {
                adAdapter.notifyDataSetChanged()
            } else {
                adapter!!.realAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Counts entry photos per difficulty bucket using integer division, so a difficulty of 2500
     * counts toward level 2. The map is computed once, with no lock.
     */
    val entryLevels: Map<Int, Int> by lazy(LazyThreadSafetyMode.NONE) {
        val levels = ArrayMap<Int, Int>()
        entryList.forEach {
            val level = it.difficulty / 1000
            levels[level] = (levels[level] ?: 0) + 1
        }
        levels
    }
}
