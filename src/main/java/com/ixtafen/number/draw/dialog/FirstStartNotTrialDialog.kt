/*
 * First-launch dialog for a user with no trial offer. It is built like the trial version but fills
 * no texts in code. The header opens the VIP dialog and dismisses; the close image only dismisses.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.databinding.DialogFirstStartNotTrialLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import app.feedback.TouchFeedback
import app.ixtafen.ScreenUtils

class FirstStartNotTrialDialog(context: Context) : BaseAppDialog(context, R.style.AppTheme_ImmersiveAppDialog) {

    private val binding by lazy { DialogFirstStartNotTrialLayoutBinding.inflate(layoutInflater) }
    private var onConfirm: () -> Unit = {}

    init {
        setContentView(binding.root)

        binding.headerTextView.isActivated = true
        binding.headerTextView.setOnClickListener {
            VipDialogHelper.showVipDialog(context)
            dismiss()
        }

        binding.imageView1.setOnClickListener {
            dismiss()
        }

        // The close image gets touch feedback, and its top margin grows by the status bar height
        // so it clears the status bar the base dialog draws under. The other margins are kept.
        TouchFeedback.attach(binding.imageView1)
        (binding.imageView1.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                ScreenUtils.getStatusBarHeight(context) + ((binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
