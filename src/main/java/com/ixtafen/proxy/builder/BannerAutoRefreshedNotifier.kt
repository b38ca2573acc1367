/*
 * Holds possibly null ad info and passes it to a banner listener's auto-refreshed callback.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.banner.api.ATBannerListener
import com.brilano.sdk.core.api.ATAdInfo

internal class BannerAutoRefreshedNotifier(private val info: ATAdInfo?) {

    fun notifyListeners(listener: ATBannerListener) {
        listener.onBannerAutoRefreshed(info)
    }
}
