/*
 * Acts as a single entry point for ad revenue reporting. Impression objects are sorted by type and
 * passed to MaxAdReporter or ObjectBase. Revenue events and threshold accumulation are passed
 * unchanged to RevenueEventLogger and ProxyRevenueTracker. Each method is @JvmStatic, so Java
 * callers can use it without INSTANCE.
 */
package ads.revenue

import android.content.Context
import com.applovin.mediation.MaxAd
import com.chartboost.heliumsdk.HeliumImpressionData
import com.ixtafen.sdkx.Ad
import store.StateStore

object AdImpressionTracker {
    // Facade for ad revenue and analytics logging.

    private var stateStore = StateStore("state")

    @JvmStatic
    fun reportMaxAd(ad: MaxAd) {
        // 上报 MAX 广告
        MaxAdReporter.report(ad)
    }

    @JvmStatic
    fun reportHeliumImpression(data: HeliumImpressionData) {
        // Helium 展示事件
        ObjectBase.report(data)
    }

    /**
     * Accepts an Ad wrapper or a raw MaxAd or HeliumImpressionData; null and any other type are
     * silently ignored. For an Ad, its rawInfo is dispatched the same way, and unmatched rawInfo
     * is also ignored.
     */
    @JvmStatic
    fun reportAdImpression(ad: Any?) {
        if (ad == null) return

        when (ad) {
            is Ad -> {
                // 从 Ad 对象中获取 rawInfo
                when (val raw = ad.rawInfo) {
                    is MaxAd -> reportMaxAd(raw)
                    is HeliumImpressionData -> reportHeliumImpression(raw)
                }
            }

            is MaxAd -> {
                // 这是一个 MAX 原始广告对象
                reportMaxAd(ad)
            }

            is HeliumImpressionData -> {
                reportHeliumImpression(ad)
            }
        }
    }

    @JvmStatic
    fun logAdImpression(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adFormat: String,
        adUnit: String,
        platform: String
    ) {
        RevenueEventLogger.logAdImpression(
            context,
            revenue,
            currency,
            networkName,
            adFormat,
            adUnit,
            platform
        )
    }
    @JvmStatic
    fun logRevenue(context: Context, revenue: Double, currency: String, networkName: String, adType: String) {
        RevenueEventLogger.logRevenue(context, revenue, currency, networkName, adType)
    }

    /**
     * Returns true when this call pushed the running total past its threshold and an event was
     * logged; see ProxyRevenueTracker.
     */
    @JvmStatic
    fun accumulateRevenue001(context: Context, revenue: Double): Boolean {
        return ProxyRevenueTracker.accumulateRevenue001(context, revenue)
    }

    @JvmStatic
    fun accumulateRevenue005(context: Context, revenue: Double): Boolean {
        return ProxyRevenueTracker.accumulateRevenue005(context, revenue)
    }

    @JvmStatic
    fun accumulateRevenue01(context: Context, revenue: Double): Boolean {
        return ProxyRevenueTracker.accumulateRevenue01(context, revenue)
    }
}
