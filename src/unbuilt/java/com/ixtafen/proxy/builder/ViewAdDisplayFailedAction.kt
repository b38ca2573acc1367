/*
 * Captures an ad and its display error, forwarding both unchanged to onAdDisplayFailed of the
 * MaxAdViewAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

internal class ViewAdDisplayFailedAction(private val ad: MaxAd?, private val error: MaxError?) : Function1<MaxAdViewAdListener, Unit> {
    override fun invoke(p: MaxAdViewAdListener) {
        p.onAdDisplayFailed(ad, error)
    }
}
