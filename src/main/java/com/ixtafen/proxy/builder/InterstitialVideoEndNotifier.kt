/*
 * Holds possibly null ad info and passes it to an interstitial listener's video-end callback when
 * notified.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.interstitial.api.ATInterstitialListener

internal class InterstitialVideoEndNotifier(private val info: ATAdInfo?) {

    fun notifyListeners(listener: ATInterstitialListener) {
        listener.onInterstitialAdVideoEnd(info)
    }
}
