package com.ixtafen.number.draw.modules.main.modules.topics2

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import com.ixtafen.number.draw.share.view.TopicsRecyclerView

import flow.Flow

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Binds the topic list from AdapterContainer to the recycler. CompositeDisposable.clear() disposes
 * current subscriptions but leaves the container usable for later additions.
 */
class TopicsProcessorV2(private val parent: TopicsViewV2) : Processors<TopicsViewV2> {
    val disposable = CompositeDisposable()
    override fun disposable() {
        disposable.clear()
    }

    override fun inject() {
        Flow.getService<ContactData>("BASE", parent)!!.activity
        val instance = AdapterContainer.getInstance()
        val list = instance.topicListV2
        // A missing view means the layout lacks topics_recycler, so this fails at inject time
        // instead of leaving the list unbound.
        val recyclerView = parent.findViewById<TopicsRecyclerView>(R.id.topics_recycler)
            ?: throw IllegalArgumentException("ID does not reference a View inside this View")
        val adapter = TopicsAdapterV2(list, instance.album)
        recyclerView.adapter = adapter
    }
}
