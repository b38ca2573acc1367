package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * One Play product the app sells. The flags come from the constructor; the Play data
 * (details, prices, offer tokens) and the ownership flags are filled in by
 * [GoogleBillingManager] as its queries answer, possibly on a billing thread, and read by the
 * dialogs on the main thread.
 *
 * Items are compared by identity: the manager keeps them in hash sets and finds them by index.
 *
 * @param defaultPrice the list price in dollars, sent as "price_set" in the pay events and shown
 * in the debug panel.
 * @param isFreeTrial true for the "*_14free" style products whose base offer is a free trial.
 * @param isInapp a one-time (INAPP) product; otherwise a subscription (SUBS).
 * @param isConsumable an in-app product that is consumed after purchase and can be bought again.
 * @param isOneTimeGift an in-app gift pack that can be bought once.
 * @param isNoAd an in-app product that also removes ads.
 */
class BillingItem @JvmOverloads constructor(
    val productId: String,
    val defaultPrice: Double,
    val isFreeTrial: Boolean,
    val isInapp: Boolean = false,
    val isConsumable: Boolean = false,
    val isOneTimeGift: Boolean = false,
    val isNoAd: Boolean = false,
) {
    /** [BillingClient.ProductType.INAPP] or [BillingClient.ProductType.SUBS]. */
    val productType: String
        get() = if (isInapp) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS

    /** The entry for this item in a product details query. */
    val queryProduct: QueryProductDetailsParams.Product
        get() = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()

    /** Set once a current purchase or a purchase history record names this product. */
    @Volatile
    var hasPurchased = false

    /** Set once the purchase is acknowledged (an owned in-app product or an active subscription). */
    @Volatile
    var isOwned = false

    /** Null until the product details query answers; needed to launch the billing flow. */
    @Volatile
    var productDetails: ProductDetails? = null

    /** The token of the base offer (the subscription base plan or the one-time offer). */
    @Volatile
    var offerToken: String? = null

    /** The price of the base offer; null until the product details query answers. */
    @Volatile
    var priceInfo: PriceInfo? = null

    /** Offer id to offer token, for the subscription offers that have an id. */
    @Volatile
    var offerTokenMap: HashMap<String, String>? = null

    /**
     * Offer id to the price of the offer's first pricing phase. A price of 0 micros means the
     * offer starts with a free trial.
     */
    @Volatile
    var offerPriceMap: HashMap<String, PriceInfo>? = null
}
