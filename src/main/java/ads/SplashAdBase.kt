/*
 * Base for splash ad loaders: a subclass implements loadAd and reports platform events through the
 * onAd* methods. Each of those methods forwards to AdManager.listener and logs an analytics event
 * only while AdManager.enabled is true. Request latency from AdCenter.initTime and fill latency
 * from construction are recorded through spAdState.runOnce under separate keys. Success and
 * failure both call loadAd again, and scheduleRetry offers a delayed reload whose back-off
 * restarts after each fill.
 */
package ads

import analytics.AnalyticsTracker
import android.content.Context
import app.support.MainHandler
import java.util.concurrent.TimeUnit

abstract class SplashAdBase(private val context: Context) {
    /**
     * Retries since the last fill: scheduleRetry raises it to choose the delay, and onAdFilled
     * resets it.
     */
    private var retryCount = 0
    private var listener: ((Boolean) -> Unit)? = null
    private val startTime: Long

    init {
        startTime = System.currentTimeMillis()
        // Logged once under key 256. The amount is whole seconds from AdCenter.initTime to
        // construction, truncated, so 2999 ms gives 2.
        AdCenter.spAdState.runOnce(256L) {
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    getContext(), "ad_counting", mapOf(
                        "target_key" to "ad_request",
                        "ad_type" to AdType2.SPLASH.value,
                        "amount" to ((startTime - AdCenter.initTime) / 1000).toInt()
                    )
                )
            }
            true
        }
    }

    protected fun getContext() = context
    abstract fun loadAd()

    fun onAdShown(adProvider: String?) {
        val splashCount = AdCenter.splashCount
        // The stored value is read as a Number and written back as an Int plus one, and a value
        // that is not a Number makes the cast throw.
        splashCount.value = (splashCount.value as Number).toInt() + 1
        AdManager.listener?.onAdShown(adProvider, AdType2.SPLASH)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                getContext(), "ad_show", mapOf(
                    "ad_type" to AdType2.SPLASH.value,
                    "ad_provider" to (adProvider ?: "unknown"),
                    "ad_id" to "hot_launch"
                )
            )
        }
    }

    fun onAdClicked(adProvider: String?) {
        AdManager.listener?.onAdClicked(adProvider, AdType2.SPLASH)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                context, "ad_click", mapOf(
                    "ad_type" to AdType2.SPLASH.value,
                    "ad_provider" to (adProvider ?: "unknown")
                )
            )
        }
    }

    fun onAdFilled() {
        AdCenter.spAdState.runOnce(512L) {
            // Fill latency under key 512 is whole seconds since construction, so a fill 4500 ms
            // after construction logs 4.
            val seconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            if (AdManager.enabled) {
                AnalyticsTracker.getInstance().logEvent(
                    getContext(), "ad_counting", mapOf(
                        "target_key" to "ad_fill",
                        "ad_type" to AdType2.SPLASH.value,
                        "amount" to seconds
                    )
                )
            }
            true
        }
        AdManager.listener?.onAdLoaded(null, AdType2.SPLASH)
        // After this reset the next scheduleRetry waits 4 s, its shortest delay.
        retryCount = 0
    }

    fun onAdSucceeded(adProvider: String?) {
        // The callback gets true and is then cleared, so it fires at most once and a later failure
        // finds nothing to call.
        listener?.invoke(true)
        listener = null
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                context, "ad_ok", mapOf(
                    "ad_type" to AdType2.SPLASH.value,
                    "ad_provider" to (adProvider ?: "unknown")
                )
            )
            AnalyticsTracker.getInstance().removeEventParam(context, "ad_id")
        }
        AdManager.listener?.onAdClosed(adProvider, AdType2.SPLASH)
        // Every success starts the next load right away.
        loadAd()
    }

    // Retries with an exponential delay of 2^(n+1) seconds, capped at 128 s.
    protected fun scheduleRetry() {
        retryCount++
        val seconds = 2L shl retryCount.coerceAtMost(6)
        MainHandler.postDelayed({ loadAd() }, TimeUnit.SECONDS.toMillis(seconds))
    }

    fun onAdFailed(adProvider: String?) {
        // A failure reloads at once rather than through scheduleRetry, and it does so before the
        // error event and before the callback gets false.
        loadAd()
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                context, "ad_error", mapOf(
                    "ad_type" to AdType2.SPLASH.value,
                    "ad_provider" to (adProvider ?: "unknown")
                )
            )
        }
        listener?.invoke(false)
        listener = null
    }

    fun onAdRequested() {
        AdManager.listener?.onAdRequested(AdType2.SPLASH)
    }

    fun onAdRevenue(adProvider: String, revenue: Double, adCurrency: String, adUnit: String, adImpression: Any?) {
        // adUnit and the impression object reach only the listener; the analytics event carries
        // just the provider, revenue and currency.
        AdManager.listener?.onAdReward(AdType2.SPLASH, adProvider, revenue, adCurrency, adUnit, adImpression)
        if (AdManager.enabled) {
            AnalyticsTracker.getInstance().logEvent(
                context, "ad_revenue", mapOf(
                    "ad_type" to AdType2.SPLASH.value,
                    "ad_provider" to adProvider,
                    "revenue" to revenue,
                    "ad_currency" to adCurrency
                )
            )
        }
    }

    companion object
}
