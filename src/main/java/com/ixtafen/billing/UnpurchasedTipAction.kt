/*
 * Dialog action that shows a fixed note about the ignore-purchase-state toggle for the tapped
 * view.
 */
package com.ixtafen.billing

import android.view.View
import androidx.appcompat.app.AlertDialog

private object UnpurchasedTipAction : (View) -> Unit{
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("无视实际内购状态，避免内购干扰。比如，测广告")
            .show()
    }
}
