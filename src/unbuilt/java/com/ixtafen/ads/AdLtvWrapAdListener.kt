/*
 * Wraps an AdListener so that each ad shown and each ad click is first passed to the wrapped
 * listener through super. Each is then reported to Adjust as an event under the constructor's
 * eventId, carrying the ad unit, type, network, event code and a timestamp.
 */
package com.ixtafen.ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener

internal open class AdLtvWrapAdListener(private val eventId: String, adListener: AdListener): WrapAdListener(adListener) {

    private fun adLtv(ad: Ad, adEvent: String) {
        val event = AdjustEvent(eventId).apply {
            addCallbackParameter("ad_pid", ad.adUnitId)
            addCallbackParameter("ad_adtype", ad.type.toString().lowercase())
            addCallbackParameter("ad_adnet", ad.networkName)
            addCallbackParameter("ad_event", adEvent)
            // Unix time in whole seconds, narrowed to Int.
            addCallbackParameter("ad_date", (System.currentTimeMillis() / 1000).toInt().toString())
        }
        // The same parameters are built a second time only for the log line, written as key:value
        // pairs separated by spaces.
        if (isLoggable) {
            val params = mapOf("ad_pid" to ad.adUnitId, "ad_adtype" to ad.type.toString().lowercase(), "ad_adnet" to ad.networkName, "ad_event" to adEvent,
                    "ad_event" to adEvent, "ad_date" to (System.currentTimeMillis() / 1000).toInt().toString())
            val builder = StringBuilder("adLtv ")
            for (key in params.keys) {
                builder.append(key)
                builder.append(":")
                builder.append(params[key])
                builder.append(" ")
            }
            log(builder.toString())
        }
        Adjust.trackEvent(event)
    }

    /**
     * Clicks are reported with event code 2 and shown ads with code 1.
     */
    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
        adLtv(ad, "2")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        adLtv(ad, "1")
    }

}
