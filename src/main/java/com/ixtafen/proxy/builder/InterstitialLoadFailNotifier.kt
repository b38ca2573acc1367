/*
 * Holds a possibly null AdError and passes it to an interstitial listener's load-fail callback
 * when notified.
 */
package com.ixtafen.proxy.builder

import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.interstitial.api.ATInterstitialListener

internal class InterstitialLoadFailNotifier(private val error: AdError?) {

    fun notifyListeners(listener: ATInterstitialListener) {
        listener.onInterstitialAdLoadFail(error)
    }
}
