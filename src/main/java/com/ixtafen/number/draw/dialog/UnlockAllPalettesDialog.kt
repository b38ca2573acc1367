/*
 * Prompts the user to unlock all palettes. The button layout opens the VIP dialog with the source
 * "color_wheel" and dismisses, while buttonUnlock acts as the close action, running the stored
 * callback and then dismissing. The message uses the trial wording when any weekly pro offer is
 * priced at zero micros. onCreate logs a subscription exposure under the same source string, and
 * setCallback replaces the default no-op and returns the dialog for chaining.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogUnlockAllPalettesLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class UnlockAllPalettesDialog(context: Context): BaseAppDialog(context) {

    private val binding: DialogUnlockAllPalettesLayoutBinding by lazy { DialogUnlockAllPalettesLayoutBinding.inflate(layoutInflater) }

    private var callback: () -> Unit = ::doNothing

    init {
        setContentView(binding.root)
        binding.layoutButton.setOnClickListener { onPremiumClicked(context, it) }
        binding.buttonUnlock.setOnClickListener { onCloseClicked(it) }

        // A null offer map gives null instead of true, so the standard message is used.
        if (ProDialogManager.weeklyProProduct.offerPriceMap?.values?.any { it.priceAmountMicros == 0L } == true) {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content_trial)
        } else {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content)
        }
    }

    private fun onPremiumClicked(context: Context, view: View) {
        VipDialogHelper.showVipDialogWithSource(context, "color_wheel")
        dismiss()
    }

    /**
     * Only this path runs the callback. Opening the VIP dialog dismisses without running it.
     */
    private fun onCloseClicked(view: View) {
        callback.invoke()
        dismiss()
    }

    private fun doNothing() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("color_wheel")
    }

    fun setCallback(function: () -> Unit): UnlockAllPalettesDialog {
        this.callback = function
        return this
    }

}
