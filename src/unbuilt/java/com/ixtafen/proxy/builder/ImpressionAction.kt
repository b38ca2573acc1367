/*
 * Replays one impression's revenue, network and placement data onto a HeliumIlrdTransferObserver.
 */
package com.ixtafen.proxy.builder

import com.ixtafen.proxy.transfer.HeliumIlrdTransferObserver
import kotlin.jvm.internal.Ref

internal class ImpressionAction(
    private val revenue: Double,
    private val currencyType: String,
    private val networkName: String,
    private val adType: Ref.ObjectRef<String>,
    private val placement: String,
    private val adUnit: String
) : Function1<HeliumIlrdTransferObserver, Unit> {
    override fun invoke(p: HeliumIlrdTransferObserver) {
        // adType is read from its Ref only when invoked, so later writes to that ref's element are
        // seen here.
        p.onImpression(revenue, currencyType, networkName, adType.element, placement, adUnit)
    }
}
