/*
 * Offers two ways to drop a watermark: opening the VIP dialog, or watching a rewarded video looked
 * up under a fixed key. The top layout's activated state follows whether that video is ready. If
 * the video is not ready at construction, a listener on the shared ad-loaded registry activates
 * the layout when a video loads and then unregisters itself. A dismiss listener also unregisters
 * it. The stored callback runs only through the video path, inside the block handed to showAd,
 * while the VIP and close paths just dismiss.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import ads.AdCenter
import ads.AdType2
import ads.AdEventPool
import app.ads.AdListener3
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogNoWatermarkLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class NoWatermarkDialog(context: Context): BaseAppDialog(context) {

    private val binding: DialogNoWatermarkLayoutBinding by lazy { DialogNoWatermarkLayoutBinding.inflate(layoutInflater) }

    private var callback: () -> Unit = ::doNothing

    /**
     * The same key is used both for the availability check and for showAd, so the two must stay
     * identical.
     */
    private val watermarkKey = "ClearWaaterMark"

    init {
        setContentView(binding.root)
        binding.layoutBottom.setOnClickListener { onRemoveWatermarkClicked(context, it) }
        binding.layoutTop.setOnClickListener { onWatchVideoClicked(context, it) }
        binding.buttonAction.setOnClickListener { onCloseClicked(it) }
        // The activated flag only marks readiness. The top layout stays clickable either way, so
        // tapping it calls showAd even when no video is loaded.
        if (AdEventPool.obtainRewardVideo(watermarkKey).hasAd(context)) {
            binding.layoutTop.setActivated(true)
        } else {
            binding.layoutTop.setActivated(false)
            val listener = object : AdListener3 {
                override fun onAdLoaded(adType: AdType2) {
                    // Loads of other ad types are ignored and leave the listener registered.
                    if (adType === AdType2.VIDEO) {
                        // The ad callback may arrive off the main thread, so the view change is
                        // scheduled on the main thread.
                        AndroidSchedulers.mainThread().scheduleDirect { binding.layoutTop.setActivated(true) }
                        AdCenter.adLoadedListeners.removeListener(this)
                    }
                }
            }
            AdCenter.adLoadedListeners.addListener(listener)
            // Dialog keeps a single dismiss listener, so a later setOnDismissListener call would
            // replace this one and leave the ad listener registered.
            setOnDismissListener { AdCenter.adLoadedListeners.removeListener(listener) }
        }

        if (ProDialogManager.weeklyProProduct.offerPriceMap?.values?.any { it.priceAmountMicros == 0L } == true) {
            binding.textTitle.setText(R.string.dialog_no_more_ads_content_trial)
        } else {
            binding.textTitle.setText(R.string.dialog_no_more_ads_content)
        }
    }

    private fun onRemoveWatermarkClicked(context: Context, view: View) {
        VipDialogHelper.showVipDialogWithSource(context, "remove_watermark")
        dismiss()
    }

    private fun onWatchVideoClicked(context: Context, view: View) {
        // The block runs whenever showAd invokes it, and the callback runs before the dialog is
        // dismissed.
        AdEventPool.obtainRewardVideo(watermarkKey).showAd(context) {
            callback.invoke()
            dismiss()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun doNothing() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("remove_watermark")
    }

    fun setCallback(function: () -> Unit): NoWatermarkDialog {
        this.callback = function
        return this
    }

}
