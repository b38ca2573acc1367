/*
 * Base for the ad classes: it holds the retry bounds, a Handler on the main looper for posted and
 * delayed work, and a result callback that show stores and close events fire.
 */
package com.ixtafen.ads

import android.app.Activity
import android.os.Handler
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdResult

abstract class BaseAd(
    private val activity: Activity,
    private val adUnitId: String,
    private val listener: AdListener,
    private var extras: List<*>? = null
) {
    companion object

    protected val minRetry = 2
    protected val maxRetry = 6
    protected val handler = Handler(activity.mainLooper)
    protected val isPlacementInvalid = adUnitId.isInvalidValue()
    private var active = true
    private var callback: ((AdResult) -> Unit)? = null

    protected fun setCallback(f: ((AdResult) -> Unit)?) {
        callback = f
    }

    /**
     * Clearing the callback after the call means each stored callback fires at most once.
     */
    fun notifyResult(result: AdResult) {
        callback?.invoke(result)
        callback = null
    }

    abstract fun show(callback: ((AdResult) -> Unit)? = null)
}
