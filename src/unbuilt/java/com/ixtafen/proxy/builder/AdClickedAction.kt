/*
 * Wraps one click event so it can be replayed onto any MaxAdListener passed in.
 */
package com.ixtafen.proxy.builder

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

internal class AdClickedAction(private val ad: MaxAd?) : Function1<MaxAdListener, Unit> {
    override fun invoke(p: MaxAdListener) {
        p.onAdClicked(ad)
    }
}
