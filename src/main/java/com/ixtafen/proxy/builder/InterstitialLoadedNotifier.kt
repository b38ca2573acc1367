/*
 * A stateless singleton that fires an interstitial listener's argument-free loaded callback when
 * notified.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.interstitial.api.ATInterstitialListener

internal object InterstitialLoadedNotifier {

    fun notifyListeners(listener: ATInterstitialListener) {
        listener.onInterstitialAdLoaded()
    }
}
