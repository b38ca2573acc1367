/*
 * Sets up one topic screen from the Flow key attached to its view. inject takes the topic from the
 * key, or else from the shared topic list at the key's index. It then sets colours and titles,
 * builds the adapter, shows the banner and wires the back button to goBack. onResume reloads the
 * adapter only when inject found a key.
 */
package com.ixtafen.number.draw.modules.main.modules.topic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.PixelUtils
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.share.constant.getMessage
import com.ixtafen.number.draw.share.kotlin.extensions.logDebug
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import flow.Flow

class TopicProcessor(private val parent: TopicView) : Processors<TopicView> {

    private lateinit var mAdapter: TopicAdapter
    private lateinit var mAct: GodActivity
    private lateinit var mEntity: TopicEntity
    private var mScreen: TopicScreen? = null

    var topicBitmap: Bitmap? = null
        private set

    @SuppressLint("CheckResult")
    override fun inject() {
        val container = AdapterContainer.getInstance()

        mScreen = Flow.getKey(parent)

        if (mScreen != null) {
            mAct = Flow.getService<ContactData>("BASE", parent)!!.activity

            // A topic carried on the key wins. The list lookup runs only when that entity is null,
            // and it throws if the index is outside the list.
            mEntity = mScreen?.entity ?: container.topicList[mScreen!!.index]

            // Color.parseColor throws IllegalArgumentException if either stored colour string
            // cannot be parsed.
            val mainColor = Color.parseColor(mEntity.data.color)
            val subColor = Color.parseColor(mEntity.data.subColor)

            parent.setColor(mainColor)
            parent.setTitle(mEntity.data.title.getMessage(), mEntity.data.subTitle.getMessage())

            mAdapter = TopicAdapter(
                mEntity,
                container.album.memCache,
                subColor,
                mAct.getClickProxy().clickTopicPicture
            )

            loadBanner()
            parent.setAdapter(mAdapter)
        }

        parent.findViewById<View>(R.id.topic_go_back).setOnClickListener {
            Flow.get(parent).goBack()
        }
    }

    override fun disposable() {
    }

    private fun loadBanner() {
        // The banner is first looked up in the memory cache under the topic's top image key. A
        // missing or recycled bitmap starts an asynchronous load, whose result is shown and kept
        // in topicBitmap. A failed load is only logged.
        topicBitmap = AdapterContainer.getInstance().album.memCache[mEntity.data.topImg] as Bitmap?

        if (topicBitmap == null || topicBitmap?.isRecycled == true) {
            mEntity.load(object : PixelUtils.Task<Bitmap> {
                override fun onSuccess(photos: Bitmap) {
                    parent.setBanner(photos)
                    topicBitmap = photos
                }

                override fun onFailure(ex: Throwable?) {
                    ex?.logDebug()
                }

            })
        } else {
            parent.setBanner(topicBitmap!!)
        }
    }

    fun onResume() {
        // mAdapter is assigned only when inject found a key, so this check keeps the lateinit read
        // from throwing.
        if (mScreen != null) {
            mAdapter.reload()
        }
    }
}
