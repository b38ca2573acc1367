/*
 * Abstract base for one interstitial platform. Subclasses supply initPlatform, isPlatformReady,
 * showPlatformAd and reloadAd, then report back through onAdFilled, onAdShown, onAdConfirmed,
 * onAdError, recordClick and onRevenue, which forward to AdManager.listener, the AdCenter
 * notifiers and analytics. tryShow and checkLoaded compare a remote-config interval with
 * lastShownTime, which lives in the companion and is therefore shared by every controller. The
 * caller's callback is stored when an ad is shown, fired once with true on confirm or false on
 * error, and then cleared.
 */
package ads

import analytics.AnalyticsTracker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixtafen.dialog.DialogFragments
import com.ixtafen.dialog.StateDialogFragment
import com.ixtafen.lib.config.RemoteConfig
import com.ixtafen.pool.StatePool
import debuglog.LogCenter
import app.support.MainHandler
import java.util.concurrent.TimeUnit

abstract class InterstitialAdController(
    protected var activity: FragmentActivity
) {
    /**
     * Captured at construction and used twice: initTime to creation for the request report, and
     * creation to first fill in onAdFilled.
     */
    private val createdTime = System.currentTimeMillis()

    init {
        AdCenter.spAdState.runOnce(4L) {
            if (AdManager.enabled) {
                // 从广告初始化到创建插屏对象经过的秒数
                val second = ((createdTime - AdCenter.initTime) / 1000).toInt()
                AnalyticsTracker.getInstance().track(activity, "ad_counting", mapOf("target_key" to "ad_request", "ad_type" to AdType2.INTERSTITIAL.value, "amount" to second))
            }
            true
        }
    }

    /** 活跃的弹窗 */
    private var fragment: StateDialogFragment? = null

    /**
     * 重置插屏弹窗，移除展示中可能存在的弹窗
     */
    fun setFragment(fragment: StateDialogFragment?) {
        // Any dialog still showing is closed on the main thread before the reference is replaced,
        // so at most one dialog is tracked.
        this.fragment?.takeIf { it.isShowing() }?.let { f ->
            MainHandler.runOnMainThread { f.close() }
        }
        this.fragment = fragment
    }

    protected var callback: ((Boolean) -> Unit)? = null

    abstract fun initPlatform(activity: FragmentActivity)

    /** 是否准备好展示了 */
    protected abstract val isPlatformReady: Boolean

    protected abstract fun showPlatformAd(activity: FragmentActivity?)

    abstract fun reloadAd()

    /**
     * 根据插屏时间间隔判断是否展示插屏
     * @param forcePreload 若true则需插屏已准备好且符合插屏时间间隔才展示插屏，若false则插屏已准备好即展示
     * @return 是否展示了广告. null表示插屏时间间隔不满足
     */
    fun tryShow(
        activity: FragmentActivity?,
        forcePreload: Boolean,
        callback: ((Boolean) -> Unit)?,
    ): Boolean? {
        // Without forcePreload the interval is ignored; the ad is shown whenever it is ready, and
        // lastShownTime is only updated later by onAdShown.
        return if (!forcePreload) {
            val ready = isReady()
            if (ready) {
                LogCenter.getLogger()?.log("Interstitial", "展示插屏")
                showAd(activity, callback)
            } else {
                LogCenter.getLogger()?.log("Interstitial", "插屏未加载")
            }
            ready
        } else {
            // The interval is in seconds and a negative value blocks this path. With an interval
            // of 30 and the last show 20 s ago, 20000 > 30000 is false, so the result is null.
            // Because lastShownTime starts at 0, the first check passes.
            val interval = RemoteConfig.getInt(AdConfigKeys.interstitialInterval(), AdConfigKeys.defaultInterstitialInterval())
            if (interval >= 0 && System.currentTimeMillis() - lastShownTime > interval * 1000) {
                if (isReady()) {
                    // Stamped at once so a second call inside the interval returns null even
                    // before the delayed ad appears.
                    lastShownTime = System.currentTimeMillis()
                    // interstitialDialogCreator takes precedence; otherwise the provider's dialog
                    // is wrapped into a fragment. A null activity means no dialog.
                    val dialog: StateDialogFragment? = activity?.let { act ->
                        AdManager.interstitialDialogCreator?.invoke(act)
                            ?: AdManager.interstitialDialogProvider
                                ?.invoke(act)
                                ?.let {
                                    DialogFragments.wrap(
                                        it,
                                        act.supportFragmentManager
                                    )
                                }
                    }
                    if (dialog != null) {
                        // With a dialog, the ad is shown 3000 ms later and the dialog is
                        // registered, and at 6000 ms it is cleared. The method still returns true
                        // immediately.
                        MainHandler.postDelayed({
                            showAd(activity, callback)
                            setFragment(dialog)
                        }, 3000L).also {
                            MainHandler.postDelayed({
                                clearFragment()
                            }, 6000L)
                        }
                    } else {
                        showAd(activity, callback)
                    }
                    LogCenter.getLogger()?.log("Interstitial", "展示插屏")
                    true
                } else {
                    LogCenter.getLogger()?.log("Interstitial", "插屏未加载")
                    false
                }
            } else {
                LogCenter.getLogger()?.log("Interstitial", "插屏间隔时间低于${interval}秒")
                null
            }
        }
    }

    /**
     * Replaces any earlier callback, so only the most recent caller is notified.
     */
    fun showAd(
        activity: FragmentActivity?,
        listener: ((Boolean) -> Unit)?
    ) {
        callback = listener
        // The debug mode counts a show as "inner_test" and opens a dialog that cannot be
        // cancelled, whose key listener swallows every key. Only its button confirms. Without any
        // activity, the ad is confirmed straight away.
        if (AdCenter.debugEnabled) {
            onAdShown("inner_test")
            (activity ?: StatePool.get("curActivity") as? FragmentActivity)
                ?.let {
                    AlertDialog.Builder(it)
                        .setTitle("广告")
                        .setMessage("模拟广告流程")
                        .setPositiveButton("关闭") { _, _ -> onAdConfirmed("inner_test") }
                        .setCancelable(false)
                        .setOnKeyListener { _, _, _ -> true }
                        .show()
                } ?: run {
                onAdConfirmed("inner_test")
            }
        } else {
            showPlatformAd(activity)
        }
    }

    fun clearFragment() {
        setFragment(null)
    }

    /**
     * Applies the same readiness and interval test as tryShow but never shows anything or touches
     * lastShownTime.
     */
    fun checkLoaded(forcePreload: Boolean): Boolean? {
        return if (!forcePreload) {
            val ready = isReady()
            LogCenter.getLogger()?.log("Interstitial", "插屏${if (ready) "已" else "未"}加载")
            ready
        } else {
            val interval = RemoteConfig.getInt(AdConfigKeys.interstitialInterval(), AdConfigKeys.defaultInterstitialInterval())
            if (interval >= 0 && System.currentTimeMillis() - lastShownTime > interval * 1000) {
                val ready = isReady()
                LogCenter.getLogger()?.log(
                    "Interstitial",
                    "插屏${if (ready) "已" else "未"}加载"
                )
                ready
            } else {
                LogCenter.getLogger()?.log("Interstitial", "插屏间隔时间低于${interval}秒")
                null
            }
        }
    }

    /**
     * 是否准备好展示了
     */
    fun isReady(): Boolean {
        return AdCenter.debugEnabled || isPlatformReady
    }

    fun recordClick(adProvider: String?) {
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().track(activity, "ad_click", mapOf("ad_type" to AdType2.INTERSTITIAL.value, "ad_provider" to (adProvider?:"unknown")))
        }
        AdManager.listener?.onAdClicked(adProvider, AdType2.INTERSTITIAL)
    }

    /**
     * The callback is cleared after firing true so that a later error cannot invoke it again.
     * reloadAd runs last to prepare the next ad.
     */
    fun onAdConfirmed(adProvider: String?) {
        lastShownTime = System.currentTimeMillis()
        AdManager.listener?.onAdClosed(adProvider, AdType2.INTERSTITIAL)
        AdCenter.adClosedListeners.notifyListeners { onAdClosed(AdType2.INTERSTITIAL, true) }
        callback?.invoke(true)
        callback = null
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().track(activity, "ad_ok", mapOf("ad_type" to AdType2.INTERSTITIAL.value, "ad_provider" to (adProvider?:"unknown")))
            AnalyticsTracker.getInstance().trackKey(activity, "ad_id")
        }
        reloadAd()
    }

    private var retryCount = 0

    /**
     * The backoff is 2 shl retryCount seconds: the first retry waits 4 s and the second 8 s. Past
     * six retries the wait stays at 128 s, until onAdFilled resets the count.
     */
    fun scheduleRetry() {
        retryCount++
        val delayMs =
            TimeUnit.SECONDS.toMillis(2L shl retryCount.coerceAtMost(6))
        MainHandler.postDelayed({ reloadAd() }, delayMs)
    }

    fun onAdFilled() {
        // Reports the seconds from construction to fill under flag 8L, separately from the request
        // report under 4L.
        AdCenter.spAdState.runOnce(8L) {
            val second = ((System.currentTimeMillis() - createdTime) / 1000).toInt()
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().track(activity, "ad_counting", mapOf("target_key" to "ad_fill", "ad_type" to AdType2.INTERSTITIAL.value, "amount" to second))
            }
            true
        }
        AdCenter.adLoadedListeners.notifyListeners { onAdLoaded(AdType2.INTERSTITIAL) }
        AdManager.listener?.onAdLoaded(null, AdType2.INTERSTITIAL)
        retryCount = 0
    }

    fun notifyLoading() {
        AdManager.listener?.onAdRequested(AdType2.INTERSTITIAL)
    }

    fun onRevenue(adProvider: String, revenue: Double, adCurrency: String, adUnit: String, adSource: Any?)
    {
        AdManager.listener?.onAdReward(AdType2.INTERSTITIAL, adProvider, revenue, adCurrency, adUnit, adSource)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().track(activity, "ad_revenue", mapOf("ad_type" to AdType2.INTERSTITIAL.value, "ad_provider" to adProvider, "revenue" to revenue, "ad_currency" to adCurrency))
        }
    }

    fun onAdShown(adProvider: String?) {
        lastShownTime = System.currentTimeMillis()
        val count = AdCenter.interstitialCount
        // The stored value is read as a Number and written back incremented by one.
        count.value = (count.value as Number).toInt() + 1
        AdManager.listener?.onAdShown(adProvider, AdType2.INTERSTITIAL)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().track(activity, "ad_show", mapOf("ad_type" to AdType2.INTERSTITIAL.value, "ad_provider" to (adProvider?:"unknown")))
        }
    }

    fun onAdError(adProvider: String?) {
        // Reloaded before the listener gets false.
        reloadAd()
        // The callback is cleared after reporting false, and lastShownTime is left unchanged, so
        // an error does not start the interval.
        callback?.invoke(false)
        callback = null
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().track(activity, "ad_error", mapOf("ad_type" to AdType2.INTERSTITIAL.value, "ad_provider" to (adProvider?:"unknown")))
        }
    }

    /**
     * Rebinds the controller to a new activity and reinitialises the platform with it.
     */
    fun attachActivity(activity: FragmentActivity) {
        this.activity = activity
        initPlatform(activity)
    }

    companion object {
        /**
         * Shared by all controllers and kept only in memory, so the interval restarts from 0 in
         * each process.
         */
        private var lastShownTime = 0L
    }
}
