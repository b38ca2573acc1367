/*
 * Receives billing purchase updates and relays them to registered listeners. For completed
 * purchases, it then looks up subscription details and, for each matched product, logs a purchase
 * analytics event and a verification call. The billing manager is created lazily on first access
 * with this object as its listener, so updates come back into onPurchasesUpdated.
 */
package com.ixtafen.number.draw.core

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.ixtafen.number.draw.billing.BillingManager
import com.ixtafen.number.draw.utils.VerifyOnly
import com.google.firebase.analytics.FirebaseAnalytics

class Payment: PurchasesUpdatedListener {
    val manager: BillingManager by lazy { initBillingManager() }
    val updatedListener = mutableListOf<PurchasesUpdatedListener>()

    private fun initBillingManager(): BillingManager {
        return BillingManager(App.inst, this).apply {
            debug(false)
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchase: MutableList<Purchase>?) {
        // Listeners get every update before any filtering, including failed results and null or
        // empty lists.
        updatedListener.forEach { it.onPurchasesUpdated(result, purchase) }
        try {
            if(purchase.isNullOrEmpty() || result.responseCode != BillingResponseCode.OK) {
                return
            }
            // Only items in the purchased state count, and only each purchase's first SKU is
            // queried, so pending purchases are dropped here.
            val list = purchase.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.map { it.skus.first() }
            if(list.isEmpty()) {
                return
            }
            manager.querySkuDetailsAsync(list, BillingClient.SkuType.SUBS) { result, details ->
                if(result.responseCode != BillingResponseCode.OK
                    || details.isNullOrEmpty()) {
                    return@querySkuDetailsAsync
                }
                for(d in details) {
                    // Each detail is paired with the first purchase whose SKU list contains it,
                    // and details without a match are skipped.
                    val p = purchase.firstOrNull { p -> p.skus.contains(d.sku) } ?: continue
                    Bundle().apply {
                        // Micros become currency units by dividing by one million, so 4990000
                        // becomes 4.99.
                        putDouble(FirebaseAnalytics.Param.VALUE, d.priceAmountMicros / 1000000.0)
                        putString(FirebaseAnalytics.Param.CURRENCY, d.priceCurrencyCode)
                        FirebaseAnalytics.getInstance(App.inst).logEvent(FirebaseAnalytics.Event.PURCHASE, this)
                        Log.i("MixCore", "TaiChi purchase >> $this")
                        VerifyOnly.verifyPurchase(
                            BillingClient.SkuType.SUBS,
                            d.sku,
                            d.price,
                            d.priceAmountMicros,
                            d.priceCurrencyCode,
                            p.orderId!!,
                            p.purchaseToken,
                            p.purchaseTime,
                            null
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
