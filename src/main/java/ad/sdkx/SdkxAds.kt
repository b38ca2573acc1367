/*
 * Bridges the SDK's `ads` and `sdkX` objects into the app's AdManager. In init it registers itself
 * as the SDK's AdListener. After that, each SDK event is routed by ad type to the matching
 * interstitial, reward or splash controller; banner events go to the manager's listener and to
 * analytics instead. The first canShow call runs the SDK launch flow and returns false. Once that
 * flow succeeds, launched is set and showAd re-enters canShow, which builds the per-activity
 * controllers and returns true. Revenue events are converted to AdType2 and forwarded with their
 * value and currency.
 */
package ad.sdkx

import debuglog.LogCenter
import ads.AdManager
import ads.AdCenter
import ads.AdType2
import ads.BannerAd as BaseBannerAd
import analytics.AnalyticsTracker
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
import debugger.Debugger
import debugitem.DebugGroup
import debugitem.DebugItem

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
     * Set in init before the listener is registered, so every SDK event handler that sends
     * analytics finds it initialised.
     */
    private lateinit var application: Application
    /**
     * Becomes true only after a successful launch flow and is never reset here, so every later
     * canShow skips the flow.
     */
    private var launched = false

    /**
     * Replaces all four controllers with new instances bound to this activity, so listener events
     * reach the controllers of the activity most recently passed to canShow after launch. The
     * tagged debug item is added only when the app_ad_platform group exists and tag is non-null.
     */
    private fun setupActivity(activity: AppCompatActivity) {
        interstitialAd = InterstitialAd(activity)
        rewardVideoAd = RewardAd(activity)
        // SplashAd2 leaves splash to the SDK. The platform loaders that a splash id, a banner id
        // or ad units would select (SplashLoader, BannerLoader, one interstitial per unit) are not
        // part of this app, and the Builder sets none of these, so the SdkX controllers serve all.
        splashAd = SplashAd2(activity)
        LogCenter.getLogger()?.log("初始化Activity")
        Debugger.get("app_ad_platform")?.also { group ->
            if (tag != null) {
                group.add(DebugItem("SdkX--$tag", onClick = {
                    (StatePool.get("curActivity") as? Activity)?.let { ads.showDebugger(it) }
                }))
            }
        }
        banner = BannerAd(activity)
    }

    /**
     * Used only for revenue reporting. Any SDK type not listed here falls back to NATIVE.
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
        // A non-null splash id disables the SDK's own splash before launch. A banner is disabled
        // only when bannerEnabled is true and bannerId is non-null.
        if (splashId != null) {
            ads.disableAd(AdType.SPLASH)
            LogCenter.getLogger()?.log("禁用sdkx开屏")
        }
        if (bannerEnabled && bannerId != null) {
            ads.disableAd(AdType.BANNER)
            LogCenter.getLogger()?.log("禁用sdkx的Banner")
        }
        LogCenter.getLogger()?.log("调用sdkx的launchFlow")
        // On success the manager is marked launched and showAd is called, which re-enters canShow
        // on the launched path. On failure the activity and action go to actionCallback, if one is
        // set, and launched stays false, so the next canShow runs the flow again.
        sdkX.launchFlow(activity, actions) { action, success ->
            // once the launch flow is done, show again so that the ads get set up
            if (success) {
                launched = true
                showAd(activity)
            } else {
                actionCallback?.invoke(activity, action)
            }
        }
        // Reports that ads cannot be shown while the launch flow is still pending.
        return false
    }

    /**
     * For the three full-screen types, skipSplashAdOnce is called before the controller is told.
     * Banner clicks have no controller and go straight to the manager listener.
     */
    override fun onAdClicked(ad: Ad) {
        LogCenter.getLogger()?.log("广告被点击", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> {
                ads.skipSplashAdOnce()
                rewardVideoAd?.onAdClicked(ad.networkName)
            }
            AdType.INTERSTITIAL -> {
                ads.skipSplashAdOnce()
                interstitialAd?.recordClick(ad.networkName)
            }
            AdType.SPLASH -> {
                ads.skipSplashAdOnce()
                splashAd?.onAdClicked(ad.networkName)
            }
            AdType.BANNER -> {
                listener?.onAdClicked(ad.networkName, AdType2.BANNER)
                // Analytics events are sent only when enabled, while listener callbacks always
                // fire.
                if (enabled) {
                    AnalyticsTracker.instance().logEvent(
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

    /**
     * Closing an interstitial confirms it, and closing a splash counts as splash success. Banner
     * closes are only logged.
     */
    override fun onAdClosed(ad: Ad) {
        LogCenter.getLogger()?.log("广告关闭", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> rewardVideoAd?.onAdClosed(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdConfirmed(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdSucceeded(ad.networkName)
            else -> Unit
        }
    }

    /**
     * Load failures are only logged; no controller or listener is notified.
     */
    override fun onAdFailedToLoad(ad: Ad, exception: Exception) {
        LogCenter.getLogger()?.log("加载失败", ad.type.name, ad.networkName, exception.message)
    }

    /**
     * Show failures go to the matching controller's failure method; banner failures are only
     * logged.
     */
    override fun onAdFailedToShow(ad: Ad, exception: Exception) {
        LogCenter.getLogger()?.log("展示失败", ad.type.name, ad.networkName, exception.message)
        when (ad.type) {
            AdType.VIDEO -> rewardVideoAd?.onAdFailed(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdError(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdFailed(ad.networkName)
            else -> Unit
        }
    }

    /**
     * Banners have no controller here. A load sends fill analytics and notifies the listener, and
     * once BannerAd has rendered it also counts as a show.
     */
    override fun onAdLoaded(ad: Ad) {
        LogCenter.getLogger()?.log("广告加载成功", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> rewardVideoAd?.onAdFilled(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdFilled()
            AdType.SPLASH -> splashAd?.onAdFilled()
            AdType.BANNER -> {
                AdCenter.spAdState.runOnce(2L) {
                    // Whole seconds since the banner start time, truncated. For example, a load
                    // 12,500 ms after startTimeMillis gives 12.
                    val time = ((System.currentTimeMillis() - BaseBannerAd.startTimeMillis) / 1000).toInt()
                    if (enabled) {
                        AnalyticsTracker.instance().logEvent(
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
                listener?.onAdLoaded(ad.networkName, AdType2.BANNER)
                // Every banner load after the first render counts as a show. For example, three
                // refresh loads raise bannerCount from 0 to 3 and send three ad_show events.
                if (BannerAd.isShown()) {
                    val bannerCount = AdCenter.bannerCount
                    // The stored value is read as a Number and written back as an Int. A
                    // non-numeric value throws ClassCastException here.
                    bannerCount.value = (bannerCount.value as Number).toInt() + 1
                    listener?.onAdShown(ad.networkName, AdType2.BANNER)
                    if (enabled) {
                        AnalyticsTracker.instance().logEvent(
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

    /**
     * Requests only tell the controllers that loading has started; banner requests are just
     * logged.
     */
    override fun onAdRequest(ad: Ad) {
        LogCenter.getLogger()?.log("广告请求", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> rewardVideoAd?.onAdRequested()
            AdType.INTERSTITIAL -> interstitialAd?.notifyLoading()
            AdType.SPLASH -> splashAd?.onAdRequested()
            else -> Unit
        }
    }

    override fun onAdRevenue(ad: Ad) {
        LogCenter.getLogger()?.log(
            "获得广告收益",
            ad.type.name,
            ad.networkName,
            enabled,
            ad.revenue?.value
        )
        val networkName = ad.networkName
        // Events without revenue are only logged, with nothing forwarded to the listener or sent
        // to analytics.
        ad.revenue?.also {
            val value = it.value
            val currencyCode = it.currencyCode
            val type = toFormat(ad)
            listener?.onAdReward(
                type,
                networkName,
                value,
                currencyCode,
                ad.adUnitId,
                ad
            )
            if (enabled) {
                AnalyticsTracker.instance().logEvent(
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
        LogCenter.getLogger()?.log("获得激励奖励", ad.type.name, ad.networkName)
        // Only video rewards reach a controller; rewards for any other type are logged and
        // dropped.
        if (ad.type == AdType.VIDEO) rewardVideoAd?.onAdRewarded(ad.networkName)
    }

    override fun onAdShown(ad: Ad) {
        LogCenter.getLogger()?.log("广告展示", ad.type.name, ad.networkName)
        when (ad.type) {
            AdType.VIDEO -> rewardVideoAd?.onAdShown(ad.networkName)
            AdType.INTERSTITIAL -> interstitialAd?.onAdShown(ad.networkName)
            AdType.SPLASH -> splashAd?.onAdShown(ad.networkName)
            else -> Unit
        }
    }

    /**
     * The application is stored before this object becomes the SDK listener, so no event can
     * arrive while it is still unset.
     */
    override fun init(application: Application) {
        this.application = application
        ads.setAdListener(this)
        LogCenter.getLogger()?.log("初始化，设置监听")
    }

    /**
     * Only actionCallback can be set through this builder, so build passes null or false for every
     * other constructor argument.
     */
    class Builder : AdManager.Builder() {
        /**
         * Runs when the Builder is created. It registers the app_ad_platform debug group and adds
         * an item that opens the SDK debugger on the curActivity from StatePool, if that is an
         * Activity.
         */
        private val logger = run {
            Debugger.register("app_ad_platform", DebugGroup("SdkX"))
            Debugger.get("app_ad_platform")?.also {
                it.add(DebugItem("点击进入广告调试页", onClick = {
                    (StatePool.get("curActivity") as? Activity)?.let { activity ->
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

        /**
         * Each call creates a new SdkxAds from the current builder fields.
         */
        override fun build(): AdManager {
            return SdkxAds(actions, actionCallback, tag, bannerId, bannerEnabled, splashId, adUnits)
        }
    }
}
