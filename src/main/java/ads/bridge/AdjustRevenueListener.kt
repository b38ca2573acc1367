/*
 * Wraps an ad listener and, for each shown ad that carries revenue, sends an Adjust ad-revenue
 * record with the value in USD, the network, the unit and the network placement id.
 */
package ads.bridge

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import com.brilano.sdk.core.api.ATAdInfo

/**
 * Adjust广告收入监听者
 * @param adListener 广告监听者
 * @see WrapAdListener
 */
internal class AdjustRevenueListener(
    adListener: AdListener
) : WrapAdListener(adListener) {

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        // The cast runs for every shown ad, so rawInfo must be an ATAdInfo even when no revenue
        // follows.
        val adInfo = ad.rawInfo as ATAdInfo
        val revenue = ad.revenue
        if (revenue != null) {
            val adjustAdRevenue = AdjustAdRevenue("topon_sdk")
            adjustAdRevenue.setRevenue(revenue.value.toDouble(), "USD")
            adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
            adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(adInfo.networkPlacementId)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }

}
