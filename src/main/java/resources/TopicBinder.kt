/*
 * Binds a topic entity to a list holder. It picks the cover image id, sets the title and VIP
 * badge, shows a cached bitmap or loads one asynchronously, and then applies finish progress. The
 * chosen image id is stored as a tag on the preview view. The async callbacks compare against that
 * tag, so a holder rebound to another topic is not overwritten. Progress subscriptions go into the
 * caller's CompositeDisposable.
 */
package resources

import android.graphics.Bitmap
import android.view.View
import analytics2.ImageLoader
import com.ixtafen.number.draw.share.kotlin.extensions.TopicV2Holder
import com.ixtafen.number.draw.share.constant.message
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

fun TopicV2Holder.bindTopicItem(entity: TopicEntity, album: ImageLoader, disposables: CompositeDisposable, largeImage: Boolean = false) {
    // Non-large images of topics whose tag is not 2 use topImg2Id. Tag 2 topics always use
    // topImgId, so tag 2 with largeImage false still picks topImgId.
    val topImgId = if (!largeImage && entity.data.tag != 2) entity.data.topImg2Id else entity.data.topImgId
    preview.setTag(R.id.imageId, topImgId)
    title.text = entity.data.title.message
    // The badge shows only for tag 2 while consent is not granted.
    vipTag.visibility = if (entity.data.tag != 2 || App.getApp().isConsentGranted) View.GONE else View.VISIBLE
    val currentValue = album.cache.get(topImgId)
    if (currentValue != null) {
        preview.setImageBitmap(currentValue)
        allowClick = true
    } else {
        preview.setImageBitmap(null)
        entity.load(object : PixelBitmaps.Callback<Bitmap> {
            override fun onSuccess(bitmap: Bitmap) {
                val view = weakPreview.get() ?: return
                if (view.getTag(R.id.imageId) == topImgId) {
                    view.setImageBitmap(bitmap)
                    allowClick = true
                }
                // The bitmap is cached even when the view has been rebound.
                album.cache.put(topImgId, bitmap)
            }

            override fun onFailure(throwable: Throwable?) {
                throwable?.printStackTrace()
                // Clicks are re-enabled on failure too, as long as the view still carries this
                // image id.
                if (weakPreview.get()?.getTag(R.id.imageId) == topImgId) allowClick = true
            }
        }, largeImage, entity.data.tag == 2)
    }
    if (entity.currentFinishCount >= 0) {
        applyProgress(entity)
    } else {
        Observable.fromCallable { entity.finishCount() }
                .subscribeOn(AppDatabase.getInstance().scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Skip the update if the image view has been collected or rebound to another topic.
                    if (weakPreview.get()?.getTag(R.id.imageId) != topImgId) return@subscribe
                    applyProgress(entity)
                }, ErrorConsumer).let(disposables::add)
    }
}
