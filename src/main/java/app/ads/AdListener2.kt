package app.ads

import ads.AdType2

/**
 * Only onAdRequested, onAdClicked and onAdReward must be implemented; the other callbacks default
 * to doing nothing.
 */
interface AdListener2 {

    fun onAdRequested(adType: AdType2)
    fun onAdClosed(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdRewarded(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdShown(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdLoaded(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdClicked(placement: String?, adType: AdType2)

    fun onAdReward(adType: AdType2, placement: String, level: Double, adUnitId: String, adNetwork: String, adLifeCycleEvent: Any?)
}
