/*
 * Adapts the SDK's interstitial to InterstitialAdController. Readiness is asked of `ads.hasAd`.
 * Showing goes through `ads.showAd`, and its result callback reports success both to the one-shot
 * callback and to AdCenter's close listeners.
 */
package ad.sdkx

import androidx.fragment.app.FragmentActivity

import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

import debuglog.LogCenter
import ads.AdCenter
import ads.AdType2
import ads.InterstitialAdController

class InterstitialAd(activity: FragmentActivity) : InterstitialAdController(activity) {
    override val isPlatformReady: Boolean get() = ads.hasAd(AdType.INTERSTITIAL)

    override fun initPlatform(activity: FragmentActivity) {}

    override fun reloadAd() {}

    override fun showPlatformAd(activity: FragmentActivity?) {
        LogCenter.getLogger()?.log("请求展示插屏")
        ads.skipSplashAdOnce()
        ads.showAd(AdType.INTERSTITIAL) { adResult ->
            LogCenter.getLogger()?.log(
                "插屏", when (adResult) {
                    AdResult.COMPLETE -> "展示完成"
                    AdResult.REWARD -> "获得奖励"
                    AdResult.FAIL -> "展示失败"
                }
            )
            // Only COMPLETE counts as success, so REWARD and FAIL both report false.
            val success = adResult == AdResult.COMPLETE
            callback?.invoke(success)
            // Cleared after one use, so a later result cannot call the same callback again.
            callback = null
            AdCenter.adClosedListeners.notifyListeners { onAdClosed(AdType2.INTERSTITIAL, success) }
        }
    }
}
