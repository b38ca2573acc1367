/*
 * Keeps three running revenue totals in the "ew_proxy" preferences, one for each threshold of
 * 0.01, 0.05 and 0.1. Once a total passes its threshold, a Total_Ads_Revenue event is logged with
 * that total in USD. The three methods share the same steps and differ only in preference key,
 * threshold and event name, so calls for one threshold don't affect the others.
 */
package ads.revenue

import analytics.AnalyticsTracker
import android.content.Context
import androidx.core.content.edit
import app.sdk.SdkDependency
import app.sdk.SdkEventTracker
import prefs.PrefsHelper

object ProxyRevenueTracker {

    /**
     * Runs once, when the object is first used, before any accumulate method.
     */
    init {
        SdkDependency.EwEventSDK.initialize()
    }

    @JvmStatic
    fun accumulateRevenue01(context: Context, revenue: Double): Boolean {
        // Tracked before the revenue check, so zero or negative revenue is still counted here but
        // returns false with nothing stored.
        SdkEventTracker.trackProxyRevenue01()
        var sent = false
        if (revenue <= 0.0) return sent
        // A helper-supplied preferences file is used when available; otherwise the app's private
        // file of the same name is used.
        val preferences = PrefsHelper.getPreferences("ew_proxy")
            ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var accumulated = preferences.getFloat("revenue_cache", 0f)
        accumulated += revenue.toFloat()
        // The comparison is strictly greater. With 0.06 stored and 0.05 passed in, the total of
        // 0.11 exceeds 0.1, so 0.11 is logged, the cache resets to 0 and true is returned; a total
        // of exactly 0.1 keeps waiting.
        if (accumulated > 0.1f) {
            AnalyticsTracker.logger().logEvent(
                context,
                "Total_Ads_Revenue_01",
                mapOf(
                    "value" to accumulated.toDouble(),
                    "currency" to "USD",
                )
            )
            accumulated = 0.0f
            sent = true
        }
        // Written whether or not an event fired, so amounts below the threshold carry over to
        // later calls.
        preferences.edit {
            putFloat("revenue_cache", accumulated)
        }
        return sent
    }

    @JvmStatic
    fun accumulateRevenue001(context: Context, revenue: Double): Boolean {
        SdkEventTracker.trackProxyRevenue001()
        var sent = false
        if (revenue <= 0.0) return sent
        val preferences = PrefsHelper.getPreferences("ew_proxy")
            ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var accumulated = preferences.getFloat("revenue_cache001", 0f)
        accumulated += revenue.toFloat()
        if (accumulated > 0.01f) {
            AnalyticsTracker.logger().logEvent(
                context,
                "Total_Ads_Revenue_001",
                mapOf(
                    "value" to accumulated.toDouble(),
                    "currency" to "USD",
                )
            )
            accumulated = 0.0f
            sent = true
        }
        preferences.edit {
            putFloat("revenue_cache001", accumulated)
        }
        return sent
    }

    @JvmStatic
    fun accumulateRevenue005(context: Context, revenue: Double): Boolean {
        SdkEventTracker.trackProxyRevenue005()
        var sent = false
        if (revenue <= 0.0) return sent
        val preferences = PrefsHelper.getPreferences("ew_proxy")
            ?: context.getSharedPreferences("ew_proxy", Context.MODE_PRIVATE)
        var accumulated = preferences.getFloat("revenue_cache005", 0f)
        accumulated += revenue.toFloat()
        if (accumulated > 0.05f) {
            AnalyticsTracker.logger().logEvent(
                context,
                "Total_Ads_Revenue_005",
                mapOf(
                    "value" to accumulated.toDouble(),
                    "currency" to "USD",
                )
            )
            accumulated = 0.0f
            sent = true
        }
        preferences.edit {
            putFloat("revenue_cache005", accumulated)
        }
        return sent
    }
}
