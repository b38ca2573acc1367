package ad.sdkx

import android.app.Activity
import ads.VideoAdBase
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import debuglog.LogCenter

/**
 * Rewarded video backed by the SdkX component. Shown, rewarded and closed events reach this
 * controller through SdkxAds' AdListener (onAdShown, onAdRewarded, onAdClosed); only a show that
 * could not start is reported here.
 */
class RewardAd(activity: Activity) : VideoAdBase(activity) {

    override fun isAdAvailable(): Boolean = ads.hasAd(AdType.VIDEO)

    /** VideoAdBase calls this to show the platform ad outside the debug flow. */
    override fun showPlatformAd() {
        LogCenter.getLogger()?.log("RewardVideo", "请求展示激励")
        // The app is left for the video, so the next return shows no splash.
        ads.skipSplashAdOnce()
        ads.showAd(AdType.VIDEO) { result ->
            if (result == AdResult.FAIL) {
                onAdFailed(null)
            }
        }
    }

    /** The SdkX rewarded ad reloads itself after each close or failure. */
    override fun reloadAd() {}
}
