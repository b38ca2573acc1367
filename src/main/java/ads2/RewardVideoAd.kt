/*
 * Checks and shows rewarded video for one ad id. It uses the same remote config gate and
 * has_ad/no_ad/cd analytics flags as the interstitial wrapper, but has no no-ad condition check.
 * showAd first confirms availability through checkRewardVideo and then starts the video.
 * onRewarded fires the pending action only when the video reports success.
 */
package ads2

import android.content.Context
import ads.AdManager
import ads.AdCenter
import debuglog.LogCenter
import com.ixtafen.lib.config.RemoteConfig
import analytics.AnalyticsTracker

open class RewardVideoAd(var adId: String, var pendingAction: String?) {

    fun hasAd(context: Context, useAbTest: Boolean = true): Boolean {
        LogCenter.getLogger()?.log("RewardVideo", "调用是否有激励", adId)
        val result = if (RemoteConfig.isAdEnabled(adId, useAbTest)) {
            AdCenter.checkRewardVideo()
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        if (AdManager.enabled) {
            val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
            AnalyticsTracker.getInstance().logEvent(context, "ad_btnshow", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
        }
        return result == true
    }
    
    fun showAd(context: Context, useAbTest: Boolean = true, callback: ((success: Boolean)->Unit)? = null): Boolean {
        LogCenter.getLogger()?.log("RewardVideo", "调用展示激励", adId)
        val result = if (RemoteConfig.isAdEnabled(adId, useAbTest)) {
            // Availability is checked before showing. A false or null result logs ad_call with its
            // flag and returns false without starting the video.
            AdCenter.checkRewardVideo()
        } else {
            LogCenter.getLogger()?.log("Interstitial", "在线参数[$adId]关闭激励")
            null
        }
        val flag = when(result){true -> "has_ad"; false -> "no_ad"; null -> "cd"}
        if (result != true) {
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
            }
            return false
        }
        
        if (AdManager.enabled) {
            // ad_id is set only after availability passes, so a failed call never sets it.
            AnalyticsTracker.getInstance().setParam(context, "ad_id", adId)
        }

        // onRewarded runs on success, before the callback when one is given.
        if (callback != null) {
            AdCenter.showRewardVideo { success ->
                if (success) onRewarded()
                callback.invoke(success)
            }
        } else AdCenter.showRewardVideo { success -> if (success) onRewarded() }
        // Logged only if analytics is enabled
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(context, "ad_call", mapOf("flags" to flag, "ad_id" to adId, "ad_type" to "video"))
        }
        // True means the video was started, not that the reward was earned; the reward outcome
        // arrives later through the callback.
        return true
    }

    fun onRewarded() {
        LogCenter.getLogger()?.log("RewardVideo", "获得激励奖励", adId)
        // A null or empty pendingAction sends nothing.
        if (!pendingAction.isNullOrEmpty()) {
            AnalyticsTracker.sendAction(pendingAction!!)
        }
    }

}
