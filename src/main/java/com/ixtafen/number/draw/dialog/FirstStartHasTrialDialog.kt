/*
 * First-launch dialog for a user who is offered a trial. Tapping the header opens the VIP dialog
 * and dismisses; the close image only dismisses. At construction it moves the close image below
 * the status bar, since the base dialog draws behind the system bars. It also fills three guide
 * texts, the third with a weekday and date three days ahead.
 */
package com.ixtafen.number.draw.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.databinding.DialogFirstStartHasTrialLayoutBinding
import com.ixtafen.number.draw.share.action.VipDialogHelper
import app.feedback.TouchFeedback
import app.ixtafen.ScreenUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FirstStartHasTrialDialog(context: Context) : BaseAppDialog(context, R.style.AppTheme_ImmersiveAppDialog) {

    private val binding by lazy { DialogFirstStartHasTrialLayoutBinding.inflate(layoutInflater) }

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

        // Only the top margin changes, growing by the status bar height. Left, right and bottom
        // are read back from the same params, so they stay as in the layout.
        TouchFeedback.attach(binding.imageView1)
        (binding.imageView1.layoutParams as ConstraintLayout.LayoutParams).setMargins(
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                ScreenUtils.getStatusBarHeight(context) + ((binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                (binding.imageView1.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        )

        // One format string is filled with 2 and with 3 for the two guide lines.
        binding.textView1.text = context.getString(R.string.first_start_has_trial_guide2, 2)
        binding.textView2.text = context.getString(R.string.first_start_has_trial_guide2, 3)
        binding.textView3.text = context.getString(R.string.dialog_has_trial_text3, formatTrialEndDate())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Adds three days on the local calendar and formats the result in the default locale as full
     * weekday, short month and day. Calendar rolls the month, so day 30 of a 31-day month becomes
     * day 2 of the next.
     */
    fun formatTrialEndDate(): String {
        val daysToAdd = 3

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, daysToAdd)
        val endDate = calendar.time

        val sdf = SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
        return sdf.format(endDate)
    }

}
