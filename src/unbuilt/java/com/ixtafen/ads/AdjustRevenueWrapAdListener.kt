/*
 * Passes each revenue callback to the wrapped listener, then reports the ad's revenue amount,
 * currency and network to Adjust as ad revenue from the admob_sdk source.
 */
package com.ixtafen.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

internal class AdjustRevenueWrapAdListener(adListener: AdListener): WrapAdListener(adListener) {
    override fun onAdRevenue(ad: Ad) {
        super.onAdRevenue(ad)
        // When ad.revenue is null the chain yields null, so nothing is tracked.
        ad.revenue?.let {
            AdjustAdRevenue("admob_sdk").apply {
                setRevenue(it.value, it.currencyCode)
                setAdRevenueNetwork(ad.networkName)
            }
        }?.also {
            Adjust.trackAdRevenue(it)
        }
    }
}
