package ad.sdkx

import adlog.LogHub
import ads.AdManager
import ads.AdState
import ads.AdType2
import ads.BannerAd as BaseBannerAd
import analytics.Analytics
import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.ixtafen.pool.StatePool
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.LaunchAction
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX
import debug.DebugPanel
import debugitems.DebugGroup
import debugitems.DebugItem
import logging.LogPanel
import platform.BannerLoader
import platform.SplashLoader
import platform.TopicBuilder

/**
 * Ad manager backed by the SdkX SDK. Until the SDK launch flow succeeds, canShow returns false and
 * no per-activity controllers exist.
 */
class SdkxAds(
    private val actions: List<LaunchAction>?,
    private val actionCallback: ((AppCompatActivity, LaunchAction) -> Unit)?,
    private val tag: String?,
    private val bannerId: String?,
    private val bannerEnabled: Boolean,
    private val splashId: String?,
    private val adUnits: Map<String, String>?
) : AdManager(), AdListener {
    /**
     * Set in init. Every analytics event reads it, so init must run before any SDK callback
     * arrives.
     */
    private lateinit var application: Application
    /**
     * Becomes true only after a successful launch flow. A failed flow leaves it false, so the next
     * canShow runs the flow again.
     */
    private var launched = false

    /**
     * Runs on every canShow once launched, so the interstitial, reward and splash controllers are
     * rebuilt for each activity.
     */
    private fun setupActivity(activity: AppCompatActivity) {
        config = InterstitialAd(activity)
        sessionState = RewardAd(activity)
        // With a splash id, the platform loader handles splash. Otherwise SplashAd2 stands in and
        // the SDK's own splash stays enabled.
        loader = if (splashId != null)
            SplashLoader(activity, splashId)
        else SplashAd2(activity)
        val logger = LogHub.logger
        logger.current()?.log("初始化Activity")
        DebugPanel.find("app_ad_platform")?.also { group ->
            logger.switchItem()?.also { group.add(it) }
            if (tag != null) {
                LogPanel.group()?.add(DebugItem("SdkX--$tag", onClick = {
                    (StatePool.c.b("curActivity") as? Activity)?.let { ads.showDebugger(it) }
                }))
            }
        }
        // The platform banner is used only when it is both enabled and has an id. This matches the
        // condition under which canShow disabled the SDK banner.
        setBanner(
            if (bannerEnabled && bannerId != null)
                BannerLoader(activity, bannerId)
            else BannerAd(activity)
        )
        adUnits?.forEach { (key, id) ->
            if (id.isBlank()) return@forEach
            val ad = adsByKey[key]
            if (ad == null) {
                adsByKey[key] = TopicBuilder(activity, id)
            } else {
                ad.attachActivity(activity)
            }
        }
    }

    /**
     * SDK types with no counterpart are reported as NATIVE.
     */
    private fun toFormat(ad: Ad) = when (ad.type) {
        AdType.NATIVE -> AdType2.NATIVE
        AdType.BANNER -> AdType2.BANNER
        AdType.SPLASH -> AdType2.SPLASH
        AdType.INTERSTITIAL -> AdType2.INTERSTITIAL
        AdType.VIDEO -> AdType2.VIDEO
        else -> AdType2.NATIVE
    }

    override fun canShow(activity: AppCompatActivity): Boolean {
        if (launched) {
            setupActivity(activity)
            return true
        }
        // This runs before launch so the SDK's splash and banner do not compete with the platform
        // loaders configured here.
        if (splashId != null) {
            ads.disableAd(AdType.SPLASH)
            LogHub.logger.current()?.log("禁用sdkx开屏")
        }
        if (bannerEnabled && bannerId != null) {
            ads.disableAd(AdType.BANNER)
            LogHub.logger.current()?.log("禁用sdkx的Banner")
        }
        LogHub.logger.current()?.log("调用sdkx的launchFlow")
        // The callback runs once per launch flow. On success, showAd re-enters canShow, which now
        // takes the launched branch and returns true.
        sdkX.launchFlow(activity, actions) { action, success ->
            // once the launch flow is done, show again so that the ads get set up
            if (success) {
                launched = true
                showAd(activity)
            } else {
                // On failure the failing action is handed to the caller, and launched stays false.
                actionCallback?.invoke(activity, action)
            }
        }
        // Ads cannot show until the launch flow has finished.
        return false
    }

    override fun onAdClicked(ad: Ad) {
        LogHub.logger.current()?.log("广告被点击", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> {
                // Each full-screen ad click calls skipSplashAdOnce before the owning controller is
                // told.
                ads.skipSplashAdOnce()
                sessionState?.onClicked(ad.networkName)
            }
            AdType.INTERSTITIAL -> {
                ads.skipSplashAdOnce()
                config?.onClicked(ad.networkName)
            }
            AdType.SPLASH -> {
                ads.skipSplashAdOnce()
                loader?.onClicked(ad.networkName)
            }
            AdType.BANNER -> {
                listener?.onAdClick(ad.networkName, AdType2.BANNER)
                // Analytics events are sent only when isEnabled, while listener callbacks always
                // fire.
                if (isEnabled) {
                    Analytics.instance().logEvent(
                        application,
                        "ad_click",
                        mapOf(
                            "ad_type" to AdType2.BANNER.value,
                            "ad_provider" to ad.networkName
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onAdClosed(ad: Ad) {
        LogHub.logger.current()?.log("广告关闭", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> sessionState?.onClosed(ad.networkName)
            AdType.INTERSTITIAL -> config?.onClosed(ad.networkName)
            AdType.SPLASH -> loader?.onClosed(ad.networkName)
            else -> Unit
        }
    }

    override fun onAdFailedToLoad(ad: Ad, exception: Exception) {
        LogHub.logger.current()?.log("加载失败", ad.type.name, ad.networkName, exception.message)
    }

    override fun onAdFailedToShow(ad: Ad, exception: Exception) {
        LogHub.logger.current()?.log("展示失败", ad.type.name, ad.networkName, exception.message)
        when (ad.type) {
            AdType.VIDEO -> sessionState?.onShowFailed(ad.networkName)
            AdType.INTERSTITIAL -> config?.onShowFailed(ad.networkName)
            AdType.SPLASH -> loader?.onShowFailed(ad.networkName)
            else -> Unit
        }
    }

    override fun onAdLoaded(ad: Ad) {
        LogHub.logger.current()?.log("广告加载成功", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> sessionState?.onLoaded(ad.networkName)
            AdType.INTERSTITIAL -> config?.onLoaded()
            AdType.SPLASH -> loader?.onLoaded()
            AdType.BANNER -> {
                // Reports fill time as whole seconds since the banner start time, e.g. 4500 ms
                // gives 4.
                AdState.tasks().submit(2L) {
                    val time = ((System.currentTimeMillis() - BaseBannerAd.startTime) / 1000).toInt()
                    if (isEnabled) {
                        Analytics.instance().logEvent(
                            application,
                            "ad_counting",
                            mapOf(
                                "target_key" to "ad_fill",
                                "ad_type" to AdType2.BANNER.value,
                                "amount" to time
                            )
                        )
                    }
                    true
                }
                listener?.onAdLoad(ad.networkName, AdType2.BANNER)
                // A show is counted only after renderBanner has run once. Every later load then
                // counts as a show, because the flag is never cleared.
                if (BannerAd.isShown()) {
                    val bannerCount = AdState.bannerShowCount()
                    bannerCount.set(bannerCount.get() + 1)
                    listener?.onAdShow(ad.networkName, AdType2.BANNER)
                    if (isEnabled) {
                        Analytics.instance().logEvent(
                            application,
                            "ad_show",
                            mapOf(
                                "ad_type" to AdType2.BANNER.value,
                                "ad_provider" to ad.networkName
                            )
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onAdRequest(ad: Ad) {
        LogHub.logger.current()?.log("广告请求", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> sessionState?.onRequest()
            AdType.INTERSTITIAL -> config?.onRequest()
            AdType.SPLASH -> loader?.onRequest()
            else -> Unit
        }
    }

    override fun onAdRevenue(ad: Ad) {
        LogHub.logger.current()?.log(
            "获得广告收益",
            ad.type.name,
            ad.networkName,
            isEnabled,
            ad.revenue?.value
        )
        val networkName = ad.networkName
        // Ads without revenue data produce only the log line, with no listener call or event.
        ad.revenue?.also {
            val value = it.value
            val currencyCode = it.currencyCode
            val type = toFormat(ad)
            listener?.onAdRevenue(
                type,
                networkName,
                value,
                currencyCode,
                ad.adUnitId,
                ad
            )
            if (isEnabled) {
                Analytics.instance().logEvent(
                    application,
                    "ad_revenue",
                    mapOf(
                        "ad_type" to type.value,
                        "ad_provider" to networkName,
                        "revenue" to value,
                        "ad_currency" to currencyCode
                    )
                )
            }
        }
    }

    override fun onAdRewarded(ad: Ad) {
        LogHub.logger.current()?.log("获得激励奖励", ad.type.name, ad.networkName)
        if (ad.type == AdType.VIDEO) sessionState?.onRewarded(ad.networkName)
    }

    override fun onAdShown(ad: Ad) {
        LogHub.logger.current()?.log("广告展示", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> sessionState?.onShown(ad.networkName)
            AdType.INTERSTITIAL -> config?.onShown(ad.networkName)
            AdType.SPLASH -> loader?.onShown(ad.networkName)
            else -> Unit
        }
    }

    /**
     * Registers this object as the SDK's ad listener, so the callbacks above start only after this
     * call.
     */
    override fun init(application: Application) {
        this.application = application
        ads.setAdListener(this)
        LogHub.logger.current()?.log("初始化，设置监听")
    }

    class Builder : AdManager.Builder() {
        /**
         * Creating a Builder registers the SdkX debug group and its debugger entry as a side
         * effect.
         */
        private val logger = run {
            DebugPanel.register("app_ad_platform", DebugGroup("SdkX"))
            DebugPanel.find("app_ad_platform")?.also {
                it.add(DebugItem("点击进入广告调试页", onClick = {
                    (StatePool.c.b("curActivity") as? Activity)?.let { activity ->
                        ads.showDebugger(activity)
                    }
                }))
            }
        }
        private var bannerId: String? = null
        private var bannerEnabled = false
        private var splashId: String? = null
        private var adUnits: Map<String, String>? = null
        private var tag: String? = null
        private var actionCallback: ((AppCompatActivity, LaunchAction) -> Unit)? = null
        private var actions: List<LaunchAction>? = null

        fun setActionCallback(actionCallBack: (AppCompatActivity, LaunchAction) -> Unit) = apply {
            this.actionCallback = actionCallBack
        }

        override fun build(): AdManager {
            return SdkxAds(actions, actionCallback, tag, bannerId, bannerEnabled, splashId, adUnits)
        }
    }
}
