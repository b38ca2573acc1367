/*
 * Shows the reward video tip layout at the app's inner dialog width, and its OK button closes it.
 */
package com.ixtafen.number.draw.share.action

import android.content.Context
import android.view.View
import android.widget.Button
import com.ixtafen.number.draw.R

class RewardTipDialog(
    context: Context
) : BaseLayoutDialog(context, R.layout.dialog_reward_video_tip), View.OnClickListener {

    init {
        // The dimension is truncated to whole pixels.
        contentWidth = context.resources.getDimension(R.dimen.app_dialog_inner_width).toInt()
    }
    override fun initViews() {
        super.initViews()
        findViewById<Button>(R.id.reward_tip_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Any click dismisses, since only the OK button registers this listener.
        dismiss()
    }
}
