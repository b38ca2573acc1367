package billing

/**
 * The answer to a [GoogleBillingManager] query (purchases, purchase history or product details).
 * On success the result holds the list Play returned (the history list may be null); on failure
 * a Throwable with the billing debug message. It may be called on a billing thread.
 */
fun interface QueryCallback {
    fun onResult(result: Result<Any?>)
}
