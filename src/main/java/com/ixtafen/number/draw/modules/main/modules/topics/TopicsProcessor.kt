/*
 * Builds the topics list: on inject it copies the catalog's topics whose type is 0, in catalog
 * order, into a new list. It then sets a TopicsAdapter with that list and the image loader's cache
 * on the topics recycler. disposable() clears the CompositeDisposable.
 */
package com.ixtafen.number.draw.modules.main.modules.topics

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import com.ixtafen.number.draw.share.view.TopicsRecyclerView
import navigation.Navigator
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TopicsProcessor(private val parent: TopicsView) : Processors<TopicsView> {

    val disposable = CompositeDisposable()

    override fun inject() {
        Navigator.getService<ActivityHolder>("BASE", parent)!!.activity

        val topicsContainer: MutableList<TopicEntity> = mutableListOf()
        val container = PixelCatalog.instance
        for (index in container.topicList.indices) {
            val topicEntity = container.topicList[index]
            // Only type 0 topics are listed. For example, types [0, 1, 0] keep the first and third
            // entries.
            if (topicEntity.type == 0) {
                topicsContainer.add(topicEntity)
            }
        }
        parent.findViewById<TopicsRecyclerView>(R.id.topics_recycler).adapter =
            TopicsAdapter(topicsContainer, container.imageLoader.cache)
    }

    override fun disposable() {
        disposable.clear()
    }
}
