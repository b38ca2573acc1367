/*
 * Builds the discovery page. After inflation it attaches horizontal lists of user works and
 * topics, each fed images by the shared image loader, and sends taps on the topics, user-works and
 * home entries to their screens through Navigator. Child views are looked up lazily, so they are
 * only read from onFinishInflate onward. Attaching to the window adds padding for the free-trial
 * button and shows it, and detaching removes that padding. Each resume rebinds the user-works list
 * and re-applies the toolbar's top padding.
 */
package com.ixtafen.number.draw.modules.main.modules.discovery

import app.home.PixelCatalog

import app.main.screens.ActivityHolder
import com.ixtafen.number.draw.modules.main.Lifecycle as LifecycleAware

import analytics2.GpuSupport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.discovery.Adapters.SpaceItemDecoration
import com.ixtafen.number.draw.modules.main.modules.discovery.Adapters.TopicsAdapter
import com.ixtafen.number.draw.modules.main.modules.discovery.Adapters.UserWorksAdapter
import com.ixtafen.number.draw.modules.main.modules.entry.EntryScreen
import com.ixtafen.number.draw.modules.main.modules.topics2.TopicsScreenV2
import com.ixtafen.number.draw.modules.main.modules.works.UserWorksScreen
import com.ixtafen.number.draw.ui.StartFreeTrialButton

import navigation.Navigator

class DiscoveryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleAware {
    /**
     * Each lookup runs on first read and is then cached, so it must not be read before inflation
     * adds the children.
     */
    private val userWorksView: RecyclerView by findBy(R.id.rv_user_works)
    private val topicsView: RecyclerView by findBy(R.id.rv_topics)
    private val home: View by findBy(R.id.home)
    /**
     * Created once, so onResume refreshes the same instance that onFinishInflate bound to the
     * list.
     */
    private val userWorksAdapter: UserWorksAdapter by lazy(LazyThreadSafetyMode.NONE) { createUserWorksAdapter() }
    val llLayout: ViewGroup by findBy(R.id.ll_layout)

    private fun createUserWorksAdapter(): UserWorksAdapter{
        return UserWorksAdapter(imageLoader = PixelCatalog.instance.imageLoader)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        StartFreeTrialButton.run {
            attachPadding(llLayout)
            show()
        }
    }

    override fun onClick(v: View) {
        // The "BASE" service of the view's context holds the hosting activity
        val holder = Navigator.getService<ActivityHolder>("BASE", v.context)!!
        val activity = holder.activity
        // Any clicked id other than these three falls through without navigating.
        when (v.id) {
            R.id.ll_topics -> Navigator.get(activity).set(TopicsScreenV2())
            R.id.home -> Navigator.get(activity).set(EntryScreen())
            R.id.ll_user_works -> Navigator.get(activity).set(UserWorksScreen())
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Undoes the attachPadding call made in onAttachedToWindow.
        StartFreeTrialButton.detachPadding(llLayout)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Layout preview stops here, before adapters, listeners or singletons are touched.
        if (isInEditMode) return

        userWorksView.adapter = userWorksAdapter
        userWorksView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        userWorksView.addItemDecoration(SpaceItemDecoration())
        topicsView.adapter = TopicsAdapter(PixelCatalog.instance.imageLoader)
        topicsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        topicsView.addItemDecoration(SpaceItemDecoration())

        findViewById<View>(R.id.ll_topics).setOnClickListener(this)
        findViewById<View>(R.id.ll_user_works).setOnClickListener(this)
        home.setOnClickListener(this)
        // Without OpenGL ES 3 support the home and free-practice entries are hidden, so the home
        // click branch cannot be reached.
        if(!GpuSupport.supportsGles3()){
            home.isVisible = false
            findViewById<View>(R.id.free_practice).isVisible = false
        }

        // Skipped when no GodActivity reference is held or when that reference has been cleared.
        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.tool_bar))
    }

    override fun onResume() {
        super.onResume()
        // Rebinds all user-works items; the topics list is not refreshed here.
        userWorksAdapter.notifyDataSetChanged()

        GodActivity.getInstanceRef()?.get()?.refreshBarPaddingTop(findViewById(R.id.tool_bar))
    }

}

/**
 * The lazy lookup is unsynchronized, so each field must be read from one thread only.
 */
private fun <T : View> View.findBy(id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
