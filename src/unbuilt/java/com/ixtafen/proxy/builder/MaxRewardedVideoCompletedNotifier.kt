package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the ad whose video completed and forwards onRewardedVideoCompleted per listener.
 */
internal class MaxRewardedVideoCompletedNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onRewardedVideoCompleted(ad)
}
