/*
 * Fills the topics list of a TopicsView. showTopics casts the value of Flow.a("BASE", parent) to
 * ContactData, takes the topics from that activity's data manager, keeps those with type 0, and
 * sets a TopicsAdapter built from them and the drawing state on the mTopicsRecycler view. release
 * only calls disposables.a().
 */
package com.cyroren.colour.modules.main.modules.topics

import com.cyroren.colour.R
import com.cyroren.colour.firebase.entity.TopicEntity
import com.cyroren.colour.modules.main.ContactData
import com.cyroren.colour.share.view.TopicsRecyclerView
import flow.Flow
import io.reactivex.disposables.CompositeDisposable

/**
 * 专题数据
 */
class TopicsProcessor(private val parent: TopicsView) {


    private val disposables = CompositeDisposable()


    fun showTopics() {
        val key: Any? = Flow.a("BASE", parent)
        // The !! throws if Flow.a returns null, and the cast throws if the value is not a
        // ContactData.
        val contactsData = key!! as ContactData
        val activity = contactsData.activity
        val topicEntities = arrayListOf<TopicEntity>()
        val data = activity.dataManager.topics

        for (i in 0 until data.size) {
            val item = data[i]
            // Only type 0 topics are kept; for example, types [0, 1, 0] keep the first and third
            // items.
            if (item.type == 0) {
                topicEntities.add(item)
            }
        }
        val mTopicsRecycler = parent.findViewById<TopicsRecyclerView>(R.id.mTopicsRecycler)
        mTopicsRecycler.setAdapter(TopicsAdapter(topicEntities,activity.dataManager.drawingState))


    }
    fun release() {
        disposables.a()
    }
}
