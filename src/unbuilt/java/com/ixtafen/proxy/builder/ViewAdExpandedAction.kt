/*
 * Stores one ad and replays its expansion onto the MaxAdViewAdListener passed to invoke.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener

internal class ViewAdExpandedAction(private val ad: MaxAd?) : Function1<MaxAdViewAdListener, Unit> {
    override fun invoke(p: MaxAdViewAdListener) {
        p.onAdExpanded(ad)
    }
}
