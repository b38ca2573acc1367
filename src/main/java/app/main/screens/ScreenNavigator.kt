/*
 * Shows one screen at a time inside the activity's frame_third container. On each traversal,
 * dispatch saves the outgoing view's state and stops early if the destination key is already
 * shown. Otherwise it clears the container, picks a layout from the key's type and inflates it
 * with a context created for that key. It then sets the visibility of the activity's top bar,
 * bottom tab bar and shadow, adds the view and restores its saved state. currentScreenView reads
 * the first child of the same container.
 */
package app.main.screens

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.discovery.DiscoveryScreen
import com.ixtafen.number.draw.modules.main.modules.entry.EntryScreen
import com.ixtafen.number.draw.modules.main.modules.gallery.GalleryScreen
import com.ixtafen.number.draw.modules.main.modules.home.HomeScreen
import com.ixtafen.number.draw.modules.main.modules.lab.LabScreen
import com.ixtafen.number.draw.modules.main.modules.more.MoreScreen
import com.ixtafen.number.draw.modules.main.modules.settings.SettingsScreen
import com.ixtafen.number.draw.modules.main.modules.topic.TopicScreen
import com.ixtafen.number.draw.modules.main.modules.topic2.TopicScreenV2
import com.ixtafen.number.draw.modules.main.modules.topics.TopicsScreen
import com.ixtafen.number.draw.modules.main.modules.topics2.TopicsScreenV2
import com.ixtafen.number.draw.modules.main.modules.works.UserWorksScreen
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware
import flow.Dispatcher
import flow.Flow
import flow.Traversal
import flow.TraversalCallback

class ScreenNavigator(private val activity: GodActivity) : Dispatcher {
    /**
     * Looked up on first use rather than at construction, so the activity's layout must be set by
     * then; !! throws if frame_third isn't found. NONE means no locking, so use it from one
     * thread.
     */
    private val containerLazy = lazy(LazyThreadSafetyMode.NONE) { activity.findViewById<FrameLayout>(R.id.frame_third)!! }
    private val container by containerLazy
    /**
     * Null when the container is empty or its first child doesn't implement the imported Lifecycle
     * interface.
     */
    val currentScreenView: LifecycleAware?
        get() {
            if (container.childCount > 0) {
                val child = container.getChildAt(0)
                if (child is LifecycleAware) {
                    return child
                }
            }
            return null
        }

    override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
        val nextState = traversal.destination
        val screen: Any = nextState.top()
        val container = container
        // An empty container means this is the first dispatch, with nothing to save or compare.
        if (container.childCount > 0) {
            val previousView: View = container.getChildAt(0)
            val prevState = traversal.origin
            if (prevState != null) {
                // State is saved under the origin's top key before the same-screen check, so it is
                // saved even when the method returns early.
                val screenView = traversal.getState(prevState.top())
                screenView.save(previousView)
            }
            // When the key matches the view already shown, the traversal completes without
            // rebuilding, so that view and its state stay as they are.
            if (screen == Flow.getKey<Any>(previousView)) {
                callback.onTraversalCompleted()
                // Nothing more to do!
                return
            }
            // We only ever show one screen at a time, so remove all others.
            container.removeAllViews()
        }
        // Keys of any other type throw AssertionError, so every new screen class needs a branch
        // here.
        val layoutId = when (screen) {
            is HomeScreen -> R.layout.view_home
            is GalleryScreen -> R.layout.view_gallery
            is LabScreen -> R.layout.view_lab
            is MoreScreen -> R.layout.view_more
            is TopicScreen -> R.layout.view_topic
            is TopicsScreen -> R.layout.view_topics
            is SettingsScreen -> R.layout.view_settings
            is EntryScreen -> R.layout.view_entry
            is DiscoveryScreen -> R.layout.view_discovery
            is TopicsScreenV2 -> R.layout.view_topics_v2
            is TopicScreenV2 -> R.layout.view_topic_v2
            is UserWorksScreen -> R.layout.view_user_works
            else -> throw AssertionError("Unrecognized screen $screen")
        }

        // The context carries the screen key, which the check above reads back from the view on
        // the next dispatch.
        val viewContext = traversal.createContext(screen, activity)
        // With attachToRoot false the view gets the container's layout params, but it is only
        // added further down, after the bars are handled.
        val newView: View = LayoutInflater.from(viewContext).inflate(layoutId, container, false)
        val topbar = activity.getActivityBinding().appBarLayout
        val bottombar = activity.getActivityBinding().tabLayout
        val bottomneedshadow=  activity.getActivityBinding().bottomShadow
        // Apply window insets / cutout handling
        if (layoutId == R.layout.view_home) {
            // Show top bar and apply insets
            topbar.visibility = View.VISIBLE
            // 应用到 AppBarLayout 顶部 padding
            InsetsPadding.applyTopInset(topbar)
        } else {
            // Hide the top bar for all other screens
            topbar.visibility = View.GONE
            // 如果新视图自身有对应的 Toolbar，简单 payload 顶部避免被状态栏/刘海遮挡
            val toolbar = newView.findViewById<View>(R.id.toolbar)
            // Layouts without an R.id.toolbar view get no top inset.
            toolbar?.let {
                InsetsPadding.applyTopInset(it)
            }
        }
        // 自动隐藏：这些布局需要隐藏 bottomBar 和 bottomNeedShadow
        if (layoutId == R.layout.view_more ||
            layoutId == R.layout.view_topic ||
            layoutId == R.layout.view_topics ||
            layoutId == R.layout.view_settings ||
            layoutId == R.layout.view_topic_v2 ||
            layoutId == R.layout.view_topics_v2 ||
            layoutId == R.layout.view_entry ||
            layoutId == R.layout.view_user_works
        ) {
            // Only these eight layouts hide the tab bar and its shadow; the others show both again
            // if the tab bar was hidden.
            bottombar.visibility = View.GONE
            bottomneedshadow.visibility = View.GONE
        } else if (bottombar.visibility != View.VISIBLE) {
            bottomneedshadow.visibility = View.VISIBLE
            bottombar.visibility = View.VISIBLE
        }
        container.addView(newView)
        // Restoring after addView means the view is already in the container when its saved state
        // is applied.
        traversal.getState(nextState.top()).restore(newView)
        callback.onTraversalCompleted()
    }
}
