/*
 * Shows one topic's list screen. bindTopic reads the current TopicScreenV2 key from the Navigator
 * and resolves the topic's entity. It then builds a TopicAdapterV2, attaches it to the parent view
 * and makes the entrance view go back. The adapter's boolean callback shows or hides the
 * free-trial button. refresh relies on bindTopic having run with a screen key, because only then
 * is the adapter created.
 */
package app.topic.view

import app.home.PixelCatalog
import app.main.screens.ActivityHolder
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicAdapterV2
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicScreenV2
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicViewV2
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import navigation.Navigator

class TopicViewPresenter(private val parent: TopicViewV2) {
    private lateinit var mAdapter: TopicAdapterV2
    private lateinit var mAct: GodActivity
    private var screen: TopicScreenV2? = null

    private fun onTrialSwitch(hasTrial: Boolean) {
        if (hasTrial) {
            StartFreeTrialButton.hide()
        } else {
            StartFreeTrialButton.show("list_entrance")
        }
    }

    private fun onEntranceClicked(it: View) {
        Navigator.get(parent).goBack()
    }

    fun onRelease() {
    }

    fun bindTopic() {
        val pixelCatalog = PixelCatalog.instance
        screen = Navigator.getKey<TopicScreenV2>(parent)
        // A local copy lets the null check smart-cast, which the mutable property cannot.
        val screen = screen
        if (screen != null) {
            // Throws if no ActivityHolder is registered under "BASE".
            mAct = Navigator.getService<ActivityHolder>("BASE", parent)!!.activity
            // Fall back to the cached topic when the screen carries no entity
            val entity = screen.entity
                ?: pixelCatalog.topicCache[screen.position]
            // Alternates the level by position: position 0 gives 1 and position 3 gives 2.
            val level = screen.position % 2 + 1
            val colorPath = mAct.getPhotoOpener().topicAction
            mAdapter = TopicAdapterV2(
                entity,
                level,
                colorPath
            ) {
                onTrialSwitch(it)
            }
            parent.setAdapter(mAdapter)
        }
        // Wired even when no screen key was found, so back navigation still works.
        val entrance = parent.findViewById<View>(R.id.entrance)
        entrance.setOnClickListener { onEntranceClicked(it) }
    }

    fun refresh() {
        // Guards the lateinit adapter, which stays uninitialized when bindTopic found no screen
        // and would throw if read.
        if (screen != null) {
            mAdapter.refreshVipStates()
        }
    }
}
