/*
 * Dialog action that shows a fixed note about the VIP purchase toggle when its view is tapped.
 */
package com.ixtafen.billing

import android.view.View
import androidx.appcompat.app.AlertDialog

private object VipTipAction : (View) -> Unit{
    override fun invoke(view: View) {
        AlertDialog.Builder(view.context)
            .setMessage("使用户处于vip内购/非vip内购状态，不可用于测内购流程")
            .show()
    }
}
