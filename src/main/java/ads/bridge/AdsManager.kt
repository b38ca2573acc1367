/*
 * Single AdsComponent entry point: init builds, once, a chain of wrapping listeners around a proxy
 * to the app's listener, then creates rewarded, interstitial and banner ads from config ids and
 * starts loading them. Config values choose whether Adjust events, Firebase revenue events and
 * Adjust revenue records join the chain. hasAd, showAd, showBanner and hideBanner act on those ad
 * objects and return false, FAIL or nothing until init has run, while disableAd can mask types
 * before or after it.
 */
package ads.bridge

import android.app.Activity
import android.content.res.Resources
import com.ixtafen.ads.BannerAd
import com.ixtafen.ads.BaseAd
import com.ixtafen.ads.InterstitialAd
import com.ixtafen.ads.RewardedAd
import com.ixtafen.ads.getConfigValue
import com.ixtafen.ads.isValidValue
import com.ixtafen.ads.runWhenReady
import com.ixtafen.ads.sdkReady
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.AdsComponent
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilano.sdk.debug.api.ATDebuggerUITest
import kotlin.jvm.internal.Ref

/**
 * 广告管理器接入
 *
 * @property videoAd 激励广告
 * @property interstitialAd 插页广告
 * @property bannerAd 横幅广告
 * @property initialized 是否初始化了
 * @property listenerProxy 广告监听者代理
 * @property defaultEnabled 默认启用
 * @property disabledTypes 屏蔽的广告类型集合
 * @see AdsComponent
 */
object AdsManager : AdsComponent {

    /**
     * Writes into the passed Ref so the runWhenReady closure updates the same flag init reads.
     */
    private fun checkFirebaseAvailable(available: Ref.BooleanRef) {
        available.element = FirebaseAnalytics::class.java.name.isNotEmpty()
    }

    /**
     * An empty debug key is passed on as null.
     */
    private fun showDebugUi(activity: Activity) {
        val key = getConfigValue("sdkX_ad_debug_key")
        ATDebuggerUITest.showDebuggerUI(activity, key.ifEmpty { null })
    }

    /**
     * Each wrapper takes the current listener, so the last added is outermost; of those present,
     * the order from outside in is AdjustRevenueListener, AdImpressionTracker, the threshold
     * listeners, AdjustEventListener, AdLogger, listenerProxy.
     */
    fun init(activity: Activity) {
        if (!initialized) {
            initialized = true
            var listener: WrapAdListener = AdLogger(listenerProxy)
            // adlTv
            val adLtv = getConfigValue("sdkX_adLtvKey").takeIf { it.isValidValue() }
            if (adLtv != null) {
                listener = AdjustEventListener(adLtv, listener)
            }
            // 输出收益统计
            val firebaseAvailable = Ref.BooleanRef()
            // The flag is read right after this, so it is set here as well as once the SDK is
            // ready.
            checkFirebaseAvailable(firebaseAvailable)
            runWhenReady {
                checkFirebaseAvailable(firebaseAvailable)
            }
            // Opt-outs are comma-separated, lowercased but not trimmed: "Adjust,ARO" gives adjust
            // and aro, while " aro" with a space matches nothing.
            val notTracks = mutableListOf<String>()
            val notTrack = getConfigValue("sdkX_ads_revenue_not_track")
            if (notTrack.isValidValue()) {
                notTrack.lowercase().let {
                    notTracks.addAll(it.split(","))
                }
            }
            if (firebaseAvailable.element) {
                // Each triple is preference key, Firebase event name and threshold; forEach wraps
                // in list order, so total05 ends outermost.
                val totalRevenue = listOf(
                    Triple("total", "Total_Ads_Revenue_01", 0.1f),
                    Triple("total001", "Total_Ads_Revenue_001", 0.01f),
                    Triple("total005", "Total_Ads_Revenue_005", 0.05f),
                    Triple("total02", "Total_Ads_Revenue_02", 0.2f),
                    Triple("total03", "Total_Ads_Revenue_03", 0.3f),
                    Triple("total05", "Total_Ads_Revenue_05", 0.5f)
                )
                val analytics = FirebaseAnalytics.getInstance(activity)
                // The opt-out name taichi drops all six threshold listeners at once.
                if (!notTracks.contains("taichi")) {
                    totalRevenue.forEach {
                        listener = RevenueThresholdListener(
                            listener,
                            activity,
                            analytics,
                            it.first, it.second, it.third
                        )
                    }
                }
                if (!notTracks.contains("aro")) {
                    listener = AdImpressionTracker(listener, analytics)
                }
            }

            if (!notTracks.contains("adjust") && getConfigValue("sdkX_adjustId").isValidValue()) {
                listener = AdjustRevenueListener(listener)
            }

            // 初始化广告
            getConfigValue("sdkX_videoId").takeIf { it.isValidValue() }?.let {
                // An ad is created only if its id is valid and its type was not disabled before
                // init; a type disabled later keeps its object but is masked by hasAd and showAd.
                if (!disabledTypes.contains(AdType.VIDEO)) {
                    videoAd = RewardedAd(activity, it, listener)
                }
            }
            getConfigValue("sdkX_interstitialId").takeIf { it.isValidValue() }?.let {
                if (!disabledTypes.contains(AdType.INTERSTITIAL)) {
                    interstitialAd = InterstitialAd(activity, it, listener)
                }
            }
            getConfigValue("sdkX_bannerId").takeIf { it.isValidValue() }?.let {
                if (!disabledTypes.contains(AdType.BANNER)) {
                    bannerAd = BannerAd(activity, it, listener)
                }
            }
            // No splash ad object: the TopOn stand-in has no splash API, so SPLASH never loads
            // (hasAd is false and showAd reports FAIL).
            preloadAds()
        }
    }

    /**
     * Starts a load of each ad that is not loading already; nothing before init created them.
     */
    fun preloadAds() {
        videoAd?.loadIfIdle()
        interstitialAd?.loadIfIdle()
        bannerAd?.loadIfIdle()
    }

    override fun disableAd(type: AdType?) {
        // A null type disables every AdType; the set is only ever added to, so nothing re-enables
        // a type.
        if (type == null) {
            AdType.values().forEach {
                disabledTypes.add(it)
            }
        } else {
            disabledTypes.add(type)
        }
    }

    override fun getBannerHeight(): Int {
        // Screen width over 6.4, truncated: a 1080 px wide screen gives 168.
        return (Resources.getSystem().displayMetrics.widthPixels / 6.4f).toInt()
    }

    override fun hasAd(type: AdType): Boolean {
        if (!initialized || disabledTypes.contains(type)) {
            return false
        }
        return when (type) {
            // The banner uses isLoaded, the full-screen ads isAdReady; a missing ad or any other
            // type, such as SPLASH, reports false.
            AdType.VIDEO -> videoAd?.isAdReady ?: false
            AdType.INTERSTITIAL -> interstitialAd?.isAdReady ?: false
            AdType.BANNER -> bannerAd?.isLoaded ?: false
            else -> false
        }
    }

    override fun hideBanner() {
        if (!initialized) {
            return
        }
        // The field is kept after release, so showBanner and hasAd still reach the same object.
        bannerAd?.release()
    }

    override fun setAdListener(adListener: AdListener) {
        // Works before or after init, because the chain always ends at listenerProxy.
        listenerProxy.setDelegate(adListener)
    }

    override fun showAd(type: AdType, callback: ((AdResult) -> Unit)?) {
        // Disabled types fail even before init; each failure path reports FAIL through callback,
        // and a null callback is skipped.
        if (disabledTypes.contains(type)) {
            callback?.invoke(AdResult.FAIL)
            return
        }
        if (!initialized) {
            callback?.invoke(AdResult.FAIL)
            return
        }
        val ad: BaseAd? = when (type) {
            AdType.VIDEO -> videoAd
            AdType.INTERSTITIAL -> interstitialAd
            AdType.BANNER -> bannerAd
            else -> null
        }
        if (ad == null) {
            callback?.invoke(AdResult.FAIL)
        } else {
            ad.show(callback)
        }
    }

    override fun showBanner(gravity: Int) {
        if (!initialized) {
            return
        }
        bannerAd?.setGravity(gravity)
    }

    override fun showDebugger(activity: Activity) {
        activity.runOnUiThread {
            showDebugUi(activity)
        }
    }

    override fun skipSplashAdOnce() {
        sdkReady = true
    }

    private val listenerProxy = DelegatingAdListener()

    /**
     * Guards init so the chain and ads are built once, and gates the calls that use them.
     */
    private var initialized = false

    private var videoAd: RewardedAd? = null

    private var interstitialAd: InterstitialAd? = null

    private var bannerAd: BannerAd? = null

    private var defaultEnabled = true

    private val disabledTypes = mutableSetOf<AdType>()

}
