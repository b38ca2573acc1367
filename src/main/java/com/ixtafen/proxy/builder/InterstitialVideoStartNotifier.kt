/*
 * Holds possibly null ad info and passes it to an interstitial listener's video-start callback
 * when notified.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.interstitial.api.ATInterstitialListener

internal class InterstitialVideoStartNotifier(private val info: ATAdInfo?) {

    fun notifyListeners(listener: ATInterstitialListener) {
        listener.onInterstitialAdVideoStart(info)
    }
}
