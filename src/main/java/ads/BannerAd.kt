/*
 * Base for banner ads, where subclasses implement reload and renderBanner and report results
 * through onAdLoaded, scheduleRetry, trackClick and trackRevenue. Those calls forward to
 * AdManager.listener and, only while AdManager.enabled is set, log analytics events. show checks
 * the no-ad condition and the remote switch before it sets loading and renders. Failed loads are
 * retried with a capped exponential backoff, and a load resets it. Time to first request and time
 * to first fill are measured from the shared startTimeMillis and reported through
 * spAdState.runOnce under keys 1 and 2.
 */
package ads

import com.ixtafen.lib.config.RemoteConfig
import analytics.AnalyticsTracker
import android.app.Activity
import android.view.ViewGroup
import debuglog.LogCenter
import app.support.MainHandler
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Banner广告的抽象基类
 */
abstract class BannerAd(protected val activity: Activity) {
    /*
     * 再次尝试加载广告的最大间隔: 2 << 6 => 128秒
     */
    private val MAX_RETRY_ATTEMPT = 6

    /**
     * Set only by show and never cleared, so every later onAdLoaded, including one from a retry,
     * counts as a shown banner.
     */
    private var loading = false
    /**
     * Consecutive failures since the last successful load; this drives the backoff delay.
     */
    private var retryCount = 0

    init {
        // Reports whole seconds between AdCenter.initTime and BannerAd initialisation, under
        // runOnce key 1.
        AdCenter.spAdState.runOnce(1) {
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType2.BANNER.value,
                        "amount" to ((startTimeMillis - AdCenter.initTime) / 1000).toInt()
                    )
                )
            }

            true
        }
    }

    abstract fun reload()

    /*
     * 在可以加载广告后, 进行展示.
     *
     * showTop为banner的位置, 取值同Gravity
     */
    protected abstract fun renderBanner(container: ViewGroup, showTop: Int)

    protected fun trackClick(adProvider: String?) {
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                activity,
                "ad_click",
                mapOf(
                    "ad_type" to AdType2.BANNER.value,
                    "ad_provider" to (adProvider ?: "unknown")
                )
            )
        }

        AdManager.listener?.onAdClicked(adProvider, AdType2.BANNER)
    }

    protected fun scheduleRetry(adProvider: String?) {
        retryCount += 1

        // 最大时间: 2 << 6 => 128秒
        val retryAttempt = min(retryCount, MAX_RETRY_ATTEMPT)
        // 2 shl n equals 2^(n+1) seconds: a first failure waits 4 s, a third waits 16 s, and a
        // sixth or later waits 128 s.
        val delayMillis = TimeUnit.SECONDS.toMillis(2L.shl(retryAttempt))
        // The retry is posted with a delay, so a slow failure never blocks; reload goes through
        // the subclass again.
        MainHandler.postDelayed({ reload() }, delayMillis)

        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                activity,
                "ad_error",
                mapOf(
                    "ad_type" to AdType2.BANNER.value,
                    "ad_provider" to (adProvider ?: "unknown")
                )
            )
        }
    }

    protected fun onAdImpression(adProvider: String?) {
    }

    protected fun onAdLoaded(adProvider: String?) {
        AdCenter.spAdState.runOnce(2) {
            val now = System.currentTimeMillis()
            // Integer division truncates to whole seconds, counted from class initialisation
            // rather than from show.
            val adFillTime = ((now - startTimeMillis) / 1000).toInt()

            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    activity,
                    "ad_counting",
                    mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType2.BANNER.value,
                        "amount" to adFillTime
                    )
                )
            }

            true
        }

        AdManager.listener?.onAdLoaded(adProvider, AdType2.BANNER)
        if (loading) {
            // The stored value is read as a Number and written back incremented by one.
            AdCenter.bannerCount.value = (AdCenter.bannerCount.value as Number).toInt() + 1
            AdManager.listener?.onAdShown(adProvider, AdType2.BANNER)

            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    activity,
                    "ad_show",
                    mapOf(
                        "ad_type" to AdType2.BANNER.value,
                        "ad_provider" to (adProvider ?: "unknown")
                    )
                )
            }
        }
        // A success resets the backoff, so the next failure waits 4 s again.
        retryCount = 0
    }

    protected fun trackRevenue(
        adProvider: String,
        value: Double,
        adCurrency: String,
        adUnit: String,
        adFormat: Any?
    ) {
        AdManager.listener?.onAdReward(
            AdType2.BANNER, adProvider, value, adCurrency, adUnit, adFormat
        )

        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                activity,
                "ad_revenue",
                mapOf(
                    "ad_type" to AdType2.BANNER.value,
                    "ad_provider" to adProvider,
                    "revenue" to value,
                    "ad_currency" to adCurrency
                )
            )
        }
    }

    /**
     * container:
     *  - 包含Banner广告的容器
     * showTop:
     *  - banner的位置, 取值同Gravity
     */
    fun show(container: ViewGroup, showTop: Int) {
        if (AdManager.condition()) {
            LogCenter.getLogger()?.log("Banner", "请求展示banner", "无广告用户，不展示")
        } else if (!RemoteConfig.getBoolean(AdConfigKeys.bannerSwitch(), true)) {
            LogCenter.getLogger()
                ?.log("Banner", "请求展示banner", "在线参数[${AdConfigKeys.bannerSwitch()}]关闭Banner")
        } else {
            LogCenter.getLogger()?.log("Banner", "请求展示banner", "加载展示中...")
            loading = true
            renderBanner(container, showTop)
        }
    }

    companion object {
        /**
         * Captured once when the class is initialised and shared by all instances, so later
         * banners measure from the same moment.
         */
        val startTimeMillis = System.currentTimeMillis()
    }
}
