package com.ixtafen.proxy.builder

import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo

/**
 * Forwards the stored close info to each listener, even when null.
 */
internal class BannerCloseNotifier(private val info: ATAdInfo?) {

    fun notifyListeners(listener: ATBannerListener) {
        listener.onBannerClose(info)
    }
}
