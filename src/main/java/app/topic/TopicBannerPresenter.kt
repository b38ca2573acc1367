/*
 * Fills a topic page from navigation state: bind picks the topic, applies its colors and titles,
 * builds the adapter, shows the banner and wires the back button. The adapter reports unlock
 * changes through onTrialToggled, which hides or shows the free-trial button, and refresh asks it
 * to reapply that state. The banner comes from the shared image cache when a usable bitmap is
 * there, otherwise from an asynchronous load.
 */
package app.topic

import com.ixtafen.number.draw.share.constant.message
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import navigation.Navigator
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.firebase.entity.load
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.topic.TopicAdapter
import com.ixtafen.number.draw.modules.main.modules.topic.TopicScreen
import com.ixtafen.number.draw.modules.main.modules.topic.TopicView
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import resources.ErrorReporter

internal class TopicBannerPresenter(private val parent: TopicView) {

    private lateinit var mAdapter: TopicAdapter
    private var screen: TopicScreen? = null
    private lateinit var mAct: GodActivity
    private lateinit var mEntity: TopicEntity
    private var banner: Bitmap? = null

    fun bind() {
        val holder = PixelCatalog.instance
        screen = Navigator.getKey<TopicScreen>(parent)
        if (screen != null) {
            // The !! throws if no ActivityHolder is registered under "BASE"; the activity supplies
            // the click action passed to the adapter.
            mAct = Navigator.getService<ActivityHolder>("BASE", parent)!!.activity
            // An entity on the screen wins; otherwise sortIndex picks from topicList.
            val topic = screen!!.entity ?: holder.topicList[screen!!.sortIndex]
            mEntity = topic
            // An unparsable title color string falls back to white, as on the home banner.
            val titleColor = try { Color.parseColor(topic.data.color) } catch (e: Exception) { Color.WHITE }
            val subTitleColor = Color.parseColor(topic.data.subColor)
            parent.setColor(titleColor)
            parent.setTitles(
                topic.data.title.message,
                topic.data.subTitle.message
            )
            mAdapter = TopicAdapter(
                entity = topic,
                mCache = holder.imageLoader.cache,
                subColor = subTitleColor,
                onClick = mAct.getPhotoOpener().topicAction,
                onCheckUnlockAction = { onTrialToggled(it) }
            )
            loadBanner()
            parent.setAdapter(mAdapter)
        }
        // This is wired outside the screen check, so the back button works even when no topic was
        // bound.
        parent.findViewById<View>(R.id.catalogueBtn)!!.setOnClickListener {
            Navigator.get(parent).goBack()
        }
    }

    fun refresh() {
        // This is guarded by screen because mAdapter is only assigned when bind found one; reading
        // it otherwise would throw.
        if (screen != null) mAdapter.applyUnlockState()
    }

    fun release() {

    }

    private fun loadBanner() {
        val cache = PixelCatalog.instance.imageLoader.cache
        banner = cache.get(mEntity.data.topImg)
        // A recycled bitmap cannot be drawn, so it is handled like a cache miss and the image is
        // loaded again.
        if (banner == null || banner!!.isRecycled) {
            mEntity.load(object : PixelBitmaps.Callback<Bitmap> {
                override fun onSuccess(photos: Bitmap) {
                    parent.setBanner(photos)
                    banner = photos
                }

                override fun onFailure(throwable: Throwable?) {
                    ErrorReporter.report(throwable!!)
                }

            })
        } else {
            parent.setBanner(banner!!)
        }
    }

    /**
     * true hides the trial button; false shows it with the topic's title color, or white when that
     * color cannot be parsed.
     */
    private fun onTrialToggled(isPro: Boolean) {
        if (isPro) StartFreeTrialButton.hide() else StartFreeTrialButton.show(
            "list_entrance",
            try { Color.parseColor(mEntity.data.color) } catch (e: Exception) { Color.WHITE }
        )
    }

}
