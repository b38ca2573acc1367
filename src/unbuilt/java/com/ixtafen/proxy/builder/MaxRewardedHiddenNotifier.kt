package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the hidden ad so onAdHidden can be delivered to each listener.
 */
internal class MaxRewardedHiddenNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdHidden(ad)
}
