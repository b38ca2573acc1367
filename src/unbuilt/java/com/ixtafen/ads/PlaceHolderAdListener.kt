/*
 * Acts as a fixed listener that can be handed out before the real one is known. Each callback goes
 * to adListener if it is set at the moment the callback arrives.
 */
package com.ixtafen.ads

import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener

class PlaceHolderAdListener : AdListener {

    /**
     * This can be replaced or cleared at any time. Callbacks that arrive while it is null are
     * dropped, not queued.
     */
    var adListener: AdListener? = null

    override fun onAdClicked(ad: Ad) {
        adListener?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        adListener?.onAdClosed(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, e: Exception) {
        adListener?.onAdFailedToLoad(ad, e)
    }

    override fun onAdFailedToShow(ad: Ad, e: Exception) {
        adListener?.onAdFailedToShow(ad, e)
    }

    override fun onAdLoaded(ad: Ad) {
        adListener?.onAdLoaded(ad)
    }

    override fun onAdRequest(ad: Ad) {
        adListener?.onAdRequest(ad)
    }

    override fun onAdRevenue(ad: Ad) {
        adListener?.onAdRevenue(ad)
    }

    override fun onAdRewarded(ad: Ad) {
        adListener?.onAdRewarded(ad)
    }

    override fun onAdShown(ad: Ad) {
        adListener?.onAdShown(ad)
    }
}
