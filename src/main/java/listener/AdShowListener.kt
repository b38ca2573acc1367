package listener

import ads.AdType2

/**
 * Told through AdCenter.adClosedListeners when a full-screen ad has closed.
 *
 * @param success an interstitial was seen to the end, or a rewarded video earned its reward
 */
interface AdShowListener {
    fun onAdClosed(adType: AdType2, success: Boolean)
}
