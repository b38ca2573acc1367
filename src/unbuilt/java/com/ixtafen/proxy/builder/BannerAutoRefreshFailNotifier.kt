package com.ixtafen.proxy.builder

import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.AdError

/**
 * Keeps a non-null refresh error and hands it to each listener.
 */
internal class BannerAutoRefreshFailNotifier(private val error: AdError) {

   fun notifyListeners(listener: ATBannerListener) {
      listener.onBannerAutoRefreshFail(error)
   }
}
