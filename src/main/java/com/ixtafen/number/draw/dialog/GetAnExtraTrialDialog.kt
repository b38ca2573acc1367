/*
 * Shows a free-trial subscription offer and adapts it to the user's latest subscription. On
 * creation, `queryTrialStatus` reads the subscription purchase history and takes the newest
 * record. `ProductMatchCallback` then turns that record's billing period into a type: 0 for
 * weekly, 1 for monthly, otherwise 2. `scheduleUiUpdate` stores the type and runs `refreshUi` on
 * the main thread, where the type picks one of the three `ProDialogManager` free-trial products.
 * Tapping the frame buys that product. A successful subscription makes `purchaseListener` show a
 * toast and dismiss, and `dismiss` unregisters that listener.
 */
package com.ixtafen.number.draw.dialog

import android.app.Activity
import android.view.View
import android.widget.Toast
import billing.BillingItem
import billing.GoogleBillingManager
import billing.PurchaseListener
import billing.QueryCallback
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogGetAnExtraTrialLayoutBinding
import com.ixtafen.number.draw.utils.LogEvent
import app.feedback.TouchFeedback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ixtafen.ScreenUtils

class GetAnExtraTrialDialog(
    activity: Activity,
    private val mCount: Int,
    private val mSurvey: String
) : BaseAppDialog(activity, R.style.BaseAppDialog) {

    /**
     * One listener instance is kept so the same object passed to `purchase` can be removed in
     * `dismiss`.
     */
    private val purchaseListener = DialogPurchaseListener()

    private val binding: DialogGetAnExtraTrialLayoutBinding by lazy {
        DialogGetAnExtraTrialLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Selects the product used by both the purchase click and `refreshUi`. It is written by
     * `scheduleUiUpdate` before the main-thread refresh is posted.
     */
    private var type = 0

    init {
        setContentView(binding.root)

        binding.frame.setActivated(true)
        binding.frame.setOnClickListener {
            val product = when (type) {
                0 -> { ProDialogManager.weeklyFreeTrialProduct }
                1 -> { ProDialogManager.monthlyFreeTrialProduct }
                else -> { ProDialogManager.yearlyFreeTrialProduct }
            }
            // Uses the first key of the offer-token map, or null when the map is null or empty.
            val skuId = product.offerTokenMap?.keys?.firstOrNull()
            GoogleBillingManager.getInstance()?.purchase(activity, product, skuId, mapOf("subscription_from" to "free_14days"), purchaseListener)
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        with(binding.closeIcon) {
            // Adds the status bar height to the top padding so the close icon sits below the
            // status bar.
            setPadding(paddingLeft, paddingTop + ScreenUtils.getStatusBarHeight(context), paddingRight, paddingBottom)
        }
        queryTrialStatus()

        binding.one.text = context.getString(R.string.trial_first, 14)
        binding.two.text =  context.getString(R.string.trial_second, 12)
        binding.three.text =  context.getString(R.string.trial_second, 14)
        binding.note.text =  context.getString(R.string.subscribe_for, 14)

        TouchFeedback.attach(binding.closeIcon)
    }

    /**
     * Re-runs the history query after a successful result, so the type and UI reflect the new
     * state.
     */
    override fun onResult(isSuccess: Boolean) {
        if (isSuccess) {
            queryTrialStatus()
        }
    }

    override fun dismiss() {
        super.dismiss()
        GoogleBillingManager.getInstance()?.removeListener(purchaseListener)
    }

    private fun checkProductEligibility(
        record: PurchaseHistoryRecord,
        function: (Int) -> Unit
    ) {
        // Only the first product id of the record is checked.
        val productId = record.products.first()
        val item = GoogleBillingManager.getInstance()?.findItem(productId)
        if (item != null) {
            // Known items go through a `subs` details query, which resolves the type
            // asynchronously. Unknown items fall back to type 0 at once.
            GoogleBillingManager.getInstance()?.queryProductDetails("subs", ProductMatchCallback(productId, function))
        } else {
            function(0)
        }
    }

    private fun queryTrialStatus() {
        val billingManager = GoogleBillingManager.getInstance()
        if (billingManager != null) {
            // 查询购买历史记录
            billingManager.queryPurchaseHistory("subs", object : QueryCallback {
                // `QueryCallback` delivers an untyped `Result`, so it is cast to the expected list
                // of history records.
                override fun onResult(value: Result<Any?>) { @Suppress("UNCHECKED_CAST") val result = value as Result<MutableList<PurchaseHistoryRecord>?>
                    if (result.isSuccess) {
                        result.getOrNull()
                            ?.takeIf { it.isNotEmpty() }
                            ?.also { records ->
                                records.takeIf { it.size > 1 }?.sortWith(
                                    RecordTimeComparator() // 按时间倒序排序
                                )
                                checkProductEligibility(records.first()) {
                                    scheduleUiUpdate(it)
                                }
                            }
                    } else {
                        // A failed history query, or a missing billing manager, falls back to the
                        // weekly type 0.
                        scheduleUiUpdate(0)
                    }
                }
            })
        } else {
            scheduleUiUpdate(0)
        }
    }

    /**
     * Sets the field before posting so `refreshUi` reads the new type when it runs on the main
     * thread.
     */
    private fun scheduleUiUpdate(type: Int) {
        this.type = type
        AndroidSchedulers.mainThread().scheduleDirect {
            refreshUi(this)
        }
    }

    private inner class DialogPurchaseListener : PurchaseListener {

        override fun onSubscribe(sku: BillingItem) {
            AndroidSchedulers.mainThread().scheduleDirect {
                showErrorAndDismiss(this@GetAnExtraTrialDialog)
            }
        }

        override fun onConsume(sku: BillingItem) = true

        override fun onPurchaseFail(code: Int) {
        }
    }

    /**
     * The helpers take the dialog explicitly and reach its private binding and fields through it.
     */
    private companion object {

        private fun refreshUi(dialog: GetAnExtraTrialDialog) {
            val product = when (dialog.type) {
                0 -> { ProDialogManager.weeklyFreeTrialProduct }
                1 -> { ProDialogManager.monthlyFreeTrialProduct }
                else -> { ProDialogManager.yearlyFreeTrialProduct }
            }
            // If no offer price has zero micros, or the map is null, the note is hidden and the
            // progress indicator is shown. Otherwise the exposure is logged and the note is shown.
            if (product.offerPriceMap?.values?.firstOrNull { it.priceAmountMicros == 0L } == null) {
                dialog.binding.note.visibility = View.INVISIBLE
                dialog.binding.progress.visibility = View.VISIBLE
            } else {
                LogEvent.onSubsRedeemShow(
                    "free_14days",
                    dialog.mCount,
                    dialog.mSurvey,
                    product.productType
                )
                dialog.binding.note.visibility = View.VISIBLE
                dialog.binding.progress.visibility = View.INVISIBLE
            }
        }

        /**
         * Called from `onSubscribe` on the main thread. Dismissing here also removes the purchase
         * listener.
         */
        private fun showErrorAndDismiss(dialog: GetAnExtraTrialDialog) {
            Toast.makeText(dialog.context, R.string.subs_net_error, Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
    }
}
