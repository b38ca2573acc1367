package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the loaded ad; each call forwards onAdLoaded with that same ad.
 */
internal class MaxRewardedLoadedNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdLoaded(ad)
}
