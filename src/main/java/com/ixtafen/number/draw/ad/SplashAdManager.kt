package com.ixtafen.number.draw.ad

import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

/**
 * Shows the launch splash ad. GodActivity creates one in initViews, after splash.AdManager has
 * answered whether a splash will show; if one is ready (and not disabled for a subscriber) it is
 * shown at once.
 */
class SplashAdManager {
    init {
        if (ads.hasAd(AdType.SPLASH)) {
            ads.showAd(AdType.SPLASH)
        }
    }
}
