/*
 * Shows an interstitial ad behind a short loading dialog and runs a completion callback
 * afterwards. showInterstitial checks AdManager.condition() and whether an ad is available. If
 * either check fails, it calls the callback at once. Otherwise it shows this dialog, which spins
 * an icon and dismisses itself after 500 ms. Its dismiss hook then shows the ad, and the callback
 * runs on the main thread once the ad reports a result, whether or not it succeeded.
 */
package com.ixtafen.number.draw.dialog

import ads.AdEventPool
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.ixtafen.number.draw.databinding.DialogLoadingInterstitialLayoutBinding
import ads.AdManager
import app.support.MainHandler

class LoadingInterstitialDialog(context: Context) : BaseAppDialog(context) {
    companion object {
        /**
         * 显示广告
         * @param activity Activity
         * @param adId String
         * @param function 完成后回调
         */
        @JvmStatic
        fun showInterstitial(activity: Activity, adId: String, function: () -> Unit) {
            // A true condition skips the ad entirely and runs function right away.
            if (!AdManager.condition()) {
                val showIfNeeded = AdEventPool.obtainInterstitial(adId, null)
                    .hasAd(activity, true, null, false, true)

                if (showIfNeeded) {
                    // The ad is shown only from the dismiss hook, so it always follows the loading
                    // dialog and never appears while that dialog is on screen.
                    LoadingInterstitialDialog(activity)
                        .setOnDismiss {
                            showAd(activity, adId, function)
                        }.show()
                } else function()
            } else function()
        }

        private fun showAd(activity: Activity, adId: String, onShow: () -> Unit) {
            AdEventPool.obtainInterstitial(adId, null).showAd(activity, true, null, false, true) { success ->
                onAdResult(onShow, success)
            }
        }

        /**
         * The success flag does not change the outcome: onShow runs either way, inline on the main
         * thread or posted to it from any other thread.
         */
        private fun onAdResult(onShow: () -> Unit, success: Boolean) {
            if (Looper.myLooper() == Looper.getMainLooper()) onShow()
            else MainHandler.getInstance().post(InvokeRunnable(onShow))
        }

        class InvokeRunnable(private val function: () -> Unit) : Runnable {
            override fun run() {
                function()
            }

        }
    }

    private val bindingLazy = lazy(::inflateBinding)
    private val binding get() = bindingLazy.value

    /**
     * Defaults to an empty function, so dismissing without setOnDismiss runs no extra work.
     */
    private var onDismiss: () -> Unit = ::noop

    init {
        setContentView(binding.root)
    }

    private fun inflateBinding() = DialogLoadingInterstitialLayoutBinding.inflate(layoutInflater)

    private fun noop() {

    }

    private fun dismissDelayed() {
        dismiss()
    }

    /**
     * Returns this so the call can be chained before show(), as showInterstitial does.
     */
    fun setOnDismiss(function: () -> Unit): LoadingInterstitialDialog {
        onDismiss = function
        return this
    }

    /**
     * Stops the spinner before closing and runs onDismiss last, after the window is gone.
     */
    override fun dismiss() {
        binding.imageLoading.clearAnimation()
        super.dismiss()
        onDismiss()
    }

    override fun show() {
        super.show()
        // Blocks back-press and outside-tap cancels so the dialog closes only through the timed
        // dismiss.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Rotates the icon one full turn about its centre every 800 ms and repeats until dismiss
        // clears it.
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 800L
            repeatCount = Animation.INFINITE
        }.let(binding.imageLoading::startAnimation)

        // Dismisses after 500 ms, which is less than one full turn of the spinner, and that
        // dismiss triggers the onDismiss hook.
        MainHandler.getInstance().postDelayed(::dismissDelayed, 500L)
    }
}
