/*
 * Passes the flag to ATSDK network log debugging and shows a filter-tag tip when enabled with a
 * non-null context, then returns the flag unchanged.
 */
package com.ixtafen.proxy.base

import android.content.Context

import com.anythink.core.api.ATSDK

internal object TopOnNetworkLogToggle {

    fun applyTopOnDebug(context: Context?, enabled: Boolean, extra: Boolean): Boolean {
        // Runs before the context check, so logging is switched even when the context is null.
        ATSDK.setNetworkLogDebug(enabled)
        if (enabled && context != null) {
            AppOnCreateProxyBuilder.tipMsg(
                context,
                "topOn过滤标签:anythink_network",
                "anythink_network",
            )
        }
        return enabled
    }
}
