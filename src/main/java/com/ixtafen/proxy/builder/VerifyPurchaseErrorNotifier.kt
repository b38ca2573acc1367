package com.ixtafen.proxy.builder

import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper.VerifyPurchaseListener

/**
 * Stores the error code with its purchase; both pass unchanged to onVerifyError.
 */
internal class VerifyPurchaseErrorNotifier(private val code: Int, private val purchase: GooglePurchase) :
    (VerifyPurchaseListener) -> Unit {
    override fun invoke(listener: VerifyPurchaseListener) =
        listener.onVerifyError(code, purchase)
}
