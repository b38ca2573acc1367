/*
 * Wraps an AdListener to add up ad revenue in a private preferences file and log a Firebase event
 * each time the running total exceeds a threshold. The total is kept under prefKey and survives
 * restarts.
 */
package com.ixtafen.ads

import android.content.Context
import android.os.Bundle
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

open class TaichiRevenueWrapAdListener(
    adListener: AdListener,
    context: Context,
    private val firebaseTracker: FirebaseAnalytics,
    private val prefKey: String,
    private val eventKey: String,
    private val threshold: Float,
) : WrapAdListener(adListener) {

    private val prefs = context.getSharedPreferences(".taichi", Context.MODE_PRIVATE)
    private var editor = prefs.edit()
    private var total = prefs.getFloat(prefKey, 0f)

    private fun track(revenue: AdRevenue) {
        total += revenue.value.toFloat()
        // The test is strictly greater than. With threshold 0.1, revenues of 0.06 then 0.05 give
        // 0.11, which logs one event of value 0.11 in the latest ad's currency and resets the
        // total to zero.
        if (total > threshold) {
            log("taichi event:$eventKey value:$total")
            val bundle = Bundle()
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, total.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, revenue.currencyCode)
            firebaseTracker.logEvent(eventKey, bundle)
            total = 0f
        }
        editor?.putFloat(prefKey, total)
        editor?.apply()
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        ad.revenue?.also { track(it) }
    }

}
