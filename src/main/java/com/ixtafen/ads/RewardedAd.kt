/*
 * Wraps one ATRewardVideoAd and forwards its events to the AdListener as the VIDEO Ad. It reloads
 * after failures and after each close. show calls the SDK show on the calling thread and stores
 * the callback. onReward marks the play as rewarded, and onRewardedVideoAdClosed turns that mark
 * into REWARD or COMPLETE through notifyResult. There is no time spacing between shows.
 */
package com.ixtafen.ads

import android.app.Activity
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd
import com.brilano.sdk.rewardvideo.api.ATRewardVideoListener
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import ads.bridge.applyAtAdInfo

class RewardedAd(private val activity: Activity, adUnitId: String, private val listener: AdListener) : BaseAd(activity, adUnitId, listener) {
    private val ad: Ad = Ad(AdType.VIDEO, "topon", adUnitId)
    private val rewardedAd = ATRewardVideoAd(activity, adUnitId).apply {
        setAdListener(object : ATRewardVideoListener {
            private var retryExponent = minRetry
            // Per-play flag: onReward sets it and the close handler reads and clears it, so a
            // reward never carries into the next play.
            private var rewarded = false

            override fun onRewardedVideoAdLoaded() {
                retryExponent = minRetry
                listener.onAdLoaded(ad)
            }

            override fun onRewardedVideoAdFailed(adError: AdError) {
                // Exponential backoff, capped at 2^maxRetry seconds
                val delay = 2.0.pow(min(maxRetry, retryExponent++)).toLong()
                // Successive failures wait 4, 8, 16, 32 and 64 seconds, then stay at 64 until a
                // load succeeds and resets the exponent.
                handler.postDelayed({
                    loadIfIdle()
                }, TimeUnit.SECONDS.toMillis(delay))
                listener.onAdFailedToLoad(ad, Exception(adError.fullErrorInfo))
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
                listener.onAdShown(ad.applyAtAdInfo(adInfo))
                listener.onAdRevenue(ad.applyAtAdInfo(adInfo))
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError, adInfo: ATAdInfo) {
            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
                listener.onAdClosed(ad.applyAtAdInfo(adInfo))
                val result =
                    if (rewarded) AdResult.REWARD else AdResult.COMPLETE
                // A close without a preceding onReward gives COMPLETE. The result is delivered
                // before the flag is cleared and before the reload is queued.
                notifyResult(result)
                rewarded = false
                handler.post {
                    loadIfIdle()
                }
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
                listener.onAdClicked(ad.applyAtAdInfo(adInfo))
            }

            override fun onReward(adInfo: ATAdInfo) {
                rewarded = true
                listener.onAdRewarded(ad.applyAtAdInfo(adInfo))
            }
        })
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (isAdReady) {
            rewardedAd.show(currentActivity)
            // setCallback replaces any earlier callback that has not fired yet.
            setCallback(callback)
        } else {
            // No load is started here when the ad is not ready. Reloading comes only from the
            // listener or an outside loadIfIdle call.
            callback?.invoke(AdResult.FAIL)
        }
    }

    val isAdReady get() = rewardedAd.isAdReady

    fun loadIfIdle() {
        // A load starts only when the SDK is not already loading, so the retry and the close
        // handler never stack requests.
        val status = rewardedAd.checkAdStatus()
        if (!status.isLoading) {
            rewardedAd.load()
        }
    }
}
