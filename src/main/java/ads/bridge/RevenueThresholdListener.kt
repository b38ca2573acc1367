/*
 * Wraps an ad listener and adds each shown ad's revenue to a running total stored in
 * SharedPreferences under prefKey; once the total passes threshold it logs eventKey to Firebase
 * with the total and resets to zero. Instances with different keys and thresholds share one
 * preferences file.
 */
package ads.bridge

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdRevenue
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * 广告收入阈值监听者
 * @param adListener 广告监听者
 * @see WrapAdListener
 */
internal class RevenueThresholdListener(
    adListener: AdListener,
    context: Context,
    private val firebaseTracker: FirebaseAnalytics,
    private val prefKey: String,
    private val eventKey: String,
    private val threshold: Float
) : WrapAdListener(adListener) {

    private val prefs: SharedPreferences = context.getSharedPreferences(".taichi", Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor? = prefs.edit()

    /**
     * Restored from disk so the total survives restarts; 0 when nothing is stored.
     */
    private var accumulatedValue: Float = prefs.getFloat(prefKey, 0.0f)

    private fun accumulateRevenue(revenue: AdRevenue) {
        accumulatedValue += revenue.value.toFloat()
        // Strictly greater: with threshold 0.1, a stored 0.07 plus 0.05 gives 0.12, which fires
        // with value 0.12 and resets; a total of exactly 0.1 would not fire.
        if (accumulatedValue > threshold) {
            logInfo("taichi event:$eventKey value:$accumulatedValue")
            val bundle = Bundle()
            bundle.putDouble("value", accumulatedValue.toDouble())
            bundle.putString("currency", revenue.currencyCode)
            firebaseTracker.logEvent(eventKey, bundle)
            accumulatedValue = 0.0f
        }
        editor?.putFloat(prefKey, accumulatedValue)
        editor?.apply()
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        val revenue = ad.revenue
        if (revenue != null) {
            accumulateRevenue(revenue)
        }
    }

}
