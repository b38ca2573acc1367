/*
 * Captures an ad unit id and load error, forwarding both unchanged to onAdLoadFailed of the
 * MaxAdViewAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

internal class ViewAdLoadFailedAction(private val adUnitId: String?, private val error: MaxError?) : Function1<MaxAdViewAdListener, Unit> {
    override fun invoke(p: MaxAdViewAdListener) {
        p.onAdLoadFailed(adUnitId, error)
    }
}
