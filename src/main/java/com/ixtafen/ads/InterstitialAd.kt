/*
 * Wraps one ATInterstitial and forwards its events to the AdListener as the interstitial Ad. It
 * reloads after each failed load and after each close. show stamps lastShowTime, shows on the UI
 * thread over currentActivity and stores the caller's callback. onInterstitialAdClose fires that
 * callback with COMPLETE through notifyResult. isAdReady combines the SDK's ready flag with the
 * three-minute spacing on the mmy channel.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.SystemClock
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.interstitial.api.ATInterstitial
import com.brilano.sdk.interstitial.api.ATInterstitialListener
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import ads.bridge.applyAtAdInfo
import ads.bridge.IxtafenComponent

class InterstitialAd(
    private val activity: Activity,
    adUnitId: String,
    private val listener: AdListener
) :
    BaseAd(activity, adUnitId, listener) {
    private val ad: Ad = Ad(AdType.INTERSTITIAL, "topon", adUnitId)
    private val mmyChannel = IxtafenComponent.channel == "mmy"

    // Starts an hour in the past so the first show is never throttled
    private var lastShowTime = -3600000L

    private val interstitial = ATInterstitial(activity, adUnitId).apply {
        setAdListener(object : ATInterstitialListener {
            // Backoff state lives in the listener and each successful load resets it. Successive
            // failures wait 4, 8, 16, 32 and 64 seconds, then 64 each.
            private var retryExponent = minRetry

            override fun onInterstitialAdLoaded() {
                retryExponent = minRetry
                listener.onAdLoaded(ad)
            }

            override fun onInterstitialAdLoadFail(adError: AdError) {
                // Exponential backoff, capped at 2^maxRetry seconds
                val delay = 2.0.pow(min(maxRetry, retryExponent++)).toLong()
                handler.postDelayed({
                    loadIfIdle()
                }, TimeUnit.SECONDS.toMillis(delay))
                listener.onAdFailedToLoad(ad, Exception(adError.fullErrorInfo))
            }

            override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
                listener.onAdClicked(ad.applyAtAdInfo(adInfo))
            }

            override fun onInterstitialAdShow(adInfo: ATAdInfo) {
                listener.onAdShown(ad.applyAtAdInfo(adInfo))
                listener.onAdRevenue(ad.applyAtAdInfo(adInfo))
            }

            override fun onInterstitialAdClose(adInfo: ATAdInfo) {
                // The reload is queued on the main thread instead of running inside the close
                // callback. The listener is notified and the stored callback completed before the
                // reload runs.
                handler.post {
                    loadIfIdle()
                }
                listener.onAdClosed(ad.applyAtAdInfo(adInfo))
                notifyResult(AdResult.COMPLETE)
            }

            override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
            }

            override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
            }

            override fun onInterstitialAdVideoError(adError: AdError) {
            }
        })
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        if (isAdReady) {
            // The time is stamped before the show is posted, so the mmy spacing counts from the
            // show request, not from when the ad appears.
            lastShowTime = SystemClock.elapsedRealtime()
            activity.runOnUiThread {
                interstitial.show(currentActivity)
                // setCallback replaces any callback that is still waiting, and the replaced one is
                // then never invoked.
                setCallback(callback)
            }
        } else {
            // FAIL is returned immediately when no ad is ready or the spacing has not elapsed. No
            // load is triggered from this path.
            callback?.invoke(AdResult.FAIL)
        }
    }

    // On the mmy channel at least three minutes must pass between shows
    val isAdReady get() = (!mmyChannel || SystemClock.elapsedRealtime() - lastShowTime >= 180000L) && interstitial.isAdReady

    fun loadIfIdle() {
        // A load starts only when the SDK is not already loading, so the retry, the close handler
        // and outside callers can all call this without stacking requests.
        val status = interstitial.checkAdStatus()
        if (!status.isLoading) {
            interstitial.load()
        }
    }
}
