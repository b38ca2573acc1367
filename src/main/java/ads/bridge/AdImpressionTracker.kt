/*
 * Wraps an ad listener and, whenever a shown ad carries revenue, logs a Firebase ad_impression
 * event with the network, format, unit name and value, tagged as USD.
 */
package ads.bridge

import android.os.Bundle
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilano.sdk.core.api.ATAdInfo

/**
 * 广告展示追踪器
 * @param adListener 广告监听者
 * @param firebaseTracker FirebaseAnalytics
 * @see WrapAdListener
 */
internal class AdImpressionTracker(
    adListener: AdListener,
    private val firebaseTracker: FirebaseAnalytics
) : WrapAdListener(adListener) {

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        // The cast runs for every shown ad, even one without revenue, so rawInfo must be an
        // ATAdInfo here.
        val adInfo = ad.rawInfo as ATAdInfo
        val revenue = ad.revenue
        // An ad with no revenue is still passed on but produces no event.
        if (revenue != null) {
            val bundle = Bundle()
            bundle.putString("ad_platform", "topon")
            bundle.putString("ad_source", ad.networkName)
            bundle.putString("ad_format", adInfo.topOnAdFormat)
            bundle.putString("ad_unit_name", ad.adUnitId)
            // The value goes in as a Double, and currency is always the fixed USD string, not the
            // revenue's own currency code.
            bundle.putDouble("value", revenue.value.toDouble())
            bundle.putString("currency", "USD")
            logInfo("aro value:" + revenue.value)
            firebaseTracker.logEvent("ad_impression", bundle)
        }
    }

}
