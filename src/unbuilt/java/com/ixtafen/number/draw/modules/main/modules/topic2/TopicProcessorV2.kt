/*
 * Sets up the second topic screen variant from its Flow key. The topic comes from the key, or else
 * from the shared V2 topic list at the key's index. The adapter's column count depends on that
 * index. The back button calls goBack, and onResume reloads the adapter only after inject found a
 * key.
 */
package com.ixtafen.number.draw.modules.main.modules.topic2

import android.annotation.SuppressLint
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import flow.Flow

class TopicProcessorV2(private val parent: TopicViewV2) : Processors<TopicViewV2> {

    private lateinit var mAdapter: TopicAdapterV2
    private lateinit var mAct: GodActivity
    private var mScreen: TopicScreenV2? = null

    @SuppressLint("CheckResult")
    override fun inject() {
        val container = AdapterContainer.getInstance()

        mScreen = Flow.getKey(parent)

        if (mScreen != null) {
            mAct = Flow.getService<ContactData>("BASE", parent)!!.activity

            val entity = mScreen?.entity ?: container.topicListV2[mScreen!!.index]
            // alternates between 1 and 2 for consecutive topic indices
            val columnCount = mScreen!!.index % 2 + 1
            // The column count follows the key's index even when the topic came from the key. For
            // example, index 0 gives 0 % 2 + 1 = 1 column and index 3 gives 2.
            mAdapter = TopicAdapterV2(
                entity,
                columnCount,
                mAct.getClickProxy().clickTopicPicture
            )

            parent.setAdapter(mAdapter)
        }

        parent.findViewById<View>(R.id.topic_go_back).setOnClickListener {
            Flow.get(parent).goBack()
        }
    }

    override fun disposable() {
    }

    fun onResume() {
        if (mScreen != null) {
            mAdapter.reload()
        }
    }
}
