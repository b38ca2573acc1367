/*
 * Sends two kinds of revenue analytics events. Each method first calls SdkEventTracker, then logs
 * a named event with its parameters through AnalyticsTracker's logger.
 */
package ads.revenue

import analytics.AnalyticsTracker
import android.content.Context
import app.sdk.SdkEventTracker

object RevenueEventLogger {

    fun logAdImpression(
        context: Context,
        revenue: Double,
        currency: String,
        networkName: String,
        adFormat: String,
        adUnit: String,
        platform: String
    ) {
        // Parameter names here differ from logRevenue's: ad_source holds the network and value
        // holds the revenue.
        SdkEventTracker.trackAdImpression()
        AnalyticsTracker.logger().logEvent(
            context,
            "ad_impression",
            mapOf(
                "ad_platform" to platform,
                "ad_unit_name" to adUnit,
                "ad_format" to adFormat,
                "ad_source" to networkName,
                "value" to revenue,
                "currency" to currency,
            )
        )
    }

    /**
     * The ad type is sent as "type" and the revenue as "amount", with no ad unit or platform.
     */
    fun logRevenue(context: Context, revenue: Double, currency: String, networkName: String, adType: String) {
        SdkEventTracker.trackRevenue()
        AnalyticsTracker.logger().logEvent(
            context,
            "revenue",
            mapOf(
                "type" to adType,
                "currency" to currency,
                "amount" to revenue,
                "source" to networkName
            )
        )
    }
}
