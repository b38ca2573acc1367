package com.ixtafen.sdkx

enum class AdType {
    NATIVE,
    BANNER,
    SPLASH,
    INTERSTITIAL,
    VIDEO,
}

/**
 * Outcome of AdsComponent.showAd: COMPLETE when a shown ad closed, REWARD when a rewarded video
 * earned its reward, FAIL when nothing was shown.
 */
enum class AdResult {
    COMPLETE,
    REWARD,
    FAIL,
}

/**
 * @property value revenue of one impression
 */
data class AdRevenue(val value: Double, val currencyCode: String)

/**
 * One ad as reported to AdListener.
 *
 * @property networkName the mediated network that served it ("topon" until one is known)
 * @property revenue impression revenue, when the network reports it
 * @property rawInfo the network's own impression info (an ATAdInfo for TopOn)
 */
data class Ad(
    val type: AdType,
    val networkName: String,
    val adUnitId: String,
    val revenue: AdRevenue? = null,
    val rawInfo: Any? = null,
)
