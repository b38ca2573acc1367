/*
 * Captures an ad unit id and load error, forwarding both unchanged to onAdLoadFailed of the
 * MaxAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

internal class AdLoadFailedAction(private val adUnitId: String?, private val error: MaxError?) : Function1<MaxAdListener, Unit> {
    override fun invoke(p: MaxAdListener) {
        p.onAdLoadFailed(adUnitId, error)
    }
}
