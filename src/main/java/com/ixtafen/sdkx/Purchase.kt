package com.ixtafen.sdkx

/**
 * A store purchase handed to SdkXComponent.verifyPurchase.
 *
 * @property price the formatted price, e.g. "$4.99"
 */
data class Purchase(
    val skuId: String,
    val type: Type,
    val price: String,
    val priceMicros: Long,
    val currencyCode: String,
    val orderId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
) {
    enum class Type {
        INAPP,
        SUBS,
    }
}
