/*
 * Purchase verification listener that reports each purchase with state 0 to
 * Taichi30.onPurchaseRevenue, taking value and currency from the caller's functions keyed by
 * product id.
 */
package com.ixtafen.proxy.imp

import android.content.Context

import com.ixtafen.proxy.call.Taichi30
import com.yifants.sdk.purchase.GooglePurchase
import com.yifants.sdk.purchase.VerifyHelper

class YifanTaichi30Imp(
    private val context: Context,
    private val value: (String) -> Double,
    private val currency: (String) -> String
) : VerifyHelper.VerifyPurchaseListener {

    init {
        // Touch Taichi30 so its static initialization runs early
        Taichi30
    }

    override fun onVerifyFinish(purchase: GooglePurchase?) {
        if (purchase == null) return
        val state = purchase.state
        // Purchases whose state is not 0 are dropped, as are those without a product id.
        if (state != 0) return
        val productId = purchase.productId ?: return

        Taichi30.onPurchaseRevenue(context, value(productId), currency(productId))
    }

    override fun onVerifyError(code: Int, purchase: GooglePurchase?) {
    }
}
