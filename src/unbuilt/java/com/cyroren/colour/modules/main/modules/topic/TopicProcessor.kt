/*
 * Wires a topic screen to its data. On attach it picks the topic entity, either carried by the
 * screen or taken from the activity's topic list by position. It then applies the entity's colours
 * and titles, builds the card adapter and loads the banner. The activity's resume proxy refreshes
 * VIP locks, and detach clears that proxy.
 */
package com.cyroren.colour.modules.main.modules.topic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import com.cyroren.colour.R
import com.cyroren.colour.ads.control.AdSwitch
import com.cyroren.colour.core.module.base.ErrorLogger
import com.cyroren.colour.core.module.base.ModulePresenter
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.TopicEntity
import com.cyroren.colour.firebase.entity.load
import com.cyroren.colour.modules.main.BaseScreen
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.share.constant.TextUtils
import flow.Flow

class TopicProcessor(private val mView: TopicView) : ModulePresenter<TopicView> {

    private lateinit var mAdapter: TopicAdapter
    private lateinit var mAct: GodActivity
    private var screen: TopicScreen? = null
    private lateinit var mEntity: TopicEntity
    private var banner: Bitmap? = null

    private fun loadBanner() {
        // The entity's top image is the cache key. A missing or recycled bitmap triggers a load.
        val cache = mAct.container2.bitmapCache()
        val bmp = cache.get(mEntity.data.topImg)
        banner = bmp
        if(bmp != null && !bmp.isRecycled){
            mView.setBanner(bmp)
            return
        }
        mEntity.load(object : FirebaseLoader.LoadCallback<Bitmap> {
            override fun onError(e: Throwable) {
                ErrorLogger.log(e)
            }

            // Errors are only logged, so the banner view keeps whatever it showed.
            override fun onSuccess(bitmap: Bitmap) {
                mView.setBanner(bitmap)
                banner = bitmap
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun attach() {
        screen = Flow.b(mView) as TopicScreen?
        screen?.let {
            val parent = Flow.a("BASE", mView) as BaseScreen
            mAct = parent.activity()
            // An entity carried on the screen wins. Otherwise the position indexes the activity's
            // topic list.
            mEntity = it.entity ?: mAct.container2.topics()[it.position] as TopicEntity
            // parseColor throws IllegalArgumentException on a malformed colour string, which would
            // stop attach at this point.
            val cardColor = Color.parseColor(mEntity.data.color)
            val subCardColor = Color.parseColor(mEntity.data.subColor)
            mView.setColor(cardColor)
            mView.setTitles(TextUtils.parse(mEntity.data.title), TextUtils.parse(mEntity.data.subTitle))
            val cache = mAct.container2.bitmapCache()
            val onClick = mAct.pixelPhotoClickFunction.clickFunction()
            mAdapter = TopicAdapter(mEntity, cache, subCardColor, onClick)
            loadBanner()
            mView.setAdapter(mAdapter)
            // Re-evaluates the locks each time the activity resumes, so changes in VIP status show
            // up on the cards.
            mAct.setResumeProxy { mAdapter.updateVipStatus() }
        }

        mView.findViewById<AppCompatImageView>(R.id.mTopicGoBack).setOnClickListener {
            Flow.a(mView).c()
            AdSwitch.trigger("main")
        }
    }

    override fun detach() {
        // Pairs with the proxy set in attach, so the activity stops calling into this adapter.
        mAct.clearResumeProxy()
    }
}
