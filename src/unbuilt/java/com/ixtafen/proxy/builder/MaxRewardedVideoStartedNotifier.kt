package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the ad whose video started and forwards onRewardedVideoStarted per listener.
 */
internal class MaxRewardedVideoStartedNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onRewardedVideoStarted(ad)
}
