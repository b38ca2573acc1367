/*
 * Stores one ad and replays its display onto the MaxAdViewAdListener passed to invoke.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

internal class ViewAdDisplayedAction(private val ad: MaxAd?) : Function1<MaxAdViewAdListener, Unit> {
    override fun invoke(p: MaxAdViewAdListener) {
        p.onAdDisplayed(ad)
    }
}
