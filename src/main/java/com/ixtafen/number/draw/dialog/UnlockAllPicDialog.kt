/*
 * Shows an unlock-all-pictures prompt that has no caller callback. The button layout opens the VIP
 * dialog with the source "first_change_tab_pop" and dismisses, and buttonUnlock only dismisses.
 * The message switches to the trial wording when any weekly pro offer costs zero micros, and
 * onCreate logs the exposure under the same source string.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogUnlockAllPicLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class UnlockAllPicDialog(context: Context): BaseAppDialog(context) {

    private val binding: DialogUnlockAllPicLayoutBinding by lazy { DialogUnlockAllPicLayoutBinding.inflate(layoutInflater) }

    init {
        setContentView(binding.root)
        binding.layoutButton.setOnClickListener { onPremiumClicked(context, it) }
        binding.buttonUnlock.setOnClickListener { onCloseClicked(it) }

        // When the offer map is null the comparison sees null rather than true, so the plain
        // message is chosen.
        if (ProDialogManager.weeklyProProduct.offerPriceMap?.values?.any { it.priceAmountMicros == 0L } == true) {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content_trial)
        } else {
            binding.textMessage.setText(R.string.dialog_no_more_ads_content)
        }
    }

    private fun onPremiumClicked(context: Context, view: View) {
        VipDialogHelper.showVipDialogWithSource(context, "first_change_tab_pop")
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("first_change_tab_pop")
    }

}
