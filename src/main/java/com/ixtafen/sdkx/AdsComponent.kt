package com.ixtafen.sdkx

import android.app.Activity

/**
 * The ad part of SdkX: one rewarded video, interstitial, banner and splash ad, implemented by
 * ads.bridge.AdsManager.
 */
interface AdsComponent {

    /**
     * Stops the given type from being shown from now on; null stops every type.
     */
    fun disableAd(type: AdType?)

    /**
     * Height in pixels of a banner across the screen width.
     */
    fun getBannerHeight(): Int

    fun hasAd(type: AdType): Boolean

    fun hideBanner()

    /**
     * Receives every ad event; a later call replaces the earlier listener.
     */
    fun setAdListener(adListener: AdListener)

    /**
     * The callback gets FAIL at once when nothing can be shown.
     */
    fun showAd(type: AdType, callback: ((AdResult) -> Unit)? = null)

    /**
     * @param gravity where the banner sits, as in android.view.Gravity
     */
    fun showBanner(gravity: Int)

    fun showDebugger(activity: Activity)

    /**
     * The next return to the app shows no splash ad.
     */
    fun skipSplashAdOnce()
}
