/*
 * Dialog action that shows a fixed note about the subscription toggle when its view is tapped.
 */
package com.ixtafen.billing

import android.view.View
import androidx.appcompat.app.AlertDialog

private object SubscriptionTipAction : (View) -> Unit{
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("使用户处于订阅/非订阅状态，不可用于测订阅流程")
            .show()
    }
}
