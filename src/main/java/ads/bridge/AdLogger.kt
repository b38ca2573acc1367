/*
 * Wraps an AdListener so each ad event reaches the wrapped listener and is then logged as one
 * line: the callback name followed by the ad's details from describeAd. The class is open, so
 * subclasses can override callbacks; an override that skips the super call drops both forwarding
 * and logging.
 */
package ads.bridge

import com.ixtafen.ads.logError
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

/**
 * Each callback first passes the event to the wrapped listener and then logs it; failures go to
 * logError with the exception message, all other events to logInfo.
 */
open class AdLogger(adListener: AdListener) : WrapAdListener(adListener) {

    /**
     * Builds "unitId:... type:... network:... " with the type lowercased. Revenue is appended only
     * when above zero, and null counts as 0.0. So revenue 0.002 adds "revenue:0.002", while 0
     * leaves the string ending in a space.
     */
    private fun describeAd(ad: Ad): String {
        val revenue = ad.revenue?.value ?: 0.0
        val revenueDescribe = if (revenue > 0) {
            "revenue:${revenue}"
        } else ""
        return "unitId:${ad.adUnitId} " +
                "type:${ad.type.toString().lowercase()} " +
                "network:${ad.networkName} " +
                revenueDescribe
    }

    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
        logInfo("onAdClicked ${describeAd(ad)}")
    }

    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        logInfo("onAdClosed ${describeAd(ad)}")
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        super.onAdFailedToLoad(ad, e)
        // A null exception message prints as "msg:null".
        logError("onAdFailedToLoad ${describeAd(ad)} msg:${e.message}")
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        super.onAdFailedToShow(ad, e)
        logError("onAdFailedToShow ${describeAd(ad)} msg:${e.message}")
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        logInfo("onAdLoaded ${describeAd(ad)}")
    }

    override fun onAdRequest(ad: Ad) {
        super.onAdRequest(ad)
        logInfo("onAdRequest ${describeAd(ad)}")
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        logInfo("onAdRevenue ${describeAd(ad)}")
    }

    override fun onAdRewarded(ad: Ad) {
        super.onAdRewarded(ad)
        logInfo("onAdRewarded ${describeAd(ad)}")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        logInfo("onAdShown ${describeAd(ad)}")
    }

}
