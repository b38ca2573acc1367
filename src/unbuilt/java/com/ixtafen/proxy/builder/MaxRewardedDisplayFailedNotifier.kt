package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Holds the ad and its error; each invocation forwards that same pair.
 */
internal class MaxRewardedDisplayFailedNotifier(private val ad: MaxAd, private val error: MaxError) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdDisplayFailed(ad, error)
}
