/*
 * Wraps one loaded event so it can be replayed onto any MaxAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

internal class AdLoadedAction(private val ad: MaxAd?) : Function1<MaxAdListener, Unit> {
    override fun invoke(p: MaxAdListener) {
        p.onAdLoaded(ad)
    }
}
