package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Keeps an ad unit id rather than an ad, matching onAdLoadFailed's parameters.
 */
internal class MaxRewardedLoadFailedNotifier(private val adUnitId: String, private val error: MaxError) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdLoadFailed(adUnitId, error)
}
