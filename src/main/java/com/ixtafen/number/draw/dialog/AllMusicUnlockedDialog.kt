package com.ixtafen.number.draw.dialog

import com.ixtafen.number.draw.R
import android.content.Context
import android.os.Bundle
import billing.GoogleBillingManager
import com.ixtafen.number.draw.databinding.DialogAllMusicUnlockedLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class AllMusicUnlockedDialog(context: Context) : BaseAppDialog(context) {

    private val binding by lazy { DialogAllMusicUnlockedLayoutBinding.inflate(layoutInflater) }
    private var onConfirm: () -> Unit = {}

    init {
        setContentView(binding.root)

        binding.relativeLayout.setOnClickListener {
            // The same source string is logged as a subscription exposure in onCreate, so both
            // should change together.
            VipDialogHelper.showVipDialogWithSource(context, "setting_page_first_page")
            dismiss()
        }
        binding.actionButton.setOnClickListener {
            onConfirm()
            dismiss()
        }

        // The text is chosen once, at construction. A later change in ProDialogManager state does
        // not update a dialog that is already built.
        // A free-trial offer is on sale (isInappAvailable() is false then): the trial text.
        if (!GoogleBillingManager.isInappAvailable()) {
            binding.textView.setText(R.string.best_offer_free_trial)
        } else {
            binding.textView.setText(R.string.all_access_subscribe)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("setting_page_first_page")
    }

}
