/*
 * Holds the home screen's photo and topic data in one lazily created instance, and sorts incoming
 * photos into titled ContainerSection lists. Callers register sections with addContainer, fill
 * incomingPhotos, then call distributePhotos. That call stages photos in each section's
 * pendingPhotos by category and date, and puts at most one new daily video photo at the head of
 * topicList. It then commits every section, replacing its photos list. routeUserWork later finds
 * the photo that a saved work belongs to by its name prefix, and sections build and cache their
 * RecyclerView adapter through IndexAdapter on demand.
 */
package app.home

import android.app.Activity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import analytics2.BitsMatcher
import analytics2.ImageLoader
import app.ads.control.AdNetworkChecker
import app.content.HomePhotos
import app.content.StickerCatalog
import app.content.TopicCatalog2
import app.content.TopicList
import app.content.VipCatalog
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.ad.action.impl.TopicAdAction
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.modules.main.modules.gallery.GalleryData
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.entity.Category
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.modules.main.modules.home.adapter.IndexAdapter

/**
 * The constructor is private, so the only instance comes from the companion's lazy instance
 * property.
 */
@Suppress("UNCHECKED_CAST")
class PixelCatalog private constructor() {
    /**
     * lateinit and never set in this class, so it must be assigned elsewhere before any read or it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var vipContainer: ContainerSection

    var savedPosition: Int = 0
    var savedOffset: Int = 0

    /**
     * Date key compared with photo.time in distributePhotos, and re-read at the start of every
     * call there.
     */
    var launchTime: Int = NewPixelUtils.getCurrentDateKey()
        private set
    
    private var isNewUser: Boolean = NewPixelUtils.isNewUserToday()
    
    /**
     * Compared with each recent sticker item's time, and refreshed on each distributePhotos call.
     */
    var userLevel: Int = App.requireApp().registerDay
        private set

    /**
     * Read only once at construction and never refreshed; it gates which recent VIP items reach
     * the second section.
     */
    private var maxLevel: Int = App.requireApp().topicsDay

    /**
     * distributePhotos calls remove and add on this list, so the source list must support mutation
     * or those calls throw UnsupportedOperationException.
     */
    val topicList: MutableList<TopicEntity> = TopicList.getTopics() as MutableList<TopicEntity>
    private val vipPixelPhotos: List<PixelPhoto> = VipCatalog.getBaseVips() as List<PixelPhoto>
    val topicCache: MutableList<TopicEntity> = TopicCatalog2.getTopics() as MutableList<TopicEntity>
    val userWorks: MutableList<PixelPhoto> = app.content.PixelCatalog.entries() as MutableList<PixelPhoto>
    val pixelPhotos: List<PixelPhoto> = HomePhotos.createHomePhotoList() as List<PixelPhoto>
    /**
     * Filled by callers; it is the input of distributePhotos and the fallback search list of
     * routeUserWork.
     */
    val incomingPhotos: MutableList<PixelPhoto> = ArrayList()
    val imageLoader: ImageLoader = ImageLoader()
    val containers: MutableList<ContainerSection> = ArrayList()
    val topicAdAction: TopicAdAction = TopicAdAction()
    val galleryData: GalleryData = GalleryData()

    /**
     * Built on first access from pixelPhotos and never recomputed; LazyThreadSafetyMode.NONE means
     * concurrent first reads may build it twice.
     */
    val difficultyCounts: Map<Int, Int> by lazy(LazyThreadSafetyMode.NONE) {
        buildDifficultyMap(this)
    }

    private fun getAdTopic(): TopicEntity? {
        if (topicAdAction.hasTopics()) {
            return topicAdAction.nextTopic()
        }
        return null
    }

    /**
     * Wraps the daily photo as a video-type topic with fixed colours, using the localized
     * picture-of-the-day text for every text slot of the Category title.
     */
    private fun createPhotoEntry(activity: Activity, photo: PixelPhoto): TopicEntity {
        val entity = TopicEntity()
        entity.type = TopicEntity.TYPE_VIDEO
        entity.pixelPhoto = photo
        entity.data.topImg = photo.id
        entity.data.color = "#FFFFFF"
        entity.data.subColor = "#24C874"
        val string = activity.getString(R.string.picture_of_the_day)
        entity.data.title = (
            Category(
                0,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string,
                string
            )
        )
        return entity
    }

    // Counts photos per difficulty bucket (difficulty / 1000)
    private fun buildDifficultyMap(catalog: PixelCatalog): ArrayMap<Int, Int> {
        val map = ArrayMap<Int, Int>()
        for (photo in catalog.pixelPhotos) {
            // Integer division: difficulties 2500 and 2999 both count toward bucket 2, and 999
            // counts toward bucket 0.
            val bucket = photo.getDifficulty() / 1000
            map[bucket] = (map[bucket] ?: 0) + 1
        }
        return map
    }

    /**
     * Chooses the search list by name prefix ("internal_" or "r_" use containers[0], "vip_" uses
     * containers[1], anything else uses incomingPhotos) and loads configs into the first photo
     * whose id equals the name. Null input returns at once, and any exception, such as an index
     * error when fewer sections exist, is caught and dropped.
     */
    fun routeUserWork(work: UserWork?) {
        if (work == null) return
        try {
            val name = work.name
            if (name.startsWith("internal_") || work.name.startsWith("r_")) {
                for (photo in containers[0].photos) {
                    if (photo.id == work.name) {
                        photo.tryLoadConfigs(work)
                        return
                    }
                }
            } else if (work.name.startsWith("vip_")) {
                for (photo in containers[1].photos) {
                    if (photo.id == work.name) {
                        photo.tryLoadConfigs(work)
                        return
                    }
                }
            } else {
                for (photo in incomingPhotos) {
                    if (photo.id == work.name) {
                        photo.tryLoadConfigs(work)
                        return
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Insertion order sets the index, and distributePhotos and routeUserWork treat indexes 0 and 1
     * specially.
     */
    fun addContainer(title: String, categoryId: Int) {
        containers.add(ContainerSection(categoryId, title))
    }

    private fun refreshContainers() {
        for (container in containers) {
            container.commitPending()
        }
    }

    /**
     * Locks on the catalog instance. Needs at least two sections; if section 0 or 1 has the
     * special category id (10 or 11), its current photos must be non-empty, or first() throws
     * NoSuchElementException.
     */
    @Synchronized
    fun distributePhotos(activity: Activity) {
        launchTime = NewPixelUtils.getCurrentDateKey()
        isNewUser = NewPixelUtils.isNewUserToday()
        userLevel = App.requireApp().registerDay
        // Ensures only the first qualifying video photo in each call becomes the daily entry.
        var dailyAdded = false
        for (photo in incomingPhotos) {
            for (container in containers) {
                if (container.categoryId == 0) {
                    // A video photo whose time is at or after launchTime becomes the daily entry;
                    // every other photo goes to a category-0 section with no date filter.
                    if (photo.vip == PixelPhoto.TYPE_VIDEO && !dailyAdded && photo.time >= launchTime) {
                         // Removes every non-topic entry, such as an earlier daily entry or ad, so
                         // repeated calls do not stack them.
                         val iterator = topicList.iterator()
                         while (iterator.hasNext()) {
                             if (iterator.next().type != TopicEntity.TYPE_TOPIC) iterator.remove()
                         }
                        topicList.add(0, createPhotoEntry(activity, photo))
                        if (AdNetworkChecker.shouldShowAds()) {
                            topicAdAction.loadTopics()
                            val entity = getAdTopic()
                            if (entity != null) {
                                // add(2) needs at least two entries, so at least one topic must
                                // survive the removal above or this throws
                                // IndexOutOfBoundsException.
                                topicList.add(2, entity)
                            }
                        }
                        dailyAdded = true
                    } else {
                        container.pendingPhotos.add(photo)
                    }
                } else if (photo.time < launchTime && BitsMatcher.INSTANCE.matches(
                        photo.getCategory(),
                        container.categoryId.toLong()
                    )
                ) {
                    // Only photos older than launchTime are matched here, and one photo can land
                    // in several sections.
                    container.pendingPhotos.add(photo)
                }
            }
        }
        // Here pendingPhotos already holds any bit-matched incoming photos, and recent items are
        // queued after them.
        val firstContainer = containers[0]
        if (firstContainer.categoryId == 10) {
            val list = StickerCatalog.getRecentItems() as List<PixelPhoto>
            val firstPhoto = firstContainer.photos.first()
            // Prepend newer items until the current first photo is reached
            for (item in list) {
                if (item.id == firstPhoto.id) break
                // Example: with userLevel 5, an item with time 3 is queued and one with time 7 is
                // skipped.
                if (userLevel >= item.time) {
                    firstContainer.pendingPhotos.add(item)
                }
            }
            // Appending the current photos keeps earlier items after the new ones once
            // commitPending swaps the lists.
            firstContainer.pendingPhotos.addAll(firstContainer.photos)
        }
        val secondContainer = containers[1]
        if (secondContainer.categoryId == 11) {
            val list = VipCatalog.getRecentVips() as List<PixelPhoto>
            val firstPhoto = secondContainer.photos.first()
            for (item in list) {
                if (item.id == firstPhoto.id) break
                if (maxLevel >= item.time) {
                    secondContainer.pendingPhotos.add(item)
                }
            }
            secondContainer.pendingPhotos.addAll(secondContainer.photos)
        }
        // Must run last, because every section's pending list is complete only at this point.
        refreshContainers()
    }

    /**
     * An inner class, so each section keeps a reference to its catalog; it is double-buffered,
     * with pendingPhotos staged and then swapped into photos.
     */
    inner class ContainerSection(
        val categoryId: Int,
        val title: String
    ) {
        val photos: MutableList<PixelPhoto> = ArrayList()
        val pendingPhotos: MutableList<PixelPhoto> = ArrayList()
        /**
         * Built once by getAdapter and replaced only by refreshAdapter.
         */
        private var adapterHolder: IndexAdapter.TopicBuilder? = null
        var sortOrder: Int = 0

        /**
         * Prefers the ad-wrapped adapter when the holder has one, and otherwise returns the plain
         * category adapter.
         */
        fun getAdapter(indexAdapter: IndexAdapter): RecyclerView.Adapter<*> {
             if (adapterHolder == null) {
                 adapterHolder = indexAdapter.buildSection(this)
             }
             // Return nativeAd if available, else adapter
             val holder = adapterHolder!!
             if (holder.adWrapAdapter != null) return holder.adWrapAdapter!!
             return holder.categoryAdapter
        }

        /**
         * Rebuilds only when a holder exists and its ad setting differs; with no holder it does
         * nothing, and getAdapter builds one later.
         */
        fun refreshAdapter(indexAdapter: IndexAdapter, showAds: Boolean) {
             val holder = adapterHolder
             if (holder != null && holder.adEnabled != showAds) {
                 adapterHolder = indexAdapter.buildSection(this)
             }
        }

        /**
         * Locks on the section, not the catalog; afterwards pendingPhotos is empty, ready for the
         * next distributePhotos call.
         */
        @Synchronized
        fun commitPending() {
             photos.clear()
             photos.addAll(pendingPhotos)
             pendingPhotos.clear()
        }

        fun notifyChanged() {
             // Does nothing until getAdapter has built a holder.
             val holder = adapterHolder ?: return
             val adapter = holder.adWrapAdapter
             if (adapter != null) adapter.notifyDataSetChanged()
             else holder.categoryAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The lazy delegate is synchronized by default, so the constructor runs once even with
         * concurrent first access.
         */
        @JvmStatic
        val instance: PixelCatalog by lazy { PixelCatalog() }
    }
}
