package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Captures the clicked ad so the click can be replayed to any listener.
 */
internal class MaxRewardedClickNotifier(private val ad: MaxAd) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onAdClicked(ad)
}
