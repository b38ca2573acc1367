/*
 * Wraps interstitial availability checks and display for one ad id. Each call is gated first on
 * the no-ad condition and then on the remote config switch for that id before it reaches AdCenter.
 * Both methods turn the three-way AdCenter result into an analytics flag: true is has_ad, false is
 * no_ad, and null is cd. Null comes from remote config disabling the id. Only true counts as
 * success for the caller.
 */
package ads2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ads.AdManager
import ads.AdCenter
import debuglog.LogCenter
import com.ixtafen.lib.config.RemoteConfig
import analytics.AnalyticsTracker

open class InterstitialAd(var adId: String, var pendingAction: String?) {

    fun hasAd(context: Context, preload: Boolean = false, position: String? = null, skipCondition: Boolean = false, useAbTest: Boolean = true): Boolean {
        LogCenter.getLogger()?.log("Interstitial", "调用是否有插屏", adId)
        // Unless skipCondition is set, a true AdManager.condition() ends the call early, with no
        // config lookup and no analytics event.
        if (!skipCondition && AdManager.condition()) {
            LogCenter.getLogger()?.log("Interstitial", "无广告用户，返回无")
            return false
        }

        val result = if (RemoteConfig.isAdEnabled(adId, useAbTest)) {
            AdCenter.checkInterstitial(preload, position)
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdManager.enabled) {
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_btnshow", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "interstitial"))
        }
        return result == true
    }

    fun showAd(context: Context, preload: Boolean = false, position: String? = null, skipCondition: Boolean = false, useAbTest: Boolean = true, function: ((success: Boolean)->Unit)? = null): Boolean {
        LogCenter.getLogger()?.log("Interstitial", "调用请求展示插屏", adId)
        if (!skipCondition && AdManager.condition()) {
            LogCenter.getLogger()?.log("Interstitial", "无广告用户，不展示")
            return false
        }

        // ad_id is set as a tracker param before the show call, and it is removed below unless the
        // result is true.
        if (AdManager.enabled) AnalyticsTracker.getInstance().setParam(context, "ad_id", adId)
        val result = if (RemoteConfig.isAdEnabled(adId, useAbTest)) {
            AdCenter.showInterstitial(context as? FragmentActivity, preload, position, function)
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdManager.enabled) {
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "interstitial"))
            if (result != true) {
                AnalyticsTracker.getInstance().removeParam(context, "ad_id")
            } else if (!pendingAction.isNullOrEmpty()) {
                // The pending action is sent only after a true show result, and only while
                // analytics is enabled.
                AnalyticsTracker.sendAction(pendingAction!!)
            }
        }
        return result == true
    }

}
