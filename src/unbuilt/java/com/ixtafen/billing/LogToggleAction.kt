/*
 * Sets the billing log flag and returns it, and shows a restart notice only when enabling with a
 * context.
 */
package com.ixtafen.billing

import android.content.Context
import android.widget.Toast

private object LogToggleAction : (Context?, Boolean, Boolean) -> Boolean? {
    override fun invoke(context: Context?, enable: Boolean, check: Boolean): Boolean? {
        // The notice is skipped when disabling or when context is null, but the flag is still
        // applied.
        if (enable && context != null) {
            Toast.makeText(context, "重启后生效", Toast.LENGTH_SHORT).show()
        }
        BillingLog.setEnabled(enable)
        return enable
    }
}
