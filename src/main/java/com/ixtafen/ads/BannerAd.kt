/*
 * Places one banner view over the activity's content, keeps it loading with retries, and forwards
 * its SDK events to the AdListener as the banner Ad. show attaches the view on the UI thread on
 * first use, re-applies gravity and makes it visible, but only when isRefreshDue allows it. On the
 * mmy channel, a close destroys the view and stamps lastLoadTime. It then either builds and loads
 * a replacement (single-activity mode) or sets bannerView to null so the next show builds a new
 * one. The listener and the outer class share loaded, bannerView and lastLoadTime.
 */
package com.ixtafen.ads

import android.app.Activity
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult
import com.ixtafen.sdkx.AdType
import com.brilano.sdk.banner.api.ATBannerListener
import com.brilano.sdk.banner.api.ATBannerView
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import ads.bridge.applyAtAdInfo
import ads.bridge.IxtafenComponent

class BannerAd(private val activity: Activity, adUnitId: String, private val listener: AdListener) : BaseAd(activity, adUnitId, listener) {
    private var loaded = false
    /**
     * Any value other than "true", ignoring case, leaves single-activity mode off.
     */
    private val singleActivity = getConfigValue("sdkX_single_activity").toBoolean()
    private val ad: Ad = Ad(AdType.BANNER, "topon", adUnitId)
    private val mmyChannel = IxtafenComponent.channel == "mmy"
    /**
     * In single-activity mode the view and its listener are built during construction but not
     * loaded; the first request has to come from a loadIfIdle call.
     */
    private var bannerView: ATBannerView? = if (singleActivity) createBannerView(currentActivity) else null

    // Starts an hour in the past so the first show is never throttled
    private var lastLoadTime = -3600000L
    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    val isLoaded get() = loaded

    // At least three minutes must pass after a close before the banner is shown again
    private val isRefreshDue: Boolean
        get() = SystemClock.elapsedRealtime() - lastLoadTime >= 180000L

    fun setGravity(value: Int) {
        // The CENTER bits are always ORed into the passed value, so this gravity and the stored
        // one differ only when the other bits change.
        val newGravity = value or Gravity.CENTER
        val isChanged = newGravity != gravity
        gravity = newGravity
        // show applies the new gravity when it attaches or reuses the view. When show returns FAIL
        // because the wait has not passed, a changed gravity is still pushed directly onto the
        // existing view's layout params.
        show {
            if (isChanged && it == AdResult.FAIL && bannerView != null) {
                activity.runOnUiThread {
                    val view = bannerView!!
                    val params = view.layoutParams as FrameLayout.LayoutParams
                    params.gravity = gravity
                    view.layoutParams = params
                }
            }
        }
    }

    override fun show(callback: ((AdResult) -> Unit)?) {
        // lastLoadTime only moves on a close on the mmy channel, so on other channels this check
        // always passes after construction.
        if (isRefreshDue) {
            val view: ATBannerView
            val target: Activity
            val gravity: Int
            if (singleActivity) {
                target = activity
            } else {
                target = currentActivity
            }
            // Only a newly created view starts a load here. A reused view keeps whatever ad it
            // already has.
            if (bannerView == null) {
                view = createBannerView(currentActivity)
                bannerView = view
                loadIfIdle()
            } else {
                view = bannerView!!
            }
            gravity = this.gravity
            target.runOnUiThread {
                val params = view.layoutParams as FrameLayout.LayoutParams
                // The view is added over the content only on first attach. After that, only a
                // changed gravity is written back through layoutParams so the view lays out again.
                if (view.parent == null) {
                    params.gravity = gravity
                    target.addContentView(view, params)
                    view.bringToFront()
                    logInfo("banner attach")
                }
                if (params.gravity != gravity) {
                    params.gravity = gravity
                    view.layoutParams = params
                }
                view.visibility = View.VISIBLE
            }
            // COMPLETE is reported once the UI work is posted, before it runs and whether or not
            // an ad has loaded.
            callback?.invoke(AdResult.COMPLETE)
        } else {
            callback?.invoke(AdResult.FAIL)
        }
    }

    fun release() {
        // Single-activity mode only hides the view so show can reveal it again. Otherwise the
        // listener is cleared before destroy, and bannerView is reset so the next show builds a
        // fresh view.
        if (singleActivity) {
            activity.runOnUiThread {
                bannerView?.visibility = View.GONE
            }
        } else if (bannerView != null) {
            activity.runOnUiThread {
                bannerView?.let {
                    val parent = it.parent as ViewGroup?

                    parent?.removeView(it)
                    it.setBannerAdListener(null)
                    it.destroy()
                }
                bannerView = null
            }
        }
    }

    fun loadIfIdle() {
        bannerView?.run {
            // Skipping while a request is in flight avoids a second overlapping load on the same
            // view.
            val status = checkAdStatus()
            if (!status.isLoading) {
                loadAd()
            }
        }
    }

    private fun createBannerView(activity: Activity): ATBannerView {
        // Each new view starts unloaded until its onBannerLoaded sets loaded back to true.
        loaded = false
        val view = ATBannerView(activity)
        view.setPlacementId(ad.adUnitId)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (activity.resources.displayMetrics.widthPixels / 6.4f).toInt()
        )
        params.gravity = gravity
        view.layoutParams = params
        view.setBannerAdListener(object : ATBannerListener {
            // Kept per view, so a replacement view restarts its backoff at minRetry.
            private var retryExponent = minRetry

            override fun onBannerAutoRefreshFail(adError: AdError) {
            }

            override fun onBannerLoaded() {
                loaded = true
                retryExponent = minRetry
                listener.onAdLoaded(ad)
            }

            override fun onBannerFailed(adError: AdError) {
                val msg = "msg:${adError.fullErrorInfo}"
                listener.onAdFailedToLoad(ad, Exception(msg))
                // Exponential backoff, capped at 2^maxRetry seconds
                val delay = 2.0.pow(min(maxRetry, retryExponent++)).toLong()
                handler.postDelayed({
                    // The retry targets the view that failed, even if bannerView now points to
                    // another one.
                    val status = view.checkAdStatus()
                    if (status.isLoading.not()) {
                        view.loadAd()
                    }
                }, TimeUnit.SECONDS.toMillis(delay))
            }

            override fun onBannerClicked(adInfo: ATAdInfo) {
                listener.onAdClicked(ad.applyAtAdInfo(adInfo))
            }

            override fun onBannerShow(adInfo: ATAdInfo) {
                listener.onAdShown(ad.applyAtAdInfo(adInfo))
                listener.onAdRevenue(ad.applyAtAdInfo(adInfo))
                activity.runOnUiThread {
                    bannerView?.setBackgroundColor(Color.WHITE)
                }
            }

            override fun onBannerClose(adInfo: ATAdInfo) {
                listener.onAdClosed(ad.applyAtAdInfo(adInfo))
                // On other channels, a close leaves the view, its listener and lastLoadTime
                // untouched.
                if (mmyChannel) {
                    view.setBannerAdListener(null)
                    if (view.parent != null) {
                        handler.post {
                            view.visibility = View.GONE
                            (view.parent as? ViewGroup)?.removeView(view)
                            view.destroy()
                            // Stamping the time here starts the three-minute wait that
                            // isRefreshDue checks.
                            lastLoadTime = SystemClock.elapsedRealtime()
                            if (singleActivity) {
                                // The replacement is built and loaded in a later main-thread
                                // message. bannerView points to it only after loadAd has been
                                // called.
                                handler.post {
                                    val newView = createBannerView(currentActivity)
                                    newView.loadAd()
                                    bannerView = newView
                                }
                            } else {
                                bannerView = null
                            }
                        }
                    }
                }
            }

            // Each auto-refresh is reported as a new show and revenue event, and it repaints the
            // background.
            override fun onBannerAutoRefreshed(adInfo: ATAdInfo) {
                onBannerShow(adInfo)
            }

        })
        return view
    }
}
