package app.ads

import ads.AdType2

/**
 * Only onAdLoaded, onAdRequested and onAdReward must be implemented; the other callbacks default
 * to doing nothing.
 */
interface AdListener2 {

    fun onAdLoaded(adType: AdType2)
    fun onAdClosed(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdClicked(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdFailed(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdImpression(placement: String?, adType: AdType2) {
        //no-op
    }

    fun onAdRequested(placement: String?, adType: AdType2)

    fun onAdReward(adType: AdType2, placement: String, level: Double, adUnitId: String, adNetwork: String, adLifeCycleEvent: Any?)
}
