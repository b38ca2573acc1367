/*
 * Wraps an ad listener and reports each ad show and click to Adjust under one configured event id,
 * with callback parameters for unit, ad type, network, an event code and a timestamp.
 * sendAdjustEvent builds, optionally logs, then tracks the event; the two overrides differ only in
 * the code they pass.
 */
package ads.bridge

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ixtafen.ads.logEnabled
import com.ixtafen.ads.logInfo
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.WrapAdListener
import java.util.Locale

/**
 * Adjust事件广告监听者
 * @param eventId Adjust事件id
 * @param adListener 广告监听者
 * @see WrapAdListener
 */
internal open class AdjustEventListener(
    private val eventId: String,
    adListener: AdListener
): WrapAdListener(adListener) {

    /**
     * event becomes ad_event: "1" for a show, "2" for a click.
     */
    private fun sendAdjustEvent(ad: Ad, event: String) {
        val adjustEvent = AdjustEvent(eventId)
        adjustEvent.addCallbackParameter("ad_pid", ad.adUnitId)
        adjustEvent.addCallbackParameter(
            "ad_adtype",
            ad.type.toString().lowercase(Locale.ROOT)
        )
        adjustEvent.addCallbackParameter("ad_adnet", ad.networkName)
        adjustEvent.addCallbackParameter("ad_event", event)
        // Milliseconds are divided by 1000 and cast to Int, giving whole seconds.
        adjustEvent.addCallbackParameter("ad_date", "${(System.currentTimeMillis()/1000).toInt()}")
        // The log line is built only when logging is on, as "adLtv " followed by key:value pairs.
        if (logEnabled) {
            val map = mapOf(
                "ad_pid" to ad.adUnitId,
                "ad_adtype" to ad.type.toString().lowercase(Locale.ROOT),
                "ad_adnet" to ad.networkName,
                "ad_event" to event,
                "ad_event" to event,
                "ad_date" to "${(System.currentTimeMillis()/1000).toInt()}"
            )
            val stringBuilder = StringBuilder("adLtv ")
            for (key in map.keys) {
                stringBuilder.append(key).append(":").append(map[key]).append(" ")
            }
            logInfo(stringBuilder.toString())
        }
        Adjust.trackEvent(adjustEvent)
    }

    override fun onAdClicked(ad: Ad) {
        super.onAdClicked(ad)
        sendAdjustEvent(ad, "2")
    }

    override fun onAdShown(ad: Ad) {
        super.onAdShown(ad)
        sendAdjustEvent(ad, "1")
    }
}
