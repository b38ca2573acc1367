package billing

import androidx.annotation.StringRes

/**
 * Purchase results from [GoogleBillingManager]. A listener passed to `purchase` hears about that
 * purchase; the one given to `init3` hears about the purchases found when the service connects.
 * Callbacks may arrive on a billing thread.
 *
 * Every listener answers [onSubscribe], [onConsume] and [onPurchaseFail]; the other callbacks do
 * nothing unless overridden.
 */
interface PurchaseListener {

    /** A subscription is active and acknowledged, and the user was not a subscriber before. */
    fun onSubscribe(item: BillingItem)

    /**
     * A purchased consumable in-app product is about to be consumed. Return true to consume it
     * now ([onConsumeConfirm] follows), false to leave it unconsumed.
     */
    fun onConsume(item: BillingItem): Boolean

    /**
     * The purchase did not start or did not complete.
     *
     * @param errorHint a string resource with a message for the user (one of
     * `com.ixtafen.billing.R.string.purchase_error_hint_*`).
     */
    fun onPurchaseFail(@StringRes errorHint: Int)

    /** A non-consumable in-app product is owned and acknowledged. */
    fun onPurchased(item: BillingItem) {}

    /** A subscription query found no active subscription while the user counted as a subscriber. */
    fun onUnSubscribe() {}

    /** The consumable in-app product accepted by [onConsume] has been consumed. */
    fun onConsumeConfirm(item: BillingItem) {}

    /** A non-consumable in-app purchase is being acknowledged; [onPurchased] follows on success. */
    fun onAcknowledge(item: BillingItem) {}
}
