/*
 * Presents a discounted subscription offer whose tier follows the user's most recent past
 * subscription. Construction starts loadSubscriptions, which queries the subscription history and
 * takes the newest record. queryDetails then maps that record's billing period to a tier (0
 * weekly, 1 monthly, 2 otherwise), and updateType stores the tier in subsType, logs the redeem
 * show and, on the main thread, switches between the price text and the loading bars. Tapping the
 * content purchases the product for the current subsType, and dismiss unregisters the purchase
 * listener.
 */
package com.ixtafen.number.draw.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Toast
import billing.BillingItem
import billing.GoogleBillingManager
import billing.QueryCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogWereSorryBinding
import com.ixtafen.number.draw.utils.LogEvent
import app.feedback.TouchFeedback
import app.support.MainHandler
import app.ixtafen.ScreenUtils

/**
 * mCount and mSurvey are used here only as fields of the redeem-show log event.
 */
class WereSorryDialog(activity: Activity, private val mCount: Int, private val mSurvey: String): BaseAppDialog(activity, R.style.AppBaseDialog_NoBackground) {

    private val binding: DialogWereSorryBinding by lazy { DialogWereSorryBinding.inflate(layoutInflater) }

    /**
     * This stays 0 until updateType runs, so a tap before loading finishes purchases the
     * weekly-tier product.
     */
    private var subsType = 0

    private val purchaseListener = PurchaseResultListener()

    init {
        setContentView(binding.root)
        binding.contentLayout.setActivated(true)

        binding.contentLayout.setOnClickListener { onSubscribeClicked(activity, it) }
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        binding.ivClose.setPadding(binding.ivClose.paddingLeft, binding.ivClose.paddingTop + ScreenUtils.getStatusBarHeight(context), binding.ivClose.paddingRight, binding.ivClose.paddingBottom)
        TouchFeedback.attach(binding.ivClose)

        loadSubscriptions()
    }

    private fun onSubscribeClicked(activity: Activity, view: View) {
        val item: BillingItem
        when (subsType) {
            0 -> {
                item = ProDialogManager.weeklyMonthlyProduct
            }
            1 -> {
                item = ProDialogManager.monthlyMonthlyProduct
            }
            else -> {
                item = ProDialogManager.annuallyMonthlyProduct
            }
        }
        // The first key of offerTokenMap is used as the offer id. It is null when the map is null
        // or empty, and which key comes first depends on the map's iteration order.
        val offerId = item.offerTokenMap?.keys?.firstOrNull()
        // If the billing manager instance is null, the safe call skips the purchase and nothing
        // happens.
        GoogleBillingManager.getInstance()?.purchase(activity, item, offerId, mapOf("subscription_from" to "1dollar_subscription"), purchaseListener)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun logRedeemShow() {
        val item: BillingItem
        when (subsType) {
            0 -> {
                item = ProDialogManager.weeklyMonthlyProduct
            }
            1 -> {
                item = ProDialogManager.monthlyMonthlyProduct
            }
            else -> {
                item = ProDialogManager.annuallyMonthlyProduct
            }
        }
        LogEvent.onSubsRedeemShow("1dollar_subscription", mCount, mSurvey, item.productId)
    }

    private fun queryDetails(record: PurchaseHistoryRecord, callback: (subscriptionType: Int) -> Unit) {
        // Each record is expected to list at least one product, since first() throws on an empty
        // list.
        val sku = record.products.first()
        // The found item only decides whether details are queried. When no item matches, the tier
        // falls back to 0.
        val item = GoogleBillingManager.getInstance()?.findItem(sku)
        if (item != null) {
            GoogleBillingManager.getInstance()?.queryProductDetails(BillingClient.ProductType.SUBS, object : QueryCallback {
                // The result is cast without a check, so its list elements are assumed to be
                // ProductDetails.
                override fun onResult(value: Result<Any?>) { @Suppress("UNCHECKED_CAST") val detailList = value as Result<List<ProductDetails>>
                    if (detailList.isSuccess) {
                        val list = detailList.getOrNull()
                        if (!list.isNullOrEmpty()) {
                            for (i in list) {
                                // If no returned product matches the sku, the callback never
                                // fires, updateType is not called and subsType stays 0.
                                if (i.productId == sku) {
                                    val details = i.subscriptionOfferDetails?.getOrNull(0)
                                    // The first offer's first pricing phase sets the tier, and a
                                    // matching product without offer details throws at the
                                    // non-null assertion.
                                    val period = details!!.pricingPhases.pricingPhaseList[0].billingPeriod
                                    // Billing periods are ISO 8601 durations: "P1W" gives 0, "P1M"
                                    // gives 1, and any other value, for example "P1Y", gives 2.
                                    if (period.equals("P1W", true)) {
                                        callback(0)
                                    } else if (period.equals("P1M", true)) {
                                        callback(1)
                                    } else {
                                        callback(2)
                                    }
                                }
                            }
                        } else {
                            callback(0)
                        }
                    } else {
                        callback(0)
                    }
                }
            })
        } else {
            callback(0)
        }
    }

    /**
     * Updates the tier and the redeem log before any view work, so both happen on the caller's
     * thread.
     */
    private fun updateType(subscriptionType: Int) {
        subsType = subscriptionType
        logRedeemShow()
        // Billing results may arrive on another thread, so the view changes are posted to the main
        // handler. Both branches hold the same code, and a change to one must be made in the
        // other.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val item: BillingItem = when (subscriptionType) {
                0 -> ProDialogManager.weeklyMonthlyProduct
                1 -> ProDialogManager.monthlyMonthlyProduct
                else -> ProDialogManager.annuallyMonthlyProduct
            }
            // Loaded product details show the close text and footer and hide both loading bars.
            // Missing details do the reverse and keep the loaders visible.
            if (item.productDetails != null) {
                binding.closeText.text = context.getString(R.string.dialog_were_sorry_close, "0.99")
                binding.closeText.visibility = View.VISIBLE
                binding.loadingBarSecondary.visibility = View.INVISIBLE
                binding.footerText.visibility = View.VISIBLE
                binding.loadingBar.visibility = View.INVISIBLE
            } else {
                binding.closeText.visibility = View.INVISIBLE
                binding.loadingBarSecondary.visibility = View.VISIBLE
                binding.footerText.visibility = View.INVISIBLE
                binding.loadingBar.visibility = View.VISIBLE
            }
        } else {
            MainHandler.getInstance().post {
                val item: BillingItem = when (subscriptionType) {
                    0 -> ProDialogManager.weeklyMonthlyProduct
                    1 -> ProDialogManager.monthlyMonthlyProduct
                    else -> ProDialogManager.annuallyMonthlyProduct
                }
                if (item.productDetails != null) {
                    binding.closeText.text = context.getString(R.string.dialog_were_sorry_close, "0.99")
                    binding.closeText.visibility = View.VISIBLE
                    binding.loadingBarSecondary.visibility = View.INVISIBLE
                    binding.footerText.visibility = View.VISIBLE
                    binding.loadingBar.visibility = View.INVISIBLE
                } else {
                    binding.closeText.visibility = View.INVISIBLE
                    binding.loadingBarSecondary.visibility = View.VISIBLE
                    binding.footerText.visibility = View.INVISIBLE
                    binding.loadingBar.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun loadSubscriptions() {
        if (GoogleBillingManager.getInstance() != null) {
            GoogleBillingManager.getInstance()?.queryPurchaseHistory(BillingClient.ProductType.SUBS, object : QueryCallback {
                override fun onResult(value: Result<Any?>) { @Suppress("UNCHECKED_CAST") val purchaseList = value as Result<List<PurchaseHistoryRecord>>
                    if (purchaseList.isSuccess) {
                        val list = purchaseList.getOrNull()
                        // An empty history calls neither queryDetails nor updateType, so the
                        // redeem show is not logged and the views keep their layout state.
                        if (!list.isNullOrEmpty()) {
                            // newest purchase first
                            val item = list.sortedWith { o1, o2 -> compareValues(o2.purchaseTime, o1.purchaseTime) }.first()
                            queryDetails(item) {
                                updateType(it)
                            }
                        }
                    } else {
                        // A failed history query falls back to the weekly tier, 0.
                        updateType(0)
                    }
                }
            })
        } else {
            // Without a billing manager, the dialog still logs and lays out using tier 0.
            updateType(0)
        }
    }

    /**
     * Removes the same listener instance that was handed to purchase. Every close path, including
     * the one in onSubscribe, goes through this override.
     */
    override fun dismiss() {
        super.dismiss()
        GoogleBillingManager.getInstance()?.removeListener(purchaseListener)
    }

    /**
     * A successful result reloads the history so the tier and views are refreshed, and false is
     * ignored.
     */
    override fun onResult(isSuccess: Boolean) {
        if (isSuccess) {
            loadSubscriptions()
        }
    }

    /**
     * Declared inner so that it can reach the dialog's context and dismiss.
     */
    private inner class PurchaseResultListener: billing.PurchaseListener {

        /**
         * A failed purchase leaves the dialog open with no message.
         */
        override fun onPurchaseFail(code: Int) {
        }

        /**
         * After a subscription event, a long try-again-later toast is shown and the dialog is
         * dismissed, always on the main thread.
         */
        override fun onSubscribe(sku: BillingItem) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context, R.string.try_again_later, Toast.LENGTH_LONG).show()
                dismiss()
            } else {
                MainHandler.getInstance().post {
                    Toast.makeText(context, R.string.try_again_later, Toast.LENGTH_LONG).show()
                    dismiss()
                }
            }
        }

        /**
         * Returns true for every item.
         */
        override fun onConsume(sku: BillingItem): Boolean {
            return true
        }

    }

}
