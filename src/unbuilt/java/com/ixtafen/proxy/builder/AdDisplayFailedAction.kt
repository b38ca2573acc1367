/*
 * Captures an ad and its display error, forwarding both unchanged to onAdDisplayFailed of the
 * MaxAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

internal class AdDisplayFailedAction(private val ad: MaxAd?, private val error: MaxError?) : Function1<MaxAdListener, Unit> {
    override fun invoke(p: MaxAdListener) {
        p.onAdDisplayFailed(ad, error)
    }
}
