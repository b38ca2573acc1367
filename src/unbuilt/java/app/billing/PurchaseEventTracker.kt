/*
 * Logs in-app purchases through PurchaseLogger, but only when the billing library is on the
 * classpath and BillingConnection reports ready. sendInAppEvents chooses a history query or a
 * purchases query based on PurchaseLogger.canQueryHistory. Both callbacks end in flushCache, which
 * logs the stored purchases with their product details. Each method first checks CrashGuard and
 * passes any Throwable to CrashGuard.handle rather than letting it propagate.
 */
package app.billing

import android.content.Context
import app.guard.CrashGuard

object PurchaseEventTracker {
    @JvmStatic
    fun sendInAppEvents(context: Context) {
        if (CrashGuard.isDisabled(PurchaseEventTracker::class.java)) {
            return
        }
        var cls: Class<*>?
        try {
            // Nothing to track when the billing library is not on the classpath
            cls = ClassFinder.find("com.android.billingclient.api.Purchase")
            if (cls == null) {
                return
            }
            // With no connection instance there is nothing to query, so the method returns
            // quietly.
            val handler = BillingConnection.Companion.getInstance(context)
            if (handler == null) {
                return
            }
            val state = BillingConnection.Companion
            // When the connection is not ready yet, nothing is queried and no retry is scheduled
            // here.
            if (state.getReadyFlag().get()) {
                if (PurchaseLogger.canQueryHistory()) {
                    handler.queryHistory("inapp") { flushCacheOnPurchase() }
                } else {
                    handler.queryPurchases("inapp") { flushCacheOnResume() }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handle(e, PurchaseEventTracker::class.java)
        }
    }

    private fun flushCacheOnPurchase() {
        if (CrashGuard.isDisabled(PurchaseEventTracker::class.java)) {
            return
        }
        try {
            flushCache()
        } catch (e: Throwable) {
            CrashGuard.handle(e, PurchaseEventTracker::class.java)
        }
    }

    private fun flushCacheOnResume() {
        if (CrashGuard.isDisabled(PurchaseEventTracker::class.java)) {
            return
        }
        try {
            flushCache()
        } catch (e: Throwable) {
            CrashGuard.handle(e, PurchaseEventTracker::class.java)
        }
    }

    private fun flushCache() {
        if (CrashGuard.isDisabled(this)) {
            return
        }
        try {
            val state = BillingConnection.Companion
            PurchaseLogger.logPurchases(state.getPurchases(), state.getProductDetails())
            // Clearing after logging stops the next flush from logging the same purchases again.
            // If logging throws, the clear is skipped and the purchases stay for a later flush.
            state.getPurchases().clear()
        } catch (e: Throwable) {
            CrashGuard.handle(e, this)
        }
    }
}
