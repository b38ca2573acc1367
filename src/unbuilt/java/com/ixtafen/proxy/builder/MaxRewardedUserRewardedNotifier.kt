package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/**
 * Holds the ad and reward together; every listener receives the same pair.
 */
internal class MaxRewardedUserRewardedNotifier(private val ad: MaxAd, private val reward: MaxReward) :
    (MaxRewardedAdListener) -> Unit {
    override fun invoke(listener: MaxRewardedAdListener) =
        listener.onUserRewarded(ad, reward)
}
