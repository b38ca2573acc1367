/*
 * Keeps the SDK's process-wide state and setup helpers: configuration strings resolved by resource
 * name, the shared network flag with its callback list, the tracked current activity, and the
 * start-up of Adjust, Umeng and YFDataAgent. loadConfigValues has to run first, because
 * getConfigValue returns "" until then and every init step treats "" as not configured. Network
 * changes from registerNetworkMonitor or NetworkReceiver update networkConnected and fan out to
 * networkCallbacks, which PendingExecutor listens on. initAdjust and initDataAgent may finish in
 * either order, so yfReady and adjustAttribution carry the attribution from one to the other.
 */
@file:JvmName("UtilsKt")

package com.ixtafen.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.imei.AdjustImei
import com.adjust.sdk.oaid.AdjustOaid
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.policy.dialog.builder.PolicyDialogBuilder
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.commonsdk.UMConfigure
import com.ixtafen.policy.EwPolicySDK
import ads.bridge.ActivityCallbacksAdapter
import ads.bridge.AdjustLifecycleTracker
import com.ixtafen.sdkx.sdkX
import ads.bridge.MobclickLifecycleTracker
import ads.bridge.StringResolver
import java.security.MessageDigest
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Does nothing unless sdkX_umengId is configured. The consent result and the init run on a new
 * background thread, and the push secret is passed only when it is valid, otherwise as null.
 */
internal fun initUmeng(context: Context) {
    if (getConfigValue("sdkX_umengId").isValidValue()) {
        thread {
            UMConfigure.submitPolicyGrantResult(context, true)

            UMConfigure.init(
                context,
                getConfigValue("sdkX_umengId"),
                sdkX.channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                getConfigValue("sdkX_umengPushSecret").takeIf { it.isValidValue() }
            )
        }
    }
}

/**
 * Turns on agent logging in test or log mode. On success it sets yfReady, forwards any attribution
 * stored before then, and sends sign_hash on every success, while first_channel and latest_channel
 * are sent only on the first success per install.
 */
internal fun initDataAgent(context: Context) {
    if (logEnabled || testMode) {
        YFDataAgent.setLogSwitch(true)
    }
    YFDataAgent.init(context, object : AcquInitCallBack {
        override fun onInitFailed(errorMsg: String) {
            logError("YFDataAgent onInitFailed $errorMsg")
        }

        override fun onInitSuccess() {
            logInfo("YFDataAgent onInitSuccess")
            yfReady = true

            // An attribution that arrived before yfReady was set was only stored by the initAdjust
            // listener, so it is sent from here instead.
            adjustAttribution?.let {
                if (!TextUtils.isEmpty(it.trackerName)) {
                    sdkX.setUserProperty(EventEndPoint.YF, "adjust_tracker_name", it.trackerName)
                }
            }

            // The hasSetChannel flag in the .ads preferences limits this block to the first
            // successful init; it stays set until app data is cleared.
            if (!getAdsPreferences(context).getBoolean("hasSetChannel", false)) {
                getAdsPreferences(context).edit {
                    putBoolean("hasSetChannel", true)
                }

                val channel = sdkX.channel
                sdkX.setUserProperty(EventEndPoint.YF, "first_channel", channel)
                sdkX.setUserProperty(EventEndPoint.YF, "latest_channel", channel)
            }
            sdkX.setUserProperty(EventEndPoint.YF, "sign_hash", getSignatureHash(context))
        }
    })
}

internal var sdkReady = false

/**
 * Becomes true only in initDataAgent's success callback. The Adjust attribution listener checks it
 * to decide whether to send the tracker name or store the attribution.
 */
internal var yfReady = false

/**
 * Assigned only by the tracker from registerActivityTracker. Reading it before any non-excluded
 * activity has been created, started or resumed throws UninitializedPropertyAccessException.
 */
internal lateinit var currentActivity: Activity

internal var adjustAttribution: AdjustAttribution? = null
    private set

/**
 * Read once when this file's class is initialized, so a later change to the debug property only
 * takes effect after a process restart. The values 1, true and on count, in any letter case.
 */
internal val testMode = isDebugPropertySet("debug.sdkx.test") || isDebugPropertySet("debug.ixtafen.test")
    get() = field

internal val logEnabled = isDebugPropertySet("debug.sdkx.log") || isDebugPropertySet("debug.ixtafen.log")
    get() = field

/**
 * Starts as true, so commands given to pendingExecutor run at once until registerNetworkMonitor or
 * NetworkReceiver reports the real state.
 */
internal var networkConnected = true
    get() = field

/**
 * A copy-on-write list, so each fan-out iterates over a snapshot while callbacks are added from
 * other threads.
 */
internal val networkCallbacks = CopyOnWriteArrayList<(Boolean) -> Unit>()
    get() = field

/**
 * Its constructor calls addNetworkCallback, so this declaration must stay below networkCallbacks.
 * Top-level properties initialize in file order, and moving it higher would touch the list before
 * it exists.
 */
internal val pendingExecutor = PendingExecutor()

private val configValues = mutableMapOf<String, String>()

/**
 * Looks up every listed key as a string resource name through StringResolver, so each key has an
 * entry afterwards. It then fills sdkX_single_activity when that key is unset and registers
 * SdkLifecycleObserver on the application.
 */
internal fun loadConfigValues(context: Context) {
    val keys = (
        "sdkX_videoId,sdkX_interstitialId,sdkX_bannerId,sdkX_splashId,sdkX_nativeId," +
            "sdkX_appId,sdkX_appKey,sdkX_appSecret,sdkX_adLtvKey,sdkX_mediaId,sdkX_admobId,sdkX_facebookId,sdkX_umengId,sdkX_umengPushSecret," +
            "sdkX_adjustId,sdkX_easId,sdkX_splashDesc,sdkX_splashTitle,sdkX_videoBizId,sdkX_interstitialBizId,sdkX_bannerBizId,sdkX_splashBizId," +
            "sdkX_amazon_appId,sdkX_amazon_bannerId,sdkX_amazon_bannerId2,sdkX_hotInterstitialId,sdkX_admob_splashId," +
            "sdkX_mintegral_appId,sdkX_mintegral_appKey,sdkX_pangle_appId," +
            "sdkX_ixtafen_app_id,sdkX_account,sdkX_custom_account,sdkX_custom_email," +
            "sdkX_single_activity,sdkX_policy_checkbox,sdkX_initAdUnitIds,sdkX_anti_addiction,sdkX_max_cmp,sdkX_policy_url,sdkX_terms_url," +
            "sdkX_ads_revenue_not_track,sdkX_adjustTracker,sdkX_check_app_update,sdkX_facebookToken,sdkX_ixtafen_app_secret," +
            "sdkX_delay_init,sdkX_videoId2,sdkX_interstitialId2,sdkX_ad_debug_key,sdkX_country_url"
        )
        .split(",")

    val stringResolver = StringResolver(context)
    keys.forEach {
        configValues[it] = stringResolver.getStringByName(it)
    }

    // When not configured, detect single-activity engines by their classes
    if (!configValues["sdkX_single_activity"]!!.isValidValue()) {
        val singleActivityClazzNames = listOf(
            "com.unity3d.player.UnityPlayer",
            "org.cocos2dx.lib.Cocos2dxActivity",
            "org.egret.egretnativeandroid.EgretNativeAndroid"
        )
        var singleActivity = false
        // runSafely swallows the Class.forName failure for a missing class. singleActivity
        // therefore becomes true only for the first engine class found on the classpath, and the
        // loop stops there.
        for (clsName in singleActivityClazzNames) {
            runSafely {
                Class.forName(clsName)
                singleActivity = true
            }
            if (singleActivity) {
                break
            }
        }
        // Stored as the text true or false, which initSdk reads back with toBoolean.
        configValues["sdkX_single_activity"] = singleActivity.toString()
    }
    registerLifecycleObserver(context)
}

/**
 * Adds the Adjust and Umeng activity trackers only for the SDKs whose ids are configured.
 * initAdjust calls this even when Adjust itself is not set up.
 */
private fun Application.registerActivityCallbacks() {
    if (getConfigValue("sdkX_adjustId").isValidValue()) {
        registerActivityLifecycleCallbacks(AdjustLifecycleTracker())
    }
    if (getConfigValue("sdkX_umengId").isValidValue()) {
        registerActivityLifecycleCallbacks(MobclickLifecycleTracker())
    }
}

/**
 * Keeps currentActivity on the host app's screens by skipping any activity whose class name starts
 * with one of these prefixes. For example, com.google.android.gms.ads.AdActivity matches
 * com.google and is ignored, while com.example.game.MainActivity is stored.
 */
private fun Application.registerActivityTracker() {
    registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
        private val adNetworkPrefixes = listOf(
            "com.bytedance",
            "com.mbridge",
            "com.anythink",
            "cn.com.chinatelecom",
            "cn.m4399",
            "com.kwad",
            "com.qq",
            "com.ss.android",
            "com.tencent",
            "com.huawei",
            "com.baidu",
            "com.google",
            "com.android",
            "com.applovin",
            "com.chartboost",
            "com.inmobi",
            "com.facebook",
            "com.vungle",
            "com.smaato",
            "com.adcolony",
            "com.ironsource",
            "com.fyber",
            "com.unity3d",
            "com.alxad",
            "com.amazon",
            "net.pubnative.lite",
            "sg.bigo.ads",
            "io.bidmachine",
            "com.renlarix"
        )

        private fun checkActivity(activity: Activity) {
            val activityName = activity::class.java.name
            if (adNetworkPrefixes.none { activityName.startsWith(it) }) {
                currentActivity = activity
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            checkActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            checkActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            checkActivity(activity)
        }
    })
}

/**
 * Seeds networkConnected from the current active network, then listens with a default
 * NetworkRequest. The set of available networks stops one lost network from reporting offline
 * while another remains. With Wi-Fi and cellular both up, losing Wi-Fi leaves one entry and
 * returns early; only losing the last network sends false. onAvailable sends true for each network
 * that appears, even when already online.
 */
internal fun registerNetworkMonitor(context: Context) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    networkConnected = activeNetwork != null && activeNetwork.isConnected
    val request = NetworkRequest.Builder().build()
    connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
        private val availableNetworks = HashSet<Network>()

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            availableNetworks.add(network)
            networkConnected = true
            networkCallbacks.forEach {
                it.invoke(true)
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            availableNetworks.remove(network)
            if (availableNetworks.isNotEmpty()) {
                return
            }
            networkConnected = false
            networkCallbacks.forEach {
                it.invoke(false)
            }
        }
    })
}

/**
 * Returns the flag at once. When the flag is false it also posts the policy SDK's network dialog
 * to the UI thread, without waiting for the user.
 */
internal fun isNetworkAvailableOrRetry(activity: Activity) = networkConnected.also {
    if (!it) {
        activity.runOnUiThread {
            EwPolicySDK.networkDialogBuilder(activity).show()
        }
    }
}

/**
 * Catches every Throwable, Errors included, logs it and then runs fallback. An exception thrown by
 * fallback itself is not caught here.
 */
internal fun runSafely(fallback: () -> Unit = {}, action: () -> Unit) {
    try {
        action()
    } catch (e: Throwable) {
        e.printStackTrace()
        logInfo(e.message.toString())
        fallback()
    }
}

/**
 * Logs under the SdkX tag only in log mode, unless force is true; logError follows the same rule.
 */
internal fun logInfo(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.i("SdkX", msg)
    }
}

internal fun logError(msg: String, force: Boolean = false) {
    if (logEnabled || force) {
        Log.e("SdkX", msg)
    }
}

internal fun getAdsPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(".ads", Context.MODE_PRIVATE)
}

/**
 * An unknown key, or any key before loadConfigValues has run, yields "", which isValidValue treats
 * as unset.
 */
internal fun getConfigValue(name: String) = configValues[name] ?: ""

internal fun setChannel(channel: String) {
    globalChannel = channel
}

private fun isDebugPropertySet(key: String): Boolean {
    return getSystemProperty(key).lowercase() in listOf("1", "true", "on")
}

/**
 * Calls android.os.SystemProperties.get by reflection, because that class is hidden from apps. Any
 * lookup or invocation failure returns "".
 */
internal fun getSystemProperty(key: String): String {
    try {
        val systemPropertiesClass = Class.forName("android.os.SystemProperties")
        val getMethod = systemPropertiesClass.getMethod("get", String::class.java)
        return getMethod.invoke(null, key).toString()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * A value counts as set only when it is non-empty and is not the literal dummy.
 */
internal fun String.isValidValue(): Boolean {
    return length > 0 && this != "dummy"
}

internal fun String.isInvalidValue(): Boolean {
    return !isValidValue()
}

private var uniqueId = ""

/**
 * A stored id is loaded synchronously. Otherwise the Adjust adid is requested and saved in its
 * callback, so getUniqueId returns "" until that callback runs.
 */
private fun Context.initUniqueId() {
    getAdsPreferences(this).apply {
        if (!contains("sdkx_uniqueId")) {
            Adjust.getAdid { adid -> saveUniqueId(this, adid) }
        } else {
            uniqueId = getString("sdkx_uniqueId", "")!!
        }
    }
}

private fun saveUniqueId(pref: SharedPreferences, adid: String?) {
    logInfo("adjust adid $adid")
    // Uses a random UUID when Adjust gives no adid. Once persisted, later launches take the stored
    // branch of initUniqueId.
    uniqueId = if (adid.isNullOrEmpty()) UUID.randomUUID().toString() else adid

    sdkX.setUserProperty(EventEndPoint.YF, "adjust_id", uniqueId)
    pref.edit {
        putString("sdkx_uniqueId", uniqueId)
    }
}

internal fun getUniqueId() = uniqueId

/**
 * LinkSpan is abstract, so an empty anonymous subclass is created. The original span is kept so
 * that its URL decides between privacy policy and terms.
 */
private fun createLinkSpan(activity: Activity?, it: URLSpan): URLSpan {
    return object : LinkSpan(activity, it, it.url) {}
}

/**
 * Swaps in LinkSpan only when sdkX.channel is Google Play or the current globalChannel and an
 * account is configured, either sdkX_account or both custom fields. The dialog is shown in every
 * case.
 */
internal fun PolicyDialogBuilder.configurePolicyDialog(activity: Activity?) {
    var hasAccount = false
    if (getConfigValue("sdkX_account").isValidValue()) {
        hasAccount = true
    } else {
        if (getConfigValue("sdkX_custom_account").isValidValue()
            && getConfigValue("sdkX_custom_email").isValidValue()
        ) {
            hasAccount = true
        }
    }
    if (listOf("Google Play", globalChannel).contains(sdkX.channel)) {
        if (hasAccount) {
            setLinkSpanProvider { createLinkSpan(activity, it) }
        }
    }
    show()
}

/**
 * Changed through setChannel. It is compared against sdkX.channel to pick global policy
 * handling.
 */
private var globalChannel = "oversea"

/**
 * Configures Adjust only when sdkX_adjustId is set, using the sandbox environment in test mode and
 * verbose logs in test or log mode. Activity callbacks are registered either way. When called from
 * an AppCompatActivity that is already resumed, the trackers registered here missed that resume,
 * so onResumeSdks is called directly.
 */
internal fun initAdjust(context: Context, onAttributionChanged: ((AdjustAttribution) -> Unit)? = null) {
    if (getConfigValue("sdkX_adjustId").isValidValue()) {
        val config = AdjustConfig(
            context,
            getConfigValue("sdkX_adjustId"),
            if (testMode) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        if (testMode || logEnabled) {
            config.setLogLevel(LogLevel.VERBOSE)
        }

        val adjustTracker = getConfigValue("sdkX_adjustTracker")
        if (adjustTracker.isValidValue()) {
            config.setDefaultTracker(adjustTracker)
        }

        // onAttributionChanged runs on every attribution change. The value is only kept for YF
        // until initDataAgent succeeds.
        config.setOnAttributionChangedListener { attribution ->
            onAttributionChanged?.invoke(attribution)
            if (yfReady) {
                if (!TextUtils.isEmpty(attribution.trackerName)) {
                    sdkX.setUserProperty(EventEndPoint.YF, "adjust_tracker_name", attribution.trackerName)
                }
            } else {
                // Kept until YFDataAgent is ready to receive it
                adjustAttribution = attribution
            }
        }
        getConfigValue("sdkX_facebookId").takeIf { it.isValidValue() }?.let {
            config.setFbAppId(it)
        }

        Adjust.initSdk(config)
    }

    (context.applicationContext as Application).registerActivityCallbacks()
    if (context is AppCompatActivity && context.lifecycle.currentState == Lifecycle.State.RESUMED) {
        onResumeSdks(context)
    }
}

/**
 * Forwards a resume to Adjust and to Umeng, each only when its id is configured.
 */
internal fun onResumeSdks(context: Context) {
    if (getConfigValue("sdkX_adjustId").isValidValue()) {
        Adjust.onResume()
    }
    if (getConfigValue("sdkX_umengId").isValidValue()) {
        MobclickAgent.onResume(context)
    }
}

/**
 * first_channel uses set-once so the first value sent is kept; every other key overwrites the
 * previous value.
 */
internal fun setYfUserProperty(key: String, value: Any) {
    if (key == "first_channel") {
        YFDataAgent.trackUserSetOnce(mapOf(key to value))
    } else {
        YFDataAgent.trackUserSet(mapOf(key to value))
    }
}

/**
 * Posts to the context's main executor, so callers on any thread can show the dialog.
 */
internal fun showPolicyDialog(context: Context, isPrivacyPolicy: Boolean) {
    ContextCompat.getMainExecutor(context).execute {
        showPolicyDialogNow(context, isPrivacyPolicy)
    }
}

/**
 * Builds the policy page as HTML from the policy SDK and shows it in a WebView inside a dialog
 * with a close button. For the zhibo channel it uses a full-screen AppCompatDialog with the
 * ZhiboFullScreenDialog style when the app defines one. getIdentifier returns 0 when the style is
 * missing, so the default style is used.
 */
private fun showPolicyDialogNow(context: Context, isPrivacyPolicy: Boolean) {
    val container = FrameLayout(context)

    val isZhibo = sdkX.channel == "zhibo"
    val fullScreenStyleId =
        if (isZhibo) context.resources.getIdentifier(
            "ZhiboFullScreenDialog",
            "style",
            context.packageName
        ) else 0
    val styleId = if (fullScreenStyleId != 0) fullScreenStyleId else R.style.defaultStyleId
    val subDialog = if (isZhibo) AppCompatDialog(
        context,
        styleId
    ).apply {
        setContentView(container)
    } else AlertDialog.Builder(context, R.style.defaultStyleId).setView(container).create()

    val webView = WebView(context)

    val policyViewHelper = EwPolicySDK.policyBuilder(context).setContentType(
        if (isPrivacyPolicy) {
            1
        } else {
            2
        }
    )

    val isGlobalConfig =
        listOf("Google Play", globalChannel).contains(sdkX.channel)
    // sdkX_account is passed to Region.valueOf, so it must be the exact name of a Region constant.
    // Without it, the region follows the channel: the global region for Google Play or
    // globalChannel and MAINLAND_CHINA otherwise. The custom account and email are added only when
    // both are set.
    if (getConfigValue("sdkX_account").isValidValue()) {
        policyViewHelper.setRegion(EwPolicySDK.Region.valueOf(getConfigValue("sdkX_account")))
    } else {
        val customAccount = getConfigValue("sdkX_custom_account")
        val customEmail = getConfigValue("sdkX_custom_email")
        if (customAccount.isValidValue() && customEmail.isValidValue()) {
            policyViewHelper.setRegion(
                if (isGlobalConfig) {
                    EwPolicySDK.Region.GP_IXTAFEN
                } else {
                    EwPolicySDK.Region.MAINLAND_CHINA
                }
            )
            if (isGlobalConfig) {
                policyViewHelper.setCustomAccount(customAccount, customEmail, false)
            } else {
                policyViewHelper.setCustomAccount(customAccount, customEmail, true)
            }
        } else {
            policyViewHelper.setRegion(
                if (isGlobalConfig) {
                    EwPolicySDK.Region.GP_IXTAFEN
                } else {
                    EwPolicySDK.Region.MAINLAND_CHINA
                }
            )
            logInfo("policy account not set, default value used")
        }
    }
    val policyText = policyViewHelper.build()
    webView.loadDataWithBaseURL(
        null,
        policyText,
        "text/html; charset=utf-8",
        "utf-8",
        null
    )
    container.addView(
        webView,
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    )

    val closeBtn = ImageButton(context)
    closeBtn.setBackgroundResource(R.drawable.fallbackDrawable)
    closeBtn.setOnClickListener { subDialog.dismiss() }
    val closeBtnParams =
        FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    closeBtnParams.gravity = Gravity.RIGHT or Gravity.TOP
    // Converts 16 dp to pixels; at density 2.75 this gives 44 px, used for both the right and the
    // top margin.
    val margin = (16 * context.resources.displayMetrics.density).toInt()
    closeBtnParams.rightMargin = margin
    closeBtnParams.topMargin = margin
    container.addView(closeBtn, closeBtnParams)

    subDialog.show()
}

private fun registerLifecycleObserver(context: Context) {
    (context.applicationContext as Application).registerActivityLifecycleCallbacks(SdkLifecycleObserver())
}

// Sorted, space-separated Base64 SHA digests of the app's signing certificates
private fun getSignatureHash(context: Context): String {
    val hashes = ArrayList<String>()
    try {
        var signatures: Array<Signature>? =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        // When the legacy signatures come back null or empty on API 28 or later, the APK content
        // signers from signingInfo are used instead.
        if (signatures.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            signatures = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        }
        if (signatures != null) {
            for (signature in signatures) {
                // The algorithm name SHA is the standard Java alias for SHA-1. Base64.DEFAULT ends
                // each encoded digest with a newline, and that newline stays in the joined result.
                val digest = MessageDigest.getInstance("SHA")
                digest.update(signature.toByteArray())
                hashes.add(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
            }
        }
        // Sorting makes the result independent of certificate order. Any exception returns
        // whatever was collected so far, which may be an empty string.
        hashes.sort()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return hashes.joinToString(" ")
}

/**
 * Resolves the unique id first. When doYfInit is true, it enables IMEI and OAID reading and Umeng
 * remote-config auto update. It pre-initializes Umeng when configured, adds the activity tracker
 * only when requested and the app is not single-activity, and starts YFDataAgent only when
 * noWrapper is true. It reads config values, so loadConfigValues must have run before it.
 */
internal fun initSdk(
    application: Application,
    doYfInit: Boolean = true,
    activityTrack: Boolean = false,
    noWrapper: Boolean = true
) {
    application.initUniqueId()
    if (doYfInit) {
        AdjustImei.readImei()
        AdjustOaid.readOaid()
        UMRemoteConfig.getInstance()
            .setConfigSettings(
                RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true)
                    .build()
            )
    }
    getConfigValue("sdkX_umengId").takeIf { it.isValidValue() }?.let {
        UMConfigure.preInit(application, it, sdkX.channel)
    }

    // An unset or unrecognised value reads as false through toBoolean, so the tracker is added
    // unless the value is true.
    if (activityTrack && !getConfigValue("sdkX_single_activity").toBoolean()) {
        application.registerActivityTracker()
    }

    if (noWrapper) {
        // The agent reads the channel from the manifest meta-data APP_STORE, which the manifest sets.
        initDataAgent(application)
    }
}

/**
 * Duplicates are not filtered out, so a callback added twice is called twice on each change.
 */
internal fun addNetworkCallback(callback: (Boolean) -> Unit) {
    networkCallbacks.add(callback)
}
