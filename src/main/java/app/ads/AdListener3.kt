package app.ads

import ads.AdType2

/**
 * Told through AdCenter.callbackHub when an ad of some type has loaded and can be shown.
 */
interface AdListener3 {
    fun onAdLoaded(adType: AdType2)
}
