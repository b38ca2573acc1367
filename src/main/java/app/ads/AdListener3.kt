package app.ads

import ads.AdType2

/**
 * Told through AdCenter.adLoadedListeners when an ad of some type has loaded and can be shown.
 */
interface AdListener3 {
    fun onAdLoaded(adType: AdType2)
}
