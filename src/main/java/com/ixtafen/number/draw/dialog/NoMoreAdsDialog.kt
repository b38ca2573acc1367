/*
 * Shows an ad-removal prompt whose message uses the trial wording when any offer of the weekly pro
 * product is priced at zero. Tapping the button layout opens the VIP dialog with a
 * NoMoreAdsCallback and dismisses this dialog, while the action button runs the stored callback
 * and then dismisses. The callback starts as a no-op and is replaced through setCallback, which
 * returns the dialog for chaining. Because the purchase listener reads the callback field when it
 * fires, the callback set last runs whether the VIP flow succeeds or is cancelled.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogNoMoreAdsLayoutBinding
import com.ixtafen.number.draw.modules.vip.VipDialog2
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class NoMoreAdsDialog(context: Context): BaseAppDialog(context) {

    private val binding: DialogNoMoreAdsLayoutBinding by lazy { DialogNoMoreAdsLayoutBinding.inflate(layoutInflater) }

    private var callback: () -> Unit = ::doNothing

    init {
        setContentView(binding.root)
        binding.layoutButton.setOnClickListener { onRemoveAdsClicked(context, it) }
        binding.buttonAction.setOnClickListener { onCloseClicked(it) }

        // A zero priceAmountMicros marks a free offer. If the offer map is null, the chain yields
        // null rather than true, so the plain message is shown.
        if (ProDialogManager.weeklyProProduct.offerPriceMap?.values?.any { it.priceAmountMicros == 0L } == true) {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content_trial)
        } else {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content)
        }
    }

    private fun onRemoveAdsClicked(context: Context, view: View) {
        VipDialogHelper.showVipDialogWithListener(context, "interstitial_pop", NoMoreAdsCallback(this))
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        callback.invoke()
        dismiss()
    }

    private fun doNothing() {}

    /**
     * Holds the dialog rather than a copy of the callback, so a setCallback made after the VIP
     * dialog opens still takes effect. Success and cancel run the same callback.
     */
    class NoMoreAdsCallback(private val dialog: NoMoreAdsDialog): VipDialog2.PurchaseListener {

        override fun onSuccess() {
            dialog.callback.invoke()
        }

        override fun onCancel() {
            dialog.callback.invoke()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("interstitial_pop")
    }

    fun setCallback(function: () -> Unit): NoMoreAdsDialog {
        this.callback = function
        return this
    }

}
