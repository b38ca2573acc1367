/*
 * Holds one AdError and passes it to a banner listener's auto-refresh failure callback.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.banner.api.ATBannerListener
import com.brilano.sdk.core.api.AdError

internal class BannerAutoRefreshFailNotifier(private val error: AdError) {

   fun notifyListeners(listener: ATBannerListener) {
      listener.onBannerAutoRefreshFail(error)
   }
}
