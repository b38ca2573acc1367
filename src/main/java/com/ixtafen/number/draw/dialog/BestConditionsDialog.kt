/*
 * Full-screen upsell dialog for the play page. The body opens the VIP dialog, the action button
 * runs the caller's onConfirm, and a close image dismisses; every path ends in dismiss. The label
 * is chosen once, at construction, from billing state. onCreate logs an exposure under the same
 * source string the VIP dialog receives.
 */
package com.ixtafen.number.draw.dialog

import com.ixtafen.number.draw.R
import analytics2.AppStats
import android.content.Context
import android.os.Bundle
import billing.GoogleBillingManager
import com.ixtafen.number.draw.databinding.DialogBestConditionsLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent

class BestConditionsDialog(context: Context) : BaseAppDialog(context) {

    private val binding by lazy { DialogBestConditionsLayoutBinding.inflate(layoutInflater) }
    /**
     * Defaults to a no-op, so the action button only dismisses when setOnConfirm was never called.
     */
    private var onConfirm: () -> Unit = {}

    init {
        setContentView(binding.root)

        binding.relativeLayout.setOnClickListener {
            VipDialogHelper.showVipDialogWithSource(context, "enter_playpage_pop")
            dismiss()
        }

        binding.actionButton.setOnClickListener {
            onConfirm()
            dismiss()
        }

        binding.secondImageView.setOnClickListener {
            dismiss()
        }

        // A free-trial offer is on sale (isInappAvailable() is false then): the trial text.
        if (!GoogleBillingManager.isInappAvailable()) {
            binding.textView.setText(R.string.best_offer_free_trial)
        } else {
            binding.textView.setText(R.string.all_access_subscribe)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogEvent.onSubsExposure("enter_playpage_pop")
    }

    override fun show() {
        super.show()
        // With two or more completed counts, the close image starts invisible and unclickable,
        // then fades in after a 2000 ms delay. With a count of 1, it stays as laid out and can be
        // tapped at once.
        if (AppStats.getAllCompleteCount() >= 2) {
            binding.secondImageView.isClickable = false
            binding.secondImageView.alpha = 0f
            val animator = binding.secondImageView.animate()
                    .alpha(1f)
                    .setStartDelay(2 * 1000L)
            animator.withEndAction {
                binding.secondImageView.isClickable = true
            }
        }
    }

    /**
     * Being infix and returning this lets a caller write dialog setOnConfirm { ... } inline; a
     * later call replaces the earlier callback.
     */
    infix fun setOnConfirm(function: () -> Unit): BestConditionsDialog {
        onConfirm = function
        return this
    }

}
