/*
 * Decorates an AdListener so that each of the nine overridden callbacks first passes through
 * WrapAdListener's super call and then writes a log line. The class is open and internal, so other
 * code in the module can subclass it and still keep the logging.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

internal open class LogWrapAdListener(adListener: AdListener) : WrapAdListener(adListener) {
    override fun onAdClicked(ad: Ad) {
        // Forwarding comes before logging, so a log line appears only when the delegated callback
        // returns without throwing.
        super.onAdClicked(ad)
        // The line is the ad type's toString lowercased plus the callback name, so a type printing
        // as Banner gives "banner onAdClicked".
        log("${ad.type.toString().lowercase()} onAdClicked")
    }

    override fun onAdClosed(ad: Ad) {
        super.onAdClosed(ad)
        log("${ad.type.toString().lowercase()} onAdClosed")
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        super.onAdFailedToLoad(ad, e)
        // Failures go to loge and add the exception message, which prints as "null" when the
        // exception has none.
        loge("${ad.type.toString().lowercase()} onAdFailedToLoad msg:${e.message}")
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        super.onAdFailedToShow(ad, e)
        loge("${ad.type.toString().lowercase()} onAdFailedToShow msg:${e.message}")
    }

    override fun onAdLoaded(ad: Ad) {
        super.onAdLoaded(ad)
        log("${ad.type.toString().lowercase()} onAdLoaded")
    }

    override fun onAdRequest(ad: Ad) {
        super.onAdRequest(ad)
        log("${ad.type.toString().lowercase()} onAdRequest")
    }

    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        log("${ad.type.toString().lowercase()} onAdRevenue")
    }

    override fun onAdRewarded(ad: Ad) {
        super.onAdRewarded(ad)
        log("${ad.type.toString().lowercase()} onAdRewarded")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        log("${ad.type.toString().lowercase()} onAdShown")
    }
}
