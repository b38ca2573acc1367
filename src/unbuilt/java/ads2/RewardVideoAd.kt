package ads2

import android.content.Context
import ads.AdManager
import ads.AdManager2
import styleableAttrIds61.LogHolder
import styleableAttrIds73.AbTestConfig
import styleableAttrIds92.AnalyticsTracker

/**
 * Unlike the interstitial, this class never checks AdManager.condition().
 */
open class RewardVideoAd(var adId: String, var pendingAction: String?) {

    fun hasAd(context: Context, useAbTest: Boolean = true): Boolean {
        LogHolder.logger.printer()?.log("RewardVideo", "调用是否有激励", adId)
        val result = if (AbTestConfig.isAdEnabled(adId, useAbTest)) {
            AdManager2.checkRewardVideo()
        } else {
            LogHolder.logger.printer()?.log("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        if (AdManager.isEnabled()) {
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_btnshow", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
        }
        return result == true
    }
    
    fun showAd(context: Context, useAbTest: Boolean = true, callback: ((success: Boolean)->Unit)? = null): Boolean {
        LogHolder.logger.printer()?.log("RewardVideo", "调用展示激励", adId)
        val result = if (AbTestConfig.isAdEnabled(adId, useAbTest)) {
            // Availability is checked first, and the video is shown only when this returns true.
            AdManager2.checkRewardVideo()
        } else {
            LogHolder.logger.printer()?.log("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
        // On failure, ad_call is logged only if analytics is enabled, and the ad_id param is never
        // set.
        if (result != true) {
            if (AdManager.isEnabled()) {
                AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
            }
            return false
        }
        
        if (AdManager.isEnabled()) {
            AnalyticsTracker.getInstance().setParam(context, "ad_id", adId)
        }

        // onRewarded runs before the callback on success, and without a callback it is never
        // called, so pendingAction goes unsent.
        if (callback != null) {
            AdManager2.showRewardVideo { success ->
                if (success) onRewarded()
                callback.invoke(success)
            }
        } else AdManager2.showRewardVideo()
        // Logged regardless of whether analytics is enabled
        AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
        // True means a show was requested, not that a reward was earned.
        return true
    }

    fun onRewarded() {
        LogHolder.logger.printer()?.log("RewardVideo", "获得激励奖励", adId)
        if (!pendingAction.isNullOrEmpty()) {
            AnalyticsTracker.sendAction(pendingAction!!)
        }
    }

}
