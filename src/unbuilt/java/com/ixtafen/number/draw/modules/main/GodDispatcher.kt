/*
 * Flow dispatcher that shows exactly one screen view inside the activity's main frame. On each
 * traversal it saves the current view's state under the origin key. It keeps the view when the key
 * is unchanged, and otherwise picks a layout from the destination key's type. It then inflates
 * that layout in a Flow context, sets the app bar and bottom tab visibility, and restores any
 * saved state. currentLifecycle reads the same single child.
 */
package com.ixtafen.number.draw.modules.main

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixtafen.number.draw.R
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
import flow.Dispatcher
import flow.Flow
import flow.Traversal
import flow.TraversalCallback

class GodDispatcher(val activity: GodActivity) : Dispatcher {

  /**
   * NONE mode does no locking, so the first access must not race. The lookup needs the activity's
   * content view to be set already.
   */
  private val mMainFrame: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
    activity.findViewById(R.id.main_frame)
  }

  /**
   * The frame holds at most one child, so index 0 is the current screen. The result is null when
   * the frame is empty or the view does not implement Lifecycle.
   */
  fun currentLifecycle(): Lifecycle? {
    if (mMainFrame.childCount > 0) {
      val first = mMainFrame.getChildAt(0)
      if (first is Lifecycle)
        return first
    }
    return null
  }

  override fun dispatch(traversal: Traversal, callback: TraversalCallback) {
    val destination = traversal.destination.top<Any>()
    val mainFrame = mMainFrame

    if (mainFrame.childCount > 0) {
      val currentChild = mainFrame.getChildAt(0)
      val origin = traversal.origin
      // Origin is null on the first traversal, so there is no state to save. When it is set,
      // saving here lets the restore below rebuild the view on return.
      if (origin != null) {
        traversal.getState(origin.top())
          .save(currentChild)
      }

      // Re-dispatching to the key already shown keeps the existing view and skips inflation; its
      // state was still saved above.
      if (destination == Flow.getKey(currentChild)) {
        callback.onTraversalCompleted()
        return
      }

      mainFrame.removeAllViews()
    }

    val layout: Int
    // The first matching type wins. Any key not listed throws AssertionError, so each new screen
    // type needs a branch here.
    when (destination) {
      is HomeScreen -> {
        layout = R.layout.screen_home
      }
      is GalleryScreen -> {
        layout = R.layout.screen_gallery
      }
      is LabScreen -> layout = R.layout.screen_lab
      is MoreScreen -> {
        layout = R.layout.screen_more
      }
      is TopicScreen -> {
        layout = R.layout.screen_topic
      }
      is TopicsScreen -> {
        layout = R.layout.screen_topics
      }
      is SettingsScreen -> {
        layout = R.layout.screen_setting
      }
      is EntryScreen -> {
        layout = R.layout.screen_entry
      }
      is DiscoveryScreen -> {
        layout = R.layout.screen_discovery
      }
      is TopicsScreenV2 -> {
        layout = R.layout.screen_topics_v2
      }
      is TopicScreenV2 -> {
        layout = R.layout.screen_topic_v2
      }
      is UserWorksScreen -> {
        layout = R.layout.screen_user_works
      }
      else -> throw AssertionError("Unrecognized screen " + destination)
    }


    // The destination key is tied to this context, so Flow.getKey on the inflated view can return
    // it during the comparison in a later dispatch.
    val context = traversal.createContext(destination, activity)
    // attachToRoot is false because the view is added explicitly after the bars are set.
    val newChild = LayoutInflater.from(context).inflate(layout, mainFrame, false)

    val actionBar = activity.currentBinding.appbar
    val tabLayout = activity.currentBinding.mainTab
    val tabShadow = activity.currentBinding.bottomShadow

    if (layout == R.layout.screen_home) {
      actionBar.visibility = View.VISIBLE
    } else {
      actionBar.visibility = View.GONE
    }

    // the bottom tab is hidden on secondary screens
    if (layout == R.layout.screen_more || layout == R.layout.screen_topic
      || layout == R.layout.screen_topics || layout == R.layout.screen_setting
      || layout == R.layout.screen_topic_v2 || layout == R.layout.screen_topics_v2
      || layout == R.layout.screen_entry || layout == R.layout.screen_user_works) {
      tabLayout.visibility = View.GONE
      tabShadow.visibility = View.GONE
    } else {
      // The shadow is only turned on when the tab was hidden. If the tab is visible but the shadow
      // is gone, the shadow stays gone.
      if (tabLayout.visibility != View.VISIBLE) {
        tabShadow.visibility = View.VISIBLE
        tabLayout.visibility = View.VISIBLE
      }
    }

    mainFrame.addView(newChild)
    // This is the same key as destination; restore applies whatever state was saved for it
    // earlier.
    val destTop = traversal.destination.top<Any>()
    traversal.getState(destTop)
      .restore(newChild)
    // Flow treats the traversal as finished only after this call, which the early return above
    // also makes.
    callback.onTraversalCompleted()
  }
}
