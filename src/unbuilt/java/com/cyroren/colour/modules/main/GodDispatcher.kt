/*
 * Performs each Flow traversal by replacing the single child of the main frame with a view
 * inflated for the destination key. The outgoing view is handed to the origin's state first, and
 * the work stops early when that view already carries the destination key. Otherwise a layout is
 * chosen from the key's screen type, and the home-only view, tab bar and tab bar decor are shown
 * or hidden to match. The new view is then added, passed to the destination's state, and the
 * callback is told the traversal completed.
 */
package com.cyroren.colour.modules.main

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.cyroren.colour.R
import com.cyroren.colour.modules.main.modules.gallery.GalleryScreen
import com.cyroren.colour.modules.main.modules.home.HomeScreen
import com.cyroren.colour.modules.main.modules.lab.LabScreen
import com.cyroren.colour.modules.main.modules.more.MoreScreen
import com.cyroren.colour.modules.main.modules.settings.SettingsScreen
import com.cyroren.colour.modules.main.modules.topic.TopicScreen
import com.cyroren.colour.modules.main.modules.topics.TopicsScreen

import flow.Dispatcher
import flow.Flow
import flow.Traversal
import flow.TraversalCallback

class GodDispatcher(val activity: GodActivity) : Dispatcher {

    override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
        val key: Any = traversal.destination.top()
        val root = activity.findViewById(R.id.mMainFrame) as FrameLayout
        if (root.getChildCount() > 0) {
            val oldView = root.getChildAt(0)
            // Save the state of the outgoing view
            traversal.origin?.let {
                traversal
                    .getState(it.top())
                    .a(oldView)
            }

            if (key == Flow.getKey(oldView)) {
                // Short circuit if the key is already showing
                callback.onTraversalCompleted()
                return
            }

            // The frame holds at most one screen view, so child 0 is always the current screen
            // that the key check above compares against.
            root.removeAllViews()
        }

        // A key type not listed here throws AssertionError, and by then the old view has already
        // been removed.
        val layout = when (key) {
            is HomeScreen -> R.layout.screen_home
            is GalleryScreen -> R.layout.screen_gallery
            is LabScreen -> R.layout.screen_lab
            is MoreScreen -> R.layout.screen_more
            is TopicScreen -> R.layout.screen_topic
            is TopicsScreen -> R.layout.screen_topics
            is SettingsScreen -> R.layout.screen_setting
            else -> throw AssertionError("Unrecognized screen $key")
        }
        // The context comes from the traversal for this key, which lets Flow.getKey read the key
        // back from this view on the next dispatch.
        val newCtx = traversal.createContext(key, activity)
        // Not attached on inflate; the view is added only after the home view and tab bar are
        // adjusted.
        val view = LayoutInflater.from(newCtx).inflate(layout, root, false)

        if (layout == R.layout.screen_home) {
            activity.homeOnlyView().setVisibility(View.VISIBLE)
            // onHomeScreenShown is posted with a 100 ms delay, so it runs after this dispatch has
            // completed.
            activity.homeOnlyView().postDelayed({ activity.onHomeScreenShown() }, 100)
        } else {
            activity.homeOnlyView().setVisibility(View.GONE)
        }
        // More, topic, topics and settings screens hide both the tab bar and its decor; home,
        // gallery and lab screens show them.
        if (layout == R.layout.screen_more
            || layout == R.layout.screen_topic
            || layout == R.layout.screen_topics
            || layout == R.layout.screen_setting
        ) {
            activity.tabBar().visibility = View.GONE
            activity.tabBarDecor().visibility = View.GONE
        } else {
            // Both are made visible only when the tab bar is hidden, so the decor's own visibility
            // is not checked separately.
            if (activity.tabBar().visibility != View.VISIBLE) {
                activity.tabBarDecor().visibility = View.VISIBLE
                activity.tabBar().visibility = View.VISIBLE
            }
        }

        root.addView(view)
        // Uses the same destination key the view was inflated for, before the traversal is
        // reported done.
        traversal.getState(traversal.destination.top()).b(view)
        callback.onTraversalCompleted()
    }
}
