/*
 * A stateless singleton that fires a banner listener's argument-free loaded callback.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.banner.api.ATBannerListener

internal object BannerLoadedNotifier {

    fun notifyListeners(listener: ATBannerListener) {
        listener.onBannerLoaded()
    }
}
