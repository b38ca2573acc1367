/*
 * Resolves a product id to a subscription type from the billing period of its first pricing phase.
 * The callback gets 0 for `P1W`, 1 for `P1M` and 2 for any other period. An empty details list or
 * a failed query reports 0.
 */
package com.ixtafen.number.draw.dialog

import billing.QueryCallback
import com.android.billingclient.api.ProductDetails

class ProductMatchCallback(
    private val productId: String,
    private val callback: (Int) -> Unit
) : QueryCallback {
    /**
     * The untyped `Result` is cast to a list of `ProductDetails`.
     */
    override fun onResult(value: Result<Any?>) { @Suppress("UNCHECKED_CAST") val result = value as Result<List<ProductDetails>>
        result.onSuccess {
            if (it.isNotEmpty()) {
                // Every detail whose id equals `productId` invokes the callback.
                it.forEach { detail ->
                    if (detail.productId == productId) {
                        detail.subscriptionOfferDetails
                            ?.getOrNull(0)!!
                            .pricingPhases
                            .pricingPhaseList[0]
                            .billingPeriod.let { period ->
                                // 0: 周订阅, 1: 月订阅, 2: 其他
                                when {
                                    // Periods are compared case-insensitively: `p1w` also gives 0.
                                    period.equals("P1W", true) -> callback(0)
                                    period.equals("P1M", true) -> callback(1)
                                    else -> callback(2)
                                }
                            }
                    }
                }
            } else {
                callback(0)
            }
        }
            .onFailure {
                callback(0)
            }
    }
}
