package com.ixtafen.proxy.builder

import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper.VerifyPurchaseListener

/**
 * Captures the purchase; invoking forwards onVerifyFinish to the given listener.
 */
internal class VerifyPurchaseFinishNotifier(private val purchase: GooglePurchase) :
    (VerifyPurchaseListener) -> Unit {
    override fun invoke(listener: VerifyPurchaseListener) =
        listener.onVerifyFinish(purchase)
}
