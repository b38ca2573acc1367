/*
 * Hosts the main screen: it restores subscription and offer counters from preferences into Config,
 * sets up billing, ads and the banner container, and installs a Flow navigator whose history the
 * tab bar rebuilds. The inner LoadProcessor merges local and remote photo and topic lists into
 * PixelCatalog, throttles remote reloads, and triggers them again from a network callback that is
 * started in onResume and unregistered in onStop. After each merge the settable loadedCallback
 * runs on the main thread so screens can refresh. Subscription changes arrive through
 * onValueChange and show or hide the banner, and the back key either pops a sub-screen or asks to
 * exit.
 */
package com.ixtafen.number.draw.modules.main

import ads.AdDelay
import ads.AdCenter
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import billing.GoogleBillingManager
import app.home.PixelCatalog
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.ad.SplashAdManager
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.ActivityMainBinding
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.SelfPack
import com.ixtafen.number.draw.firebase.entity.Category
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.firebase.entity.TopicEntity
import com.ixtafen.number.draw.modules.imports.ImportActivity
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
import com.ixtafen.number.draw.modules.vip.VipDialog
import com.ixtafen.number.draw.modules.vip.VipDialog2
import com.ixtafen.number.draw.share.action.CheckInDialog
import com.ixtafen.number.draw.share.action.PromptDialog
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.ui.StartFreeTrialButton
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import flow.Direction
import flow.Flow
import analytics2.AppStats
import analytics2.ContinueCard
import analytics2.MusicNotePlayer
import analytics2.NetworkState
import analytics2.NetworkTimeClock
import analytics2.PermissionCallback
import analytics2.PrefsUtil
import com.ixtafen.number.draw.share.constant.Config
import app.content.LocalImages
import app.content.StickerCatalog
import com.ixtafen.number.draw.share.constant.message
import app.content.VipCatalog
import app.ixtafen.ScreenUtils
import env.AppEnv
import helpers.AdLayoutUtils
import app.settings.SettingsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import listeners.ValueChangeListener
import observer.LayoutWatcher
import app.support.PermissionHelper
import app.photo.PhotoOpener
import resources.ErrorReporter
import app.main.screens.MainModule
import app.main.screens.ParcelableKeyConverter
import app.main.screens.ScreenNavigator
import app.feedback.SoundPlayer
import splash.AdManager
import app.support.MainHandler

/**
 * Registered as a listener on the subscription state in initViews and removed in onDestroy; the
 * companion keeps a weak reference to the latest instance so other code can reach it without
 * keeping it alive.
 */
@Suppress("UNCHECKED_CAST")
class GodActivity : CompositeActivity<ActivityMainBinding>(), ValueChangeListener<Boolean>
{
    companion object
    {
        // Set in onViewsReady, so it stays null until the first instance gets that far; being
        // weak, it does not keep a finished activity in memory.
        private var activityRef: WeakReference<GodActivity>? = null
        // Status bar height in pixels, shared by all instances; 0 means not yet measured, which
        // makes refreshBarPaddingTop fall back to a window insets listener. Written by
        // onWindowFocusChanged and by that listener.
        private var statusBarTop: Int = 0

        // Returns 0 until a height has been measured.
        fun getTopInset(): Int = statusBarTop

        @JvmStatic
        fun getInstanceRef(): WeakReference<GodActivity>? = activityRef
    }

    /**
     * Parsed from assets/category.json in initCategory; its data list decides which containers
     * PixelCatalog gets.
     */
    private lateinit var selfPack: SelfPack<List<Category>>
    /**
     * Created in attachBaseContext before Flow is configured, because Flow takes it as its
     * dispatcher; onPause and onResume forward to its current screen view.
     */
    private lateinit var dispatcher: ScreenNavigator
    /**
     * Created on first use; onPause dismisses it and onResume points it at this activity again.
     */
    private val photoOpenerLazy: PhotoOpener by lazy { PhotoOpener(this) }
    /**
     * Set by callers before a permission request together with pendingPermission; both are cleared
     * as soon as onRequestPermissionsResult sees them set, so each callback fires at most once.
     */
    private var permissionCallback: PermissionCallback? = null
    private var pendingPermission: String? = null
    private var pendingFlag = false
    /**
     * Run on the main thread after every photo or topic merge; it defaults to a no-op, and
     * resetLoadedCallback puts the no-op back.
     */
    private var loadedCallback: (() -> Unit) = {}
    private val loadProcessor: LoadProcessor = LoadProcessor()
    /**
     * Makes the offer bookkeeping in onResume run only on the first resume of this instance.
     */
    private var first = true
    private val mainHandler: Handler = MainHandler.getInstance()

    override fun createBinding(savedInstanceState: Bundle?): ActivityMainBinding
    {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun attachBaseContext(newBase: Context)
    {
        // Has to exist before Flow.configure below takes it as the dispatcher; attachBaseContext
        // runs before onCreate, so this is the earliest point to create it.
        dispatcher = ScreenNavigator(this)
        // Wraps the base context so Flow can be found from this activity and its views; HomeScreen
        // is the default key, and ParcelableKeyConverter turns keys into Parcelables for saved
        // state.
        val context = Flow.configure(newBase, this)
                .dispatcher(dispatcher)
                .defaultKey(HomeScreen())
                .addServicesFactory(MainModule(this))
                .keyParceler(ParcelableKeyConverter())
                .install()
        super.attachBaseContext(context)
    }

    override fun initViews(savedInstanceState: Bundle?)
    {
        super.initViews(savedInstanceState)
        // Loads the counters and offer timestamps kept across launches into Config; defaults cover
        // the first launch, e.g. userLoginTime falls back to the current time.
        Config.isFirstLogin = PrefsUtil.getBooleanPref(this, "isFirstLogin", true)
        Config.userLoginTime = PrefsUtil.getLongPref(this, "userLoginTime", System.currentTimeMillis())
        Config.userCompleteWork = PrefsUtil.getIntPref(this, "userCompleteWork", 0)
        Config.userWacthVideo = PrefsUtil.getIntPref(this, "userWacthVideo", 0)
        Config.userOpenSubscribeDialog = PrefsUtil.getIntPref(this, "userOpenSubscribeDialog", 0)
        // The catch covers a stored value that cannot be read as an Int: it is reset to 2 and
        // written back so later reads succeed.
        try
        {
            Config.show_Subscribe_Preferential = PrefsUtil.getIntPref(this, "show_Subscribe_Preferential", 2)
        }
        catch (ex: ClassCastException)
        {
            Config.show_Subscribe_Preferential = 2
            PrefsUtil.putIntPref(this, "show_Subscribe_Preferential", 2)
        }

        Config.current_Subscribe_Preferential_Type = PrefsUtil.getIntPref(this, "current_Subscribe_Preferential_Type", 0)
        Config.current_Data = PrefsUtil.getLongPref(this, "current_Data", 0L)
        Config.festivalDiacountData = PrefsUtil.getLongPref(this, "festivalDiacountData", 0L)
        Config.discount_Preferential = PrefsUtil.getIntPref(this, "discount_Preferential", 2)
        Config.isUserNoLogin = PrefsUtil.getBooleanPref(this, "isUserNoLogin", false)
        Config.isUserPreferential = PrefsUtil.getBooleanPref(this, "isUserPreferential", false)

        Config.setLog("Config.subscribeABC==", Config.subscribeABC)
        Config.setLog("Config.isFirstLogin==", Config.isFirstLogin)
        Config.setLog("Config.userLoginTime==", Config.userLoginTime)
        Config.setLog("Config.userCompleteWork==", Config.userCompleteWork)
        Config.setLog("Config.userWacthVideo==", Config.userWacthVideo)
        Config.setLog("Config.userOpenSubscribeDialog==", Config.userOpenSubscribeDialog)
        Config.setLog("Config.show_Subscribe_Preferential==", Config.show_Subscribe_Preferential)
        Config.setLog("Config.current_Subscribe_Preferential_Type==", Config.current_Subscribe_Preferential_Type)
        Config.setLog("Config.current_Data==", Config.current_Data)
        Config.setLog("Config.discount_Preferential==", Config.discount_Preferential)
        Config.setLog("Config.isUserNoLogin==", Config.isUserNoLogin)
        Config.setLog("Config.isUserPreferential==", Config.isUserPreferential)

        // Read once here and captured by the onReady lambda below, so both survey checks use the
        // same value.
        val isSplashAdShow: Boolean = AdManager.shouldShowSplash(this)
        // Runs when ad setup completes and is the only place here that sets adsReady, which
        // onResume checks before touching the banner. VIP users get a zero-height, hidden
        // container, and splash and interstitial ads are turned off.
        AdCenter.adManager.onReady = {
            App.requireApp().adsReady = true
            AdLayoutUtils.setInitialized(true)
            if (!GoogleBillingManager.isVip())
            {
                AdLayoutUtils.show(binding.adContainer)
                (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height =
                    AdLayoutUtils.getBannerHeight(this@GodActivity)
            }
            else
            {
                (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height = 0
                AdLayoutUtils.hide(binding.adContainer)
                ads.disableAd(AdType.SPLASH)
                ads.disableAd(AdType.INTERSTITIAL)
            }

            if (!App.requireApp().isUserActive || isSplashAdShow)
            {
                // ProDialogManager decides what to show; this path covers inactive users and
                // launches where a splash ad is due.
                ProDialogManager.showSurveyOrFirstStartDialog(this)
            }
            AdDelay.setDelay(60)
        }
        Config.setLog("BillingHelperGoogle.isSubscribeUser==", GoogleBillingManager.isVip())

        // The product list depends on the subscribeABC variant: above 0 uses VipDialog2's
        // products, otherwise VipDialog's; the !! makes a null list throw here.
        GoogleBillingManager.init3(
            App.requireApp(),
            (if (Config.subscribeABC > 0) VipDialog2.getProducts() else VipDialog.getProducts())!!,
            true
        )
        AdCenter.attachActivity(this)
        // Sets the banner height up front from the current VIP state; onReady and onValueChange
        // adjust it again later.
        if (GoogleBillingManager.isVip())
        {
            (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height = 0
        }
        else
        {
            (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height =
                AdLayoutUtils.getBannerHeight(this)
        }
        // The instance is not kept, so only its constructor's effects matter.
        SplashAdManager()
        // A second path to the survey or first-start dialog: it covers launches without a splash
        // ad, and active users for whom AppStats allows a new question.
        if (!isSplashAdShow || (App.requireApp().isUserActive && AppStats.canShowNewQuestion()))
            ProDialogManager.showSurveyOrFirstStartDialog(this)
        val watcher = LayoutWatcher(this, binding.relativeContainer) {}
        watcher.start()

        setSupportActionBar(binding.toolbar)
        // onValueChange ignores values from any other source, so this registration is what drives
        // it; it is removed again in onDestroy.
        GoogleBillingManager.getSubscribeUserState().addListener(this)

        // Fills PixelCatalog containers 0 and 1 before any photos are loaded.
        initCategory()
        setupTabs()

        // Local photos are merged first, so incomingPhotos has entries when a remote list is merged
        // later.
        loadProcessor.load(true)
        // createMonitor has to run before startMonitor in onResume, because monitor is lateinit
        // and would throw if read unset.
        loadProcessor.createMonitor()
        ContinueCard.loadContinueCard(this, binding.mainContinueCard)

        LogEvent.commitUserSet()
        LogEvent.adRequest()
        // The activity draws full screen, so the app bar is padded down by the status bar height.
        refreshBarPaddingTop(binding.appBarLayout)

    }

    override fun onViewsReady(savedInstanceState: Bundle?)
    {
        super.onViewsReady(savedInstanceState)
        // Published only once the views exist, so holders of the reference can use the binding.
        activityRef = WeakReference(this)
        registerBackHandler()
    }

    /**
     * Drops the callback a screen installed, so later merges no longer call into it.
     */
    fun resetLoadedCallback()
    {
        loadedCallback = {}
    }

    override fun shouldUseFullScreen(): Boolean = true

    /**
     * Reads category.json from assets and creates one PixelCatalog container per category, in file
     * order. Container 0 then gets the built-in sticker items, and container 1 becomes
     * vipContainer with the base VIP items, so the file must list at least two categories and its
     * data must not be null.
     */
    private fun initCategory()
    {
        assets.open("category.json").use {
            val json = String(it.readBytes(), Charsets.UTF_8)
            // The anonymous TypeToken keeps the generic type, so Gson builds
            // SelfPack<List<Category>> rather than raw maps.
            selfPack = Gson().fromJson(json, object : TypeToken<SelfPack<List<Category>>>()
            {}.type)
        }
        val list = selfPack.data!!
        for (category in list)
        {
            PixelCatalog.instance.addContainer(category.message, category.id)
        }

        val containers = PixelCatalog.instance.containers

        containers[0].photos.run {
            addAll(StickerCatalog.getInternalItems() as List<PixelPhoto>)
        }
        PixelCatalog.instance.vipContainer = PixelCatalog.instance.containers[1]
        PixelCatalog.instance.vipContainer.photos.run {
            addAll(VipCatalog.getBaseVips() as List<PixelPhoto>)
        }
    }

    /**
     * Wires tab changes to the Flow history and the two toolbar icons to their actions.
     */
    private fun setupTabs()
    {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabReselected(tab: TabLayout.Tab)
            {
            }

            override fun onTabUnselected(tab: TabLayout.Tab)
            {
            }

            override fun onTabSelected(tab: TabLayout.Tab)
            {
                // Each tab rebuilds the same four screens in a rotated order and hands the list
                // over with Direction.BACKWARD. Tab 0 leaves the bar padding as it is.
                when (binding.tabLayout.selectedTabPosition)
                {
                    0 ->
                    {
                        // The last screen pushed is the top of the history and is the one shown:
                        // tab 0 shows HomeScreen, tab 1 DiscoveryScreen, tab 2 LabScreen and tab 3
                        // GalleryScreen.
                        val values = Flow.get(this@GodActivity).history.buildUpon()
                        values.clear()
                        values.push(GalleryScreen())
                        values.push(LabScreen())
                        values.push(DiscoveryScreen())
                        values.push(HomeScreen())
                        Flow.get(this@GodActivity).setHistory(
                            values.build(),
                            Direction.BACKWARD
                        )
                    }


                    1 ->
                    {
                        val values = Flow.get(this@GodActivity).history.buildUpon()
                        values.clear()
                        values.push(HomeScreen())
                        values.push(GalleryScreen())
                        values.push(LabScreen())
                        values.push(DiscoveryScreen())
                        Flow.get(this@GodActivity).setHistory(
                            values.build(),
                            Direction.BACKWARD
                        )
                        // The view is looked up inside frameThird; if findViewById returns null,
                        // refreshBarPaddingTop ignores it.
                        refreshBarPaddingTop(binding.frameThird.findViewById(R.id.image_second))
                    }

                    2 ->
                    {
                        val values = Flow.get(this@GodActivity).history.buildUpon()
                        values.clear()
                        values.push(DiscoveryScreen())
                        values.push(HomeScreen())
                        values.push(GalleryScreen())
                        values.push(LabScreen())
                        Flow.get(this@GodActivity).setHistory(
                            values.build(),
                            Direction.BACKWARD
                        )
                        refreshBarPaddingTop(binding.frameThird.findViewById(R.id.image_second))
                    }


                    3 ->
                    {
                        val values = Flow.get(this@GodActivity).history.buildUpon()
                        values.clear()
                        values.push(LabScreen())
                        values.push(DiscoveryScreen())
                        values.push(HomeScreen())
                        values.push(GalleryScreen())
                        Flow.get(this@GodActivity).setHistory(
                            values.build(),
                            Direction.BACKWARD
                        )
                        // Tab 3 pads image_third where tabs 1 and 2 pad image_second.
                        refreshBarPaddingTop(binding.frameThird.findViewById(R.id.image_third))
                    }

                }
            }
        })

        binding.imageThird.setOnClickListener { openSettings(it) }
        binding.imageSecond.setOnClickListener { openCheckIn(it) }
        if (!App.requireApp().isConsentGranted) {
            binding.imageSecond.visibility = View.VISIBLE
        } else {
            binding.imageSecond.visibility = View.GONE
        }

    }

    private fun openSettings(view: View)
    {
        // Navigates to SettingsScreen; the back handler pops it again.
        Flow.get(this@GodActivity).set(SettingsScreen())
    }

    private fun openCheckIn(view: View)
    {
        CheckInDialog(this)
        .show()
    }

    /**
     * Only the first child of frameThird is checked, and its Flow key decides whether back pops
     * one screen or asks to exit. Back on any of the four tab screens opens the exit dialog.
     */
    private fun registerBackHandler()
    {
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed()
            {
                val child = binding.frameThird.getChildAt(0)
                val screen: Any? = Flow.getKey<Any>(child)
                when (screen)
                {
                    is MoreScreen ->
                    {
                        Flow.get(child).goBack()
                        // Stores that the More page was left with the back key.
                        PrefsUtil.putBooleanPref(this@GodActivity, "ExitMorePage", true)
                    }
                    is TopicScreen ->
                    {
                        Flow.get(child).goBack()
                    }
                    is SettingsScreen ->
                    {
                        Flow.get(child).goBack()
                    }
                    is TopicsScreen ->
                    {
                        Flow.get(child).goBack()
                    }
                    is TopicScreenV2 ->
                    {
                        Flow.get(child).goBack()
                    }
                    is TopicsScreenV2 ->
                    {
                        Flow.get(child).goBack()
                    }
                    is EntryScreen ->
                    {
                        Flow.get(child).goBack()
                    }
                    is UserWorksScreen ->
                    {
                        Flow.get(child).goBack()
                    }
                    else ->
                    {
                        showExitDialog()
                    }
                }
            }
        })
    }

    fun getPhotoOpener(): PhotoOpener = photoOpenerLazy
    fun getActivityBinding(): ActivityMainBinding = binding

    /**
     * Only calls from the subscription state are handled. A true value collapses and hides the
     * banner and turns off splash and interstitial ads, and false restores the banner height and
     * shows it. Layout changes must happen on the main thread, so calls from other threads post
     * the same steps to MainHandler.
     */
    override fun onValueChange(value: Boolean, tag: Any, vararg extras: Any?)
    {
        if (tag != GoogleBillingManager.getSubscribeUserState()) return
        StartFreeTrialButton.hideOrResetPadding(value)

        // Stored for analytics as 1 or 0.
        AnalyticsTracker.getInstance().setValue(AppEnv.getContext(), "subscription_stage", if (value) 1 else 0)

        if (Looper.myLooper() == Looper.getMainLooper())
        {
            if (value) {
                (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height = 0
                IxtafenLog.i(LogTagProvider)
                AdLayoutUtils.hide(binding.adContainer)
                ads.disableAd(AdType.SPLASH)
                ads.disableAd(AdType.INTERSTITIAL)


            } else {
                (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height =
                    AdLayoutUtils.getBannerHeight(this)
                AdLayoutUtils.show(binding.adContainer)
            }
        }
        else
        {
            MainHandler.getInstance().post {
                if (value) {
                    (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height = 0
                    IxtafenLog.i(LogTagProvider)
                    AdLayoutUtils.hide(binding.adContainer)
                    ads.disableAd(AdType.SPLASH)
                    ads.disableAd(AdType.INTERSTITIAL)



                } else {
                    (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height =
                        AdLayoutUtils.getBannerHeight(this@GodActivity)
                    AdLayoutUtils.show(binding.adContainer)
                }
            }
        }
    }

    /**
     * Handles only request code 18 with RESULT_OK. The picked file is opened on an io thread
     * first; ImportActivity starts only if that succeeds, and a failure shows a toast instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 18)
        {
            val uri = data?.data
            if (uri == null)
            {
                Toast.makeText(this, R.string.msgResultCode, Toast.LENGTH_SHORT).show()
                return
            }
            val disposable = Observable.fromCallable {
                importFromUri(uri)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ImportActivity.start(this, uri)
                    }, {
                        Toast.makeText(this, R.string.tip_data_exception, Toast.LENGTH_SHORT).show()
                        it.printStackTrace()
                    })
            // Kept with the activity's other subscriptions in compositeDisposable.
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Opens the stream and closes it at once, so a uri that cannot be opened throws on the io
     * thread and reaches the error branch above.
     */
    private fun importFromUri(uri: Uri)
    {
        contentResolver.openInputStream(uri).use { }
    }

    override fun onDestroy()
    {
        // Removed before super.onDestroy so later subscription changes no longer reach this
        // activity.
        GoogleBillingManager.getSubscribeUserState().removeListener(this)
        super.onDestroy()
        MusicNotePlayer.getInstance().release()
    }

    override fun finish()
    {
        SoundPlayer.stop()
        super.finish()
    }

    /**
     * Counterpart of onResume: sound, the photo opener and the current screen are paused, and the
     * banner is hidden until onResume may show it again.
     */
    override fun onPause()
    {
        super.onPause()
        SoundPlayer.pauseSound()
        photoOpenerLazy.dismiss()
        dispatcher.currentScreenView?.onPause()
        AdLayoutUtils.hide(binding.adContainer)
        LogEvent.onPause()
    }

    /**
     * Acts only when a callback and a pending permission were set and results arrived, and clears
     * both first. The first result entry equal to the pending permission chooses the call from
     * PermissionHelper's value: 1 calls onGranted, 2 calls onDenied(false), 3 calls
     * onDenied(true).
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        val callback = permissionCallback
        val permission = pendingPermission
        if (callback != null && permissions.isNotEmpty() && permission != null)
        {
            permissionCallback = null
            pendingPermission = null
            for (name in permissions)
            {
                if (permission == name)
                {
                    when (PermissionHelper.isPermissionGranted(requestCode, grantResults))
                    {
                        1 -> callback.onGranted()
                        2 -> callback.onDenied(false)
                        3 -> callback.onDenied(true)
                    }
                    return
                }
            }
            // Reached only when the pending permission is not among the returned names.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume()
    {
        super.onResume()
        SoundPlayer.playSound()
        photoOpenerLazy.updateActivity(this)
        dispatcher.currentScreenView?.onResume()
        // Starts the network monitor that onStop unregisters, so reloads on reconnect happen only
        // while the activity is started.
        loadProcessor.startMonitor()
        handlePendingFlag()
        ProDialogManager.showNoMoreAdsIfPending(this)

        if (first)
        {
            first = false

            // Offer bookkeeping runs only for subscribeABC above 0, not on the very first launch
            // and not for VIP users. userLoginTime still holds the previous launch's time here and
            // is replaced after this block.
            if (Config.subscribeABC > 0 && !Config.isFirstLogin && !GoogleBillingManager.isVip())
            {
                if (Config.isConformLogin(7, Config.userLoginTime))
                {
                    Config.isUserNoLogin = true//修改未登录为true
                    Config.isUserPreferential = false
                    PrefsUtil.putBooleanPref(this, "isUserPreferential", false)
                }
                else
                {
                    if (Config.isUserNoLogin)
                    {
                        // True once the time elapsed since current_Data reaches
                        // offer_totalTimeInMillis. A stored 0 makes the elapsed time the whole epoch time,
                        // so it counts as expired.
                        if ((Config.offer_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data)) <= 0L)
                        {
                            Config.current_Data = 0L
                            PrefsUtil.putLongPref(this, "current_Data", 0L)
                            Config.isUserNoLogin = false
                        }
                    }
                }

                // Saved after whichever branch ran, so the stored flag matches Config.
                PrefsUtil.putBooleanPref(
                    this,
                    "isUserNoLogin",
                    Config.isUserNoLogin
                )
                Log.d("KTR", "Config.isConformLogin(1, Config.festivalDiacountData)==" + Config.isConformLogin(1, Config.festivalDiacountData))

                // When the festival check holds, all offer state is reset and the preferential
                // countdown advances.
                if (Config.isConformLogin(1, Config.festivalDiacountData))
                {
                    Config.isUserPreferential = false
                    PrefsUtil.putBooleanPref(this, "isUserPreferential", false)

                    Config.current_Data = 0L
                    PrefsUtil.putLongPref(this, "current_Data", 0L)

                    Config.festivalDiacountData = 0L
                    PrefsUtil.putLongPref(this, "festivalDiacountData", 0L)

                    // show_Subscribe_Preferential counts down from 2; when it reaches 0 it goes
                    // back to 2 and the offer type moves on, cycling 0, 1, 2, 0. Example: a stored
                    // 1 becomes 0, so it resets to 2 and type 2 wraps to 0.
                    var currentW = Config.show_Subscribe_Preferential
                    currentW--

                    if (currentW <= 0)
                    {
                        currentW = 2

                        Config.current_Subscribe_Preferential_Type++
                        if (Config.current_Subscribe_Preferential_Type >= 3)
                        {
                            Config.current_Subscribe_Preferential_Type = 0
                        }

                        PrefsUtil.putIntPref(this, "current_Subscribe_Preferential_Type", Config.current_Subscribe_Preferential_Type)
                    }

                    Config.show_Subscribe_Preferential = currentW
                    PrefsUtil.putIntPref(this, "show_Subscribe_Preferential", Config.show_Subscribe_Preferential)
                }
                else
                {
                    if (!Config.isUserPreferential)
                    {
                        // Same elapsed-time test as above, against festival_totalTimeInMillis.
                        if ((Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data)) <= 0L)
                        {
                            Config.current_Data = 0L
                            PrefsUtil.putLongPref(this, "current_Data", 0L)

                            // Starting a preferential period advances the same countdown as the
                            // festival branch.
                            Config.isUserPreferential = true
                            PrefsUtil.putBooleanPref(this, "isUserPreferential", true)

                            var currentW = Config.show_Subscribe_Preferential
                            currentW--

                            if (currentW <= 0)
                            {
                                currentW = 2

                                Config.current_Subscribe_Preferential_Type++
                                if (Config.current_Subscribe_Preferential_Type >= 3)
                                {
                                    Config.current_Subscribe_Preferential_Type = 0
                                }

                                PrefsUtil.putIntPref(this, "current_Subscribe_Preferential_Type", Config.current_Subscribe_Preferential_Type)
                            }

                            Config.show_Subscribe_Preferential = currentW
                            PrefsUtil.putIntPref(this, "show_Subscribe_Preferential", Config.show_Subscribe_Preferential)
                        }
                    }
                }
            }

            // Recorded after the checks, so the next launch measures from this one.
            Config.userLoginTime = System.currentTimeMillis()
            PrefsUtil.putLongPref(this, "userLoginTime", Config.userLoginTime)

            if (Config.isFirstLogin)
            {
                // Only the stored flag changes; Config.isFirstLogin stays true until the next
                // launch reads it again.
                PrefsUtil.putBooleanPref(this, "isFirstLogin", false)
            }
        }

        // adsReady is set only when ad setup completes; until then the banner is left alone.
        if (!App.requireApp().adsReady) return
        // With consent granted the banner is collapsed and hidden, and nothing else runs.
        if (App.requireApp().isConsentGranted) {
            if (binding.adContainer.height > 0) (binding.adContainer.layoutParams as RelativeLayout.LayoutParams).height = 0
            AdLayoutUtils.hide(binding.adContainer)
            return
        }
        if (isDestroyed) return
        if (isFinishing) return
        AdLayoutUtils.show(binding.adContainer)
    }

    /**
     * Every start asks for a remote reload; the throttle in LoadProcessor.load decides whether a
     * fetch actually starts.
     */
    override fun onStart()
    {
        super.onStart()
        loadProcessor.load(false)
        NetworkTimeClock.getInstance().refreshAsync()
    }

    inner class LoadProcessor
    {
        // Set by createMonitor, which builds a NetworkCallbackMonitor.
        private lateinit var monitor: NetworkMonitor

        @Volatile
        private var loading = false
        private var lastTime: Long = 0

        @Volatile
        private var networkAvailable = false

        // Broadcast-based monitor: it registers with ACCESS_NETWORK_STATE as the broadcast
        // permission, so only senders holding it are accepted, and it reloads whenever an active
        // network exists.
        inner class NetworkReceiver : BroadcastReceiver(), NetworkMonitor
        {
            private var filter: IntentFilter? = null
            private var enabled = false
            private var registered = false

            override fun start()
            {
                // enabled short-circuits both start and unregister.
                if (enabled || registered) return
                registerReceiver(this, filter, "android.permission.ACCESS_NETWORK_STATE", null)
                registered = true
            }

            override fun unregister()
            {
                if (enabled || !registered) return
                unregisterReceiver(this)
                registered = false
            }

            override fun onReceive(context: Context, intent: Intent)
            {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (cm.getActiveNetworkInfo() != null)
                {
                    load(false)
                    ErrorReporter.report("更新数据", "更新数据")
                }
            }
        }

        // Registers for every network that matches a default NetworkRequest. onAvailable calls
        // load(false) on a ConnectivityManager thread, which is why load is synchronized and its
        // flags are volatile; repeated calls are absorbed by the throttle.
        inner class NetworkCallbackMonitor : ConnectivityManager.NetworkCallback(), NetworkMonitor
        {
            private val cm: ConnectivityManager
            private val request: NetworkRequest
            private var registered = false

            init
            {
                cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                request = NetworkRequest.Builder().build()
            }

            override fun start()
            {
                // registered keeps repeated onResume and onStop calls from registering or
                // unregistering twice.
                if (registered) return
                cm.registerNetworkCallback(request, this)
                registered = true
            }

            override fun unregister()
            {
                if (!registered) return
                cm.unregisterNetworkCallback(this)
                registered = false
            }

            override fun onAvailable(network: Network)
            {
                load(false)
                ErrorReporter.report("更新数据", "更新数据")
            }
        }

        fun createMonitor()
        {
            monitor = NetworkCallbackMonitor()
        }

        fun startMonitor()
        {
            monitor.start()
        }

        fun stopMonitor()
        {
            monitor.unregister()
        }

        // isLocal true merges the bundled LocalImages, bypasses the throttle and never sets
        // loading. Otherwise three requests start together: topics, selected topics and the photo
        // list.
        @Synchronized
        fun load(isLocal: Boolean)
        {
            if (isLocal)
            {
                val local = LocalImages.getImages() as List<PixelPhoto>
                applyPhotos(local, true)
                return
            }

            // Throttle: 7200000 ms (2 hours) after the last start when networkAvailable is set,
            // otherwise 180 s. Example: started at t, no new fetch before t + 180000 ms.
            if (loading) return
            val now = System.currentTimeMillis()
            if (networkAvailable)
            {
                if (lastTime + 7200000 > now) return
            }
            else
            {
                if (lastTime + (180 * 1000) > now) return
            }
            // only mark as loading once a request is actually started
            loading = true
            lastTime = now

            // Errors from the two topic requests are only reported; they neither clear loading nor
            // change networkAvailable.
            compositeDisposable.add(NewPixelUtils.loadTopics(this@GodActivity)
            .subscribe(this@LoadProcessor::applyTopics) { ErrorReporter.report(it) })
            compositeDisposable.add(NewPixelUtils.loadSelectedTopics(this@GodActivity)
            .subscribe(this@LoadProcessor::applyTopicsV2) { ErrorReporter.report(it) })
            compositeDisposable.add(NewPixelUtils.loadPixelListObservable()
            .subscribe(
                { applyPhotos(it, false) },
                {
                    ErrorReporter.report(it)
                    loading = false
                    // networkAvailable holds the NetworkState.isAvailable result from the last
                    // successful merge, and an error resets it to false. The longer interval is
                    // used only after a success.
                    networkAvailable = false
                }
            ))
        }

        // Merges on an io thread and runs loadedCallback on the main thread. Only a remote merge
        // clears loading and refreshes networkAvailable; the local merge leaves both as they are.
        private fun applyPhotos(list: List<PixelPhoto>, isInit: Boolean)
        {
            compositeDisposable.add(
                Observable.fromCallable { mergePhotos(isInit, this@GodActivity, list) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadedCallback()
                        if (!isInit)
                        {
                            loading = false
                            networkAvailable = NetworkState.isAvailable(this@GodActivity)
                        }
                    }, { it.printStackTrace() })
            )
        }

        // Returns how many photos were added, and distributePhotos runs only when that count is
        // above 0. Local data is appended whole.
        private fun mergePhotos(isInit: Boolean, activity: GodActivity, list: List<PixelPhoto>): Int
        {
            val added: Int
            if (!isInit)
            {
                // incomingPhotos must not be empty here. The remote list is expected newest first
                // and is copied until the current first id appears. Example: pending [c, d] and
                // remote [a, b, c, d] prepend [a, b], so added is 2.
                val firstId = PixelCatalog.instance.incomingPhotos[0].id
                val newList = java.util.ArrayList<PixelPhoto>()
                for (photo in list)
                {
                    // If firstId never appears, the whole remote list is prepended.
                    if (firstId == photo.id) break
                    newList.add(photo)
                }
                added = newList.size
                PixelCatalog.instance.incomingPhotos.addAll(0, newList)
            }
            else
            {
                PixelCatalog.instance.incomingPhotos.addAll(list)
                added = list.size
            }
            if (added > 0)
            {
                PixelCatalog.instance.distributePhotos(activity)
            }
            return added
        }

        // Merges on a computation thread and calls loadedCallback on the main thread, like
        // applyPhotos but without touching the loading flags.
        private fun applyTopics(list: List<TopicEntity>)
        {
            compositeDisposable.add(
                Observable.fromCallable { mergeTopics(this@GodActivity, list) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadedCallback() }, { it.printStackTrace() })
            )
        }

        private fun applyTopicsV2(list: List<TopicEntity>)
        {
            compositeDisposable.add(
                Observable.fromCallable { mergeTopicsV2(this@GodActivity, list) }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadedCallback() }, { it.printStackTrace() })
            )
        }

        // Removes cached topics that are remote, not type 2 and not dated below the cutoff, then
        // inserts the new list at the front, or just after the first entry when that entry has
        // type 2. Example: cache [type-2 T, local L, removable R] becomes [T, new..., L].
        private fun mergeTopics(activity: GodActivity, list: List<TopicEntity>): Int
        {
            val cache = PixelCatalog.instance.topicList
            var i = 0
            // The loop is index-based so removals don't skip elements: i advances only when
            // nothing was removed.
            while (i < cache.size)
            {
                val topic = cache[i]
                if (!topic.local && topic.type != 2 && topic.date >= 20180501)
                {
                    cache.remove(topic)
                }
                else
                {
                    i++
                }
            }
            if (PixelCatalog.instance.topicList.size > 0 &&
                PixelCatalog.instance.topicList[0].type == 2)
            {
                cache.addAll(1, list)
            }
            else
            {
                cache.addAll(0, list)
            }
            // The 0 is only a value for fromCallable, which cannot emit null; callers wait for
            // completion and ignore the count.
            return 0
        }

        private fun mergeTopicsV2(activity: GodActivity, list: List<TopicEntity>): Int
        {
            // The new list is prepended. Equal topics already held are taken out first, so a
            // repeated load doesn't add them again.
            PixelCatalog.instance.topicCache.removeAll(list)
            PixelCatalog.instance.topicCache.addAll(0, list)
            Log.d(
                "KTR",
                "container.topicListV2[0]==" + PixelCatalog.instance.topicCache[0]
            )
            Log.d(
                "KTR",
                "container.topicListV2.size==" + PixelCatalog.instance.topicCache.size
            )
            return 0
        }
    }

    /**
     * Shared start and unregister pair, so LoadProcessor can hold either the broadcast monitor or
     * the callback monitor.
     */
    interface NetworkMonitor
    {
        fun start()
        fun unregister()
    }

    fun getLoadedCallback(): () -> Unit = loadedCallback

    /**
     * Confirming finishes the activity and then ends the process with System.exit(0); the
     * isFinishing check keeps a second tap from repeating that.
     */
    private fun showExitDialog()
    {
        AlertDialog.Builder(this)
                .setTitle(R.string.msgExitDialogTitle)
                .setMessage(R.string.msgExitDialog)
                .setNegativeButton(R.string.btnCancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.btnExit) { dialog, _ ->
                    dialog.dismiss()
                    if (!isFinishing) {
                        finish()
                        System.exit(0)
                    }
                }
                .show()
    }

    override fun onStop()
    {
        super.onStop()
        // Pairs with startMonitor in onResume.
        loadProcessor.stopMonitor()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean)
    {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
        {
            // Refreshes the shared status bar height every time the window gains focus.
            statusBarTop = ScreenUtils.getStatusBarHeight(this)
        }
    }

    /**
     * Pads a bar view at the top by the status bar height. With a known height it pads directly.
     * Otherwise it installs a window insets listener that takes the larger of the cutout and
     * status bar insets and stores it in statusBarTop for later calls; a view with width 0 gets
     * that listener one main-loop turn later. Example: cutout 96 and status bar 72 give a padding
     * of 96.
     */
    fun refreshBarPaddingTop(layout: View?)
    {
        // Callers pass findViewById results, which may be null; those are skipped.
        layout ?: return

        val runnable = {
            if (statusBarTop == 0)
            {
                ViewCompat.setOnApplyWindowInsetsListener(layout) { v: View, insets: WindowInsetsCompat ->
                    val statusBars = maxOf(insets.displayCutout?.safeInsetTop ?: 0,
                        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                    v.setPadding(0, statusBars, 0, 0)
                    statusBarTop = statusBars
                    insets
                }
            }
            else
            {
                layout.setPadding(0, statusBarTop, 0, 0)
            }
        }

        if (layout.width == 0)
        {
            if (statusBarTop == 0)
            {
                mainHandler.post(runnable)
            }
            else
            {
                layout.setPadding(0, statusBarTop, 0, 0)
            }
        }
        else
        {
            runnable()
        }
    }

    fun setPermissionCallback(callback: PermissionCallback?)
    {
        permissionCallback = callback
    }

    fun getPendingFlag(): Boolean = pendingFlag

    fun setPendingFlag(pending: Boolean)
    {
        pendingFlag = pending
    }

    fun setPendingPermission(permission: String?)
    {
        pendingPermission = permission
    }

    fun setLoadedCallback(callback: () -> Unit)
    {
        loadedCallback = callback
    }

    /**
     * Consumes SettingsManager.extraFlag once, resetting it to 0 before acting so the next resume
     * doesn't handle it again. Values above 256 select tab 1, and exactly 257 also opens
     * EntryScreen; 1 to 256 show the PromptDialog; 0 or less do nothing.
     */
    fun handlePendingFlag()
    {
        val manager = SettingsManager.getInstance()
        val flag = manager.extraFlag
        if (flag <= 0) return
        manager.extraFlag = 0

        if (flag > 256)
        {
            binding.tabLayout.getTabAt(1)?.select()

            if (flag == 257)
            {
                Flow.get(this@GodActivity).set(EntryScreen())
            }
        }
        else
        {
            PromptDialog(this, true)
            .show()
        }
    }

}
