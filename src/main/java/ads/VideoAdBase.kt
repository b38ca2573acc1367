/*
 * Base for rewarded video ads: subclasses supply isAdAvailable, showPlatformAd and reloadAd, and
 * they report platform events through the onAd* methods. showAd stores a one-shot Boolean
 * callback, which onAdClosed or onAdFailed invokes and then clears. On close the Boolean says
 * whether onAdRewarded ran since the last show or close. Each event forwards to AdManager.listener
 * and logs analytics only while AdManager.enabled is true. A fill also notifies
 * AdCenter.adLoadedListeners, a close notifies adClosedListeners, and both close and failure call
 * reloadAd.
 */
package ads

import analytics.AnalyticsTracker
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.pool.StatePool

abstract class VideoAdBase(private val activity: Activity) {
    private var retryCount = 0
    private var listener: ((Boolean) -> Unit)? = null
    private val startTime: Long
    /**
     * onAdRewarded sets this flag, and onAdShown and onAdClosed clear it. onAdClosed reads it to
     * pick true or false for the callback and ad_ok or ad_cancel for the event.
     */
    private var rewarded = false

    init {
        startTime = System.currentTimeMillis()
        // Logged once under key 16, as whole seconds from AdCenter.initTime to construction.
        AdCenter.spAdState.runOnce(16L) {
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    getActivity(), "ad_counting", mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType2.VIDEO.value,
                        "amount" to ((startTime - AdCenter.initTime) / 1000).toInt()
                    )
                )
            }
            true
        }
    }

    /**
     * Only the debug path shows anything here; otherwise showPlatformAd handles the request. The
     * callback is kept until close or failure.
     */
    fun showAd(callback: ((Boolean) -> Unit)?) {
        // A new showAd replaces any callback still pending from an earlier call without invoking
        // it.
        listener = callback
        if (AdCenter.debugEnabled) {
            // The debug path reports a show with provider inner_test before any dialog appears,
            // which also clears rewarded.
            onAdShown("inner_test")
            val currentActivity = StatePool.get("curActivity") as? FragmentActivity
            if (currentActivity != null) {
                // The positive button records a reward and then closes, so the callback gets true,
                // while the negative button only closes, so it gets false. The dialog cannot be
                // cancelled and its key listener consumes every key, leaving the two buttons as
                // the only way out.
                AlertDialog.Builder(currentActivity)
                    .setTitle("广告")
                    .setMessage("模拟广告流程")
                    .setPositiveButton("关闭") { _, _ ->
                        onAdRewarded("inner_test")
                        onAdClosed("inner_test")
                    }
                    .setNegativeButton("中断") { _, _ -> onAdClosed("inner_test") }
                    .setCancelable(false)
                    .setOnKeyListener { _, _, _ -> true }
                    .show()
            } else {
                // When StatePool holds no FragmentActivity under curActivity, the simulated view
                // completes at once as rewarded.
                onAdRewarded("inner_test")
                onAdClosed("inner_test")
            }
        } else {
            showPlatformAd()
        }
    }

    protected fun getActivity() = activity
    protected fun getListener() = listener
    protected fun setListener(listener: ((Boolean) -> Unit)?) { this.listener = listener }
    /**
     * In debug mode this is true whatever the platform reports, matching the simulated path in
     * showAd.
     */
    fun canShow() = AdCenter.debugEnabled || isAdAvailable()
    protected abstract fun isAdAvailable(): Boolean
    protected abstract fun showPlatformAd()
    abstract fun reloadAd()

    fun onAdShown(adProvider: String?) {
        rewarded = false
        AdManager.listener?.onAdShown(adProvider, AdType2.VIDEO)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(activity, "ad_show", mapOf(
                "ad_type" to AdType2.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")
            ))
        }
    }

    fun onAdClicked(adProvider: String?) {
        AdManager.listener?.onAdClicked(adProvider, AdType2.VIDEO)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(activity, "ad_click", mapOf(
                "ad_type" to AdType2.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")
            ))
        }
    }

    fun onAdFilled(adProvider: String?) {
        // Video fill latency under key 32 is whole seconds since construction, so 12300 ms logs
        // 12.
        AdCenter.spAdState.runOnce(32L) {
            val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(getActivity(), "ad_counting", mapOf(
                    "target_key" to "ad_fill",
                    "ad_type" to AdType2.VIDEO.value,
                    "amount" to seconds
                ))
            }
            true
        }
        AdCenter.adLoadedListeners.notifyListeners { onAdLoaded(AdType2.VIDEO) }
        AdManager.listener?.onAdLoaded(adProvider, AdType2.VIDEO)
        retryCount = 0
    }

    fun onAdRequested() {
        AdManager.listener?.onAdRequested(AdType2.VIDEO)
    }

    fun onAdRewarded(adProvider: String?) {
        AdManager.listener?.onAdRewarded(adProvider, AdType2.VIDEO)
        val rewardCount = AdCenter.rewardCount
        // Each reward adds one to AdCenter.rewardCount, and a stored value that is not a Number
        // makes the cast throw.
        rewardCount.value = (rewardCount.value as Number).toInt() + 1
        rewarded = true
    }

    fun onAdClosed(adProvider: String?) {
        // rewarded is captured once before the callback and listeners run and is reset afterwards,
        // so they all see the same value and the next show starts unrewarded.
        val reward = rewarded
        listener?.invoke(reward)
        listener = null
        AdCenter.adClosedListeners.notifyListeners { onAdClosed(AdType2.VIDEO, reward) }
        rewarded = false
        if (AdManager.enabled) {
            if (reward) {
                AnalyticsTracker.getInstance().logEvent(activity, "ad_ok", mapOf(
                    "ad_type" to AdType2.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown")
                ))
            } else {
                AnalyticsTracker.getInstance().logEvent(activity, "ad_cancel", mapOf(
                    "ad_type" to AdType2.VIDEO.value,
                    "ad_provider" to (adProvider ?: "unknown")
                ))
            }
        }
        AdManager.listener?.onAdClosed(adProvider, AdType2.VIDEO)
        reloadAd()
    }

    fun onAdFailed(adProvider: String?) {
        // A failure gives the pending callback false and clears it before reloading, so a later
        // close finds no callback to call.
        listener?.invoke(false)
        listener = null
        reloadAd()
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(activity, "ad_error", mapOf(
                "ad_type" to AdType2.VIDEO.value,
                "ad_provider" to (adProvider ?: "unknown")
            ))
        }
    }

    companion object
}
