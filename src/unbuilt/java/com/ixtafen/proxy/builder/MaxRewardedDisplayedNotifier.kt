package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the displayed ad; invoking forwards onAdDisplayed to the given listener.
 */
internal class MaxRewardedDisplayedNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdDisplayed(ad)
}
