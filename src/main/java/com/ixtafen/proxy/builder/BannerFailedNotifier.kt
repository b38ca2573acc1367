/*
 * Holds one non-null AdError and passes it to a banner listener's failed callback.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.banner.api.ATBannerListener
import com.brilano.sdk.core.api.AdError

internal class BannerFailedNotifier(private val error: AdError) {

    fun notifyListeners(listener: ATBannerListener) {
        listener.onBannerFailed(error)
    }
}
