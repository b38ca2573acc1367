package com.ixtafen.proxy.base

import android.content.Context

import com.ixtafen.ad.card.IxtafenAdCard

internal object IxtafenAdDebugToggle {

    /**
     * Sets the IxtafenAdCard debug flag and returns the same value.
     */
    fun applyIxtafenDebug(context: Context?, enabled: Boolean, extra: Boolean): Boolean {
        IxtafenAdCard.setTestMode(enabled)
        return enabled
    }
}
