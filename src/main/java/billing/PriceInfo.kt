package billing

import java.util.Currency

/**
 * A price as Play reports it: for a one-time offer, or for the first pricing phase of a
 * subscription offer.
 *
 * @param productType [com.android.billingclient.api.BillingClient.ProductType] of the product.
 * @param formattedPrice the localized price with its currency sign, e.g. "$4.99".
 * @param priceAmountMicros the price times 1,000,000; 0 for a free trial phase.
 * @param priceCurrencyCode the ISO 4217 code, e.g. "USD".
 */
data class PriceInfo(
    val productType: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
) {
    /**
     * The currency sign for the default locale, e.g. "$" for "USD" in the US. A code that
     * [Currency] does not know gives the code itself.
     */
    val currencySymbol: String
        get() = try {
            Currency.getInstance(priceCurrencyCode).symbol
        } catch (e: IllegalArgumentException) {
            priceCurrencyCode
        }
}
