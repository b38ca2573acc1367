package com.ixtafen.proxy.builder

import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitialListener

/**
 * Forwards the stored video-start info to each listener, even when null.
 */
internal class InterstitialVideoStartNotifier(private val info: ATAdInfo?) {

    fun notifyListeners(listener: ATInterstitialListener) {
        listener.onInterstitialAdVideoStart(info)
    }
}
