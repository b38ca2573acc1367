/*
 * Sorts the shared photo list into titled sections and keeps a topic list that starts with a daily
 * picture topic. Sections must be added with addSection before refreshSections runs, or no photo
 * is placed. refreshSections checks every photo against every section and fills each section's
 * pending list. commitSections then copies pending into displayed. Each section creates its list
 * adapter on first request and caches it.
 */
package com.cyroren.colour.modules.main.bind

import androidx.recyclerview.widget.RecyclerView

import com.creative.sandbox.number.drawning.coloring.R
import com.cyroren.colour.ad.action.impl.TopicAdAction
import com.cyroren.colour.ad.config.AdSwitch
import com.cyroren.colour.firebase.FirebaseBitmapLoader
import com.cyroren.colour.firebase.entity.Category
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.firebase.entity.TopicEntity
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.modules.main.modules.home.adapter.IndexAdapter
import com.cyroren.colour.share.constant.TopicConstant
import com.cyroren.colour.utils.CategoryUtils

import me.solvino.common.a.k.c_2

class AdapterContainer(private val activity: GodActivity) {

    /**
     * Photos are gathered in pending during a refresh and only become visible when they are copied
     * into displayed, so displayed keeps its old contents until the pass ends.
     */
    inner class Section(val category: Int, val title: String) {
        val displayed = mutableListOf<PixelPhoto>()
        val pending = mutableListOf<PixelPhoto>()
        var state: Int = 0

        private var adapterHolder : IndexAdapter.AdSection? = null

        // Prefers the native-ad wrapped adapter when one exists
        fun getAdapter(indexAdapter: IndexAdapter) : RecyclerView.Adapter<*> {
            // The adapter is built once and cached, so a later call with a different IndexAdapter
            // still gets the first one.
            if(null == adapterHolder){
                adapterHolder = indexAdapter.createAdSection(this)
            }
            val holder =  adapterHolder!!
            return if(null != holder.nativeAdapter) holder.nativeAdapter!! else holder.adapter
        }
    }

    var selectedIndex = 0
    var columnCount = 0
    /**
     * Taken at construction and taken again at the start of every refresh, so both section tests
     * in that pass use the same cutoff.
     */
    var cutoffTime = FirebaseBitmapLoader.cutoffTime()
        private set
    val topics: MutableList<TopicEntity> = TopicConstant.getTopicList()
    val photos: MutableList<PixelPhoto> = mutableListOf()
    val tracker : c_2
    val sections = mutableListOf<Section>()

    val adAction : TopicAdAction by lazy { TopicAdAction() }
    init {
        tracker = c_2()
    }

    /**
     * Builds a type 2 topic with the photo as its image, and fills every title field of its
     * Category with the same localized daily picture string.
     */
    private fun createDailyTopic(photo: PixelPhoto): TopicEntity {
        val topic = TopicEntity()
        topic.type = 2
        topic.pixelPhoto = photo
        topic.data.topImg = photo.id
        topic.data.color = "#FFFFFF"
        topic.data.subColor = "#24C874"
        val str = activity.getString(R.string.daily_pic)
        topic.data.title = Category(
            0,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str,
            str
        )
        return topic
    }

    private fun pickAdTopic(): TopicEntity? {
        if (adAction.isAvailable()) return adAction.createTopic()
        return null
    }

    /**
     * Replaces each section's displayed list completely and empties pending, so the next refresh
     * starts from nothing.
     */
    private fun commitSections() {
        sections.forEach {
            it.displayed.clear()
            it.displayed.addAll(it.pending)
            it.pending.clear()
        }
    }

    @Synchronized
    fun refreshSections() {
        cutoffTime = FirebaseBitmapLoader.cutoffTime()
        var isTopicInit = false
        photos.forEach { pixelPhoto ->
            sections.forEach {
                if (it.category == 0) {
                    // The first eligible photo becomes the daily topic instead of a list entry
                    if (pixelPhoto.vip == 4 && !isTopicInit && pixelPhoto.time >= cutoffTime) {
                        isTopicInit = true
                        // Removes the previous daily and ad topics so that repeated refreshes
                        // don't stack them. Entries of type 0 stay.
                        topics.removeAll { it.type != 0 }
                        topics.add(0, createDailyTopic(pixelPhoto))
                        if (AdSwitch.isEnabled()) {
                            adAction.prepare()
                            // Inserting at index 2 needs at least two entries in the list at this
                            // point.
                            pickAdTopic()?.let { topics.add(2, it) }
                        }
                    } else {
                        it.pending.add(pixelPhoto)
                    }
                } else {
                    // The test is strictly before the cutoff, so a photo whose time equals
                    // cutoffTime goes only into category 0 sections.
                    if (pixelPhoto.time < cutoffTime && CategoryUtils.containsCategory(
                            pixelPhoto.category,
                            it.category
                        )
                    ) {
                        it.pending.add(pixelPhoto)
                    }
                }
            }
        }
        commitSections()
    }

    fun addSection(title: String, category: Int) {
        sections.add(Section(category, title))
    }


}
