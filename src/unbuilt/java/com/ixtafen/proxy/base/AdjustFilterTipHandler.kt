/*
 * Shows an Adjust log-filter tip through AppOnCreateProxyBuilder.tipMsg only when enabled and a
 * context is given, then returns the flag unchanged.
 */
package com.ixtafen.proxy.base

import android.content.Context

internal object AdjustFilterTipHandler {

    fun applyAdjustFilter(context: Context?, enabled: Boolean, extra: Boolean): Boolean {
        if (enabled && context != null) {
            AppOnCreateProxyBuilder.tipMsg(
                context,
                "adjust过滤标签:Adjust",
                "Adjust",
            )
        }
        return enabled
    }
}
