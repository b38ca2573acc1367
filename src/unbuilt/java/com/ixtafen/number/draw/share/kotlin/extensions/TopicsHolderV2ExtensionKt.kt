/*
 * Binds a topic entity to a TopicV2Holder, taking the preview from the album's memory cache or an
 * async load, and showing progress either now or after a database count. The image id is stored as
 * a view tag, which lets each async callback drop results for a holder that has since been
 * rebound. Subscriptions join the caller's CompositeDisposable.
 */
@file:JvmName("TopicsHolderV2ExtensionKt")

package com.ixtafen.number.draw.share.kotlin.extensions

import android.graphics.Bitmap
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.PixelUtils
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.share.constant.message
import com.ixtafen.number.draw.utils.PixelPhotoAlbum
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

fun TopicV2Holder.bindTopicEntityV2(
    entity: TopicEntity,
    album: PixelPhotoAlbum,
    disposables: CompositeDisposable,
    largeMode: Boolean = false
) {
    val data = entity.data
    // Only non-large mode with a tag other than 2 uses topImg2Id; the chosen id also keys the
    // cache and the view tag.
    val imageTag = if (!largeMode && entity.data.tag != 2) data.topImg2Id else data.topImgId
    preview.setTag(R.id.item_topics_v2_view, imageTag)
    title.text = data.title.message
    vipTag.visibility = if (entity.data.tag == 2 && !App.inst.isVip()) View.VISIBLE else View.GONE
    val bitmap = album.memCache[imageTag]
    if (bitmap != null) {
        preview.setImageBitmap(bitmap)
        // Clicks are enabled only once a bitmap is shown; this function never sets the flag back
        // to false.
        allowClick = true
    } else {
        // Cleared so a recycled view does not keep the previous topic's image while loading.
        preview.setImageBitmap(null)
        entity.load(
            object : PixelUtils.Task<Bitmap>() {
                override fun onFailure(ex: Throwable?) {
                    ex?.printStackTrace()
                }

                override fun onSuccess(bitmap: Bitmap) {
                    // run yields Unit for a live view even when the tags differ, so caching below
                    // is skipped only if the view was collected.
                    weakPreview.get()?.run {
                        // the view may have been rebound to another topic meanwhile
                        if (getTag(R.id.item_topics_v2_view) == imageTag) {
                            setImageBitmap(bitmap)
                            allowClick = true
                        }
                    } ?: return
                    album.memCache.addOrOverlay(imageTag, bitmap)
                }
            },
            largeSize = largeMode,
            isVip = entity.data.tag == 2
        )
    }
    // A negative count means not yet computed, so finishCount runs on the database scheduler and
    // progress is applied on the main thread.
    if (entity.currentFinishCount >= 0) {
        applyProgress(entity)
    } else {
        val d = Observable.fromCallable { entity.finishCount() }
            .subscribeOn(AppDatabase.inst.scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Skip if the view was collected or rebound to another topic while counting.
                if (weakPreview.get()?.getTag(R.id.item_topics_v2_view) != imageTag) return@subscribe
                applyProgress(entity)
            }, Throwable::printStackTrace)
        disposables.add(d)
    }
}
