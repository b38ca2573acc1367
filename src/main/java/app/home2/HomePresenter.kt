/*
 * Builds the home list from the PixelCatalog singleton, shows it in the HomeView and refreshes it
 * whenever the subscription state reported by GoogleBillingManager changes. onStart acts only when
 * Navigator has a HomeScreen key for the view. It then takes the activity from the "BASE"
 * ActivityHolder service, creates the adapter, routes item clicks to MoreScreen and registers both
 * the activity's loaded callback and the state listener. onStop removes both again. It reads the
 * lateinit mAct, so it must follow an onStart that got past the HomeScreen check.
 */
package app.home2

import android.os.Looper
import billing.GoogleBillingManager
import app.home.PixelCatalog
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.modules.home.HomeScreen
import com.ixtafen.number.draw.modules.main.modules.home.HomeView
import com.ixtafen.number.draw.modules.main.modules.home.adapter.IndexAdapter
import com.ixtafen.number.draw.modules.main.modules.more.MoreScreen
import listeners.ValueChangeListener
import navigation.Navigator
import app.main.screens.ActivityHolder
import app.support.MainHandler

class HomePresenter(private val parent: HomeView) {
    /**
     * Runnable posted to the main handler so that a state change seen on another thread still
     * refreshes the adapter on the main thread; it does nothing while no adapter is set.
     */
    private class RefreshTask(
        private val presenter: HomePresenter,
        private val value: Boolean
    ) : Runnable {
        public override fun run() {
            presenter.adapter.also {
                it?.refreshAll()
            }
        }
    }

    private inner class StateListener : ValueChangeListener<Boolean> {
        public override fun onValueChange(state: Boolean, tag: Any, vararg extras: Any?) {
            // Only changes whose tag is the subscription-state object itself cause a refresh.
            if (tag == GoogleBillingManager.getSubscribeUserState()) {
                // Update directly on the main thread, otherwise post the update to it
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    adapter?.refreshAll()
                } else {
                    MainHandler.getInstance().post(RefreshTask(this@HomePresenter, state))
                }
            }
        }
    }

    private lateinit var mAct: GodActivity
    private val listener: StateListener
    private var adapter: IndexAdapter? = null

    fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    private fun setupAdapterClick(adapter: IndexAdapter) {
        // The clicked position is passed straight to MoreScreen as its argument, so position 3
        // opens MoreScreen(3).
        adapter.onItemClick = { _, position ->
            Navigator.get(parent).set(MoreScreen(position))
        }
    }

    fun onStart() {
        if (Navigator.getKey<HomeScreen>(parent) != null) {
            val data = Navigator.getService<ActivityHolder>("BASE", this.parent)!!
            this.mAct = data.activity
            val indexHelpers = PixelCatalog.instance
            val adapter = IndexAdapter(this.mAct, indexHelpers)
            setupAdapterClick(adapter)
            this.parent.setAdapter(adapter)
            this.adapter = adapter
            // Refreshes the list again once the activity reports that loading is finished; onStop
            // resets this callback.
            this.mAct.setLoadedCallback {
                adapter.refreshAll()
            }
            // Remove first so the listener is never registered twice
            GoogleBillingManager.getSubscribeUserState().removeListener(this.listener)
            GoogleBillingManager.getSubscribeUserState().addListener(this.listener)
        }
    }

    fun onStop() {
        this.mAct.resetLoadedCallback()
        GoogleBillingManager.getSubscribeUserState().removeListener(this.listener)
    }

    init {
        listener = StateListener()
    }
}
