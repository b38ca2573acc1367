/*
 * Wires the home view to an IndexAdapter. inject() builds the adapter from the activity held in
 * the "BASE" ContactData service and the shared AdapterContainer, gives it to the view, and
 * registers it as the activity's list-refresh proxy. disposable() removes that proxy, and
 * onResume() redraws the whole list. inject() must run before disposable(), because disposable()
 * reads mAct.
 */
package com.ixtafen.number.draw.modules.main.modules.home

import android.annotation.SuppressLint
import android.view.View
import com.ixtafen.number.draw.modules.main.ContactData
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.modules.main.modules.home.adapter.IndexAdapter
import com.ixtafen.number.draw.modules.main.modules.more.MoreScreen
import com.ixtafen.number.draw.share.kotlin.extensions.Processors
import flow.Flow

class HomeProcessor(
    private val parent: HomeView
) : Processors<HomeView> {

    private lateinit var mAct: GodActivity
    private var adapter: IndexAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun inject() {
        // Nothing is set up unless the view carries a HomeScreen key.
        Flow.getKey<HomeScreen>(parent) ?: return
        val data = Flow.getService<ContactData>("BASE", parent)!!
        mAct = data.activity
        val instance = AdapterContainer.getInstance()
        val indexAdapter = IndexAdapter(mAct, instance)
        addAdapterListener(indexAdapter)
        parent.adapter = indexAdapter
        adapter = indexAdapter

        mAct.setUpdateListToUiProxy(AdapterRefreshAction(indexAdapter))
    }

    override fun disposable() {
        mAct.clearUpdateListToUiProxy()
    }

    private fun addAdapterListener(indexAdapter: IndexAdapter) {
        // The Int reported by the adapter's "more" button becomes the MoreScreen key for
        // navigation.
        indexAdapter.setMoreButtonClickListener(object : (View, Int) -> Unit {
                override fun invoke(view: View, data: Int) {
                    Flow.get(parent).set(MoreScreen(data))
                }
            })
    }

    fun onResume() {
       adapter?.notifyDataSetChanged()
    }
}
