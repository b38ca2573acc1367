/*
 * Hands out one shared InterstitialAd and one shared RewardVideoAd. Each obtain call rewrites adId
 * and pendingAction, with an omitted action stored as null, so results returned earlier change
 * too.
 */
package ads

import ads2.InterstitialAd
import ads2.RewardVideoAd

/** 复用的单例对象：每次调用都返回同一个实例并覆盖其字段 */
internal object AdEventPool {
    private val interstitial = InterstitialAd("", null)
    private val rewardVideo = RewardVideoAd("", null)

    @JvmStatic
    fun obtainRewardVideo(adId: String, action: String? = null) = rewardVideo.apply {
        this.adId = adId
        this.pendingAction = action
    }

    @JvmStatic
    fun obtainInterstitial(adId: String, action: String? = null) = interstitial.apply {
        this.adId = adId
        this.pendingAction = action
    }
}
