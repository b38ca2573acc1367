/*
 * Forwards ad revenue and ad-count changes to analytics. Revenue callbacks fan out to several
 * CommonFunc reporters and AdjustEventUtils. Count changes are matched by their tag to AdManager's
 * counter for each ad type. Each is reported as a generic event plus, for some counts, a per-count
 * event.
 */
package com.ixtafen.number.draw.core

import com.ixtafen.ad.base.AdManager
import com.ixtafen.ad.base.AdType
import com.ixtafen.ad.base.listener.AdEventListener
import com.ixtafen.notifier.OnValueChangeListener
import com.ixtafen.number.draw.utils.AdjustEventUtils
import com.ixtafen.proxy.call.CommonFunc

object AdsListenerImpl : AdEventListener, OnValueChangeListener<Int> {
    override fun onAdRevenue(
        adType: AdType,
        adProvider: String,
        adValue: Double,
        adCurrency: String,
        adUnit: String,
        rawData: Any?
    ) {
        // Each revenue callback reports the same value once to every reporter below, in this
        // order. Only the first of them receives rawData.
        CommonFunc.adjustSdk2SdkRawData(rawData)
        CommonFunc.firebaseARO(App.inst, adValue, adCurrency, adProvider, adType.value, adUnit, "applovin")
        CommonFunc.taichi01(App.inst, adValue)
        CommonFunc.firebaseLRO(App.inst, adValue, adCurrency, adProvider, adType.value)
        AdjustEventUtils.adRevenue(adValue)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onValueChange(value: Int, tag: Any, vararg extras: Any?) {
        // The tag is compared by equality against each AdManager counter, and the first match
        // wins. A tag that matches none does nothing.
        when (tag) {
            AdManager.getInterstitialCount() -> {
                // Every interstitial change logs the generic event, and only values 2 to 4 add a
                // per-count event. So the first interstitial, and any count past 4, logs only the
                // generic one.
                AdjustEventUtils.adjustEvent("54ydwb") // Inter
                when (value) {
                    2 -> AdjustEventUtils.adjustEvent("q2rrcf") // Inter 2
                    3 -> AdjustEventUtils.adjustEvent("uw01b7") // Inter 3
                    4 -> AdjustEventUtils.adjustEvent("eijcf6") // Inter 4
                }
            }
            AdManager.getVideoCount() -> {
                // Reward counts 1 to 12 each have their own token, so a 13th change logs only the
                // generic reward event.
                AdjustEventUtils.adjustEvent("gzegoq") // Reward
                when (value) {
                    1 -> AdjustEventUtils.adjustEvent("sejnkk") // Reward 1
                    2 -> AdjustEventUtils.adjustEvent("dwyw82") // Reward 2
                    3 -> AdjustEventUtils.adjustEvent("j9i70y") // Reward 3
                    4 -> AdjustEventUtils.adjustEvent("z42trw") // Reward 4
                    5 -> AdjustEventUtils.adjustEvent("3mvc7d") // Reward 5
                    6 -> AdjustEventUtils.adjustEvent("kb0y84") // Reward 6
                    7 -> AdjustEventUtils.adjustEvent("kavm90") // Reward 7
                    8 -> AdjustEventUtils.adjustEvent("9d3v04") // Reward 8
                    9 -> AdjustEventUtils.adjustEvent("ne8tf1") // Reward 9
                    10 -> AdjustEventUtils.adjustEvent("ttf3ja") // Reward 10
                    11 -> AdjustEventUtils.adjustEvent("r36q0a") // Reward 11
                    12 -> AdjustEventUtils.adjustEvent("qo0wke") // Reward 12
                }
            }
            AdManager.getSplashCount() -> {
                AdjustEventUtils.adjustEvent("acu4ed") // AoA
            }
            // Banner count changes are matched here but report nothing.
            AdManager.getBannerCount() -> {

            }
        }
    }
}
