package com.ixtafen.number.draw.modules.main.modules.topics2

import com.ixtafen.number.draw.R
import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import com.ixtafen.number.draw.share.view.TopicsRecyclerView

import navigation.Navigator

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Binds the topic list from PixelCatalog to the recycler. CompositeDisposable.clear() disposes
 * current subscriptions but leaves the container usable for later additions.
 */
class TopicsProcessorV2(private val parent: TopicsViewV2) : Processors<TopicsViewV2> {
    val disposable = CompositeDisposable()
    override fun disposable() {
        disposable.clear()
    }

    override fun inject() {
        Navigator.getService<ActivityHolder>("BASE", parent)!!.activity
        val instance = PixelCatalog.instance
        val list = instance.topicCache
        // A missing view means the layout lacks fragment_topics_recycler, so this fails at inject time
        // instead of leaving the list unbound.
        val recyclerView = parent.findViewById<TopicsRecyclerView>(R.id.fragment_topics_recycler)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        val adapter = TopicsAdapterV2(list, instance.imageLoader)
        recyclerView.adapter = adapter
    }
}
