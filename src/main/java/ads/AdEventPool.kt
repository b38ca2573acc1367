package ads

import ads2.InterstitialAd
import ads2.RewardVideoAd

/** 复用的单例对象：每次调用都返回同一个实例并覆盖其字段 */
internal object AdEventPool {
    private val adEvent = InterstitialAd("", null)
    private val tracker = RewardVideoAd("", null)

    /**
     * Every call returns the same object. A result held from an earlier call has its adId and
     * action overwritten by the next call.
     */
    @JvmStatic
    fun obtainAdEvent(adId: String, action: String? = null) = tracker.apply {
        this.adId = adId
        this.pendingAction = action
    }

    @JvmStatic
    fun obtainTracker(adId: String, action: String? = null) = adEvent.apply {
        this.adId = adId
        this.pendingAction = action
    }
}
