// Stand-in for the native-ad topic source (cross-promotion topics served by the ad network, which
// can't be had here): loadTopics() asks no network, so no ad topic ever arrives and the home banner
// keeps only its own topics.
package com.ixtafen.number.draw.ad.action.impl

import com.ixtafen.number.draw.firebase.entity.TopicEntity

class TopicAdAction {

    private val topics = ArrayDeque<TopicEntity>()

    /** The next ad topic; only read after hasTopics(). */
    val ad: TopicEntity get() = topics.first()

    fun hasTopics(): Boolean = topics.isNotEmpty()

    fun nextTopic(): TopicEntity? = topics.removeFirstOrNull()

    fun loadTopics() {
        // No ad network in this build.
    }
}
