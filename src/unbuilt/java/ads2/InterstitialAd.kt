package ads2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ads.AdManager
import ads.AdManager2
import styleableAttrIds61.LogHolder
import styleableAttrIds73.AbTestConfig
import styleableAttrIds92.AnalyticsTracker

/**
 * Wraps interstitial checks and shows with analytics events; pendingAction is sent only after a
 * show that returned true.
 */
open class InterstitialAd(var adId: String, var pendingAction: String?) {

    fun hasAd(context: Context, preload: Boolean = false, position: String? = null, skipCondition: Boolean = false, useAbTest: Boolean = true): Boolean {
        LogHolder.logger.printer()?.log("Interstitial", "调用是否有插屏", adId)
        // When condition() holds and skipCondition is false, this returns false before any
        // analytics event is logged.
        if (!skipCondition && AdManager.condition()) {
            LogHolder.logger.printer()?.log("Interstitial", "无广告用户，返回无")
            return false
        }

        val result = if (AbTestConfig.isAdEnabled(adId, useAbTest)) {
            AdManager2.checkInterstitial(preload, position)
        } else {
            LogHolder.logger.printer()?.log("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdManager.isEnabled()) {
            // A null result means the online parameter turned this ad off, and it is reported as
            // "cd".
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_btnshow", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "interstitial"))
        }
        return result == true
    }

    fun showAd(context: Context, preload: Boolean = false, position: String? = null, skipCondition: Boolean = false, useAbTest: Boolean = true, function: ((success: Boolean)->Unit)? = null): Boolean {
        LogHolder.logger.printer()?.log("Interstitial", "调用请求展示插屏", adId)
        if (!skipCondition && AdManager.condition()) {
            LogHolder.logger.printer()?.log("Interstitial", "无广告用户，不展示")
            return false
        }

        // ad_id is set before the show so events raised during it carry the id, and it is removed
        // below unless the show succeeded.
        if (AdManager.isEnabled()) AnalyticsTracker.getInstance().setParam(context, "ad_id", adId)
        val result = if (AbTestConfig.isAdEnabled(adId, useAbTest)) {
            AdManager2.showInterstitial(context as? FragmentActivity, preload, position, function)
        } else {
            LogHolder.logger.printer()?.log("Interstitial", "在线参数[$adId]关闭插屏")
            null
        }
        if (AdManager.isEnabled()) {
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "interstitial"))
            if (result != true) {
                AnalyticsTracker.getInstance().removeParam(context, "ad_id")
            } else if (!pendingAction.isNullOrEmpty()) {
                AnalyticsTracker.sendAction(pendingAction!!)
            }
        }
        return result == true
    }

}
