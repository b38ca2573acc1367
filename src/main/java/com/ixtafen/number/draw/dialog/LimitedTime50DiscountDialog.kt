/*
 * Presents a half-price subscription offer whose product depends on a type chosen from the user's
 * subscription purchase history. Construction inflates the layout, wires the buy frame and the
 * close image, and starts queryType. Each query outcome goes through scheduleUiUpdate, which
 * stores the type and posts refreshUi to the main thread. refreshUi shows a progress indicator
 * until the chosen discounted product has price info, then shows both prices and logs the show
 * event. Purchase results come back through DiscountPurchaseListener, which is unregistered when
 * the dialog is dismissed.
 */
package com.ixtafen.number.draw.dialog

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.feedback.TouchFeedback
import billing.BillingItem
import billing.GoogleBillingManager
import billing.PurchaseListener
import billing.QueryCallback
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogLimitedTime50DiscountLayoutBinding
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Offers the user's last subscription period again at half price (the "5off" products). The type
 * (0 weekly, 1 monthly, otherwise yearly) comes from the billing period of the most recent
 * subscription in the purchase history, as in GetAnExtraTrialDialog. mCount and mSurvey are only
 * forwarded to the redeem-show event.
 */
class LimitedTime50DiscountDialog(
    activity: Activity,
    private val mCount: Int,
    private val mSurvey: String
) : BaseAppDialog(activity, R.style.BaseAppDialog) {

    /**
     * Inflated on first use, which is the setContentView call in init.
     */
    private val binding by lazy { DialogLimitedTime50DiscountLayoutBinding.inflate(layoutInflater) }

    /**
     * One instance is kept so the object passed to purchase is the same one removeListener gets in
     * dismiss.
     */
    private val purchaseListener = DiscountPurchaseListener()

    /** Stays 0 (weekly) until the history query answers. */
    private var type = 0

    init {
        setContentView(binding.root)

        binding.frame.isActivated = true
        binding.frame.setOnClickListener {
            // product() is read at click time, so a click before the history query answers buys
            // the weekly discount product; with no billing manager instance the click does
            // nothing.
            GoogleBillingManager.getInstance()?.purchase(activity, product(), null, mapOf("subscription_from" to "50off"), purchaseListener)
        }
        binding.imageRight.setOnClickListener { dismiss() }
        TouchFeedback.attach(binding.imageRight)

        binding.subtitle.setText(R.string.ui_premium_benefits)
        binding.note.setText(R.string.freetrial_local_price_info)
        queryType()
    }

    /**
     * Maps type to the discounted product: 0 weekly, 1 monthly, and any other value
     * annuallyBuyProduct.
     */
    private fun product(): BillingItem = when (type) {
        0 -> ProDialogManager.weeklyFiveOffProduct
        1 -> ProDialogManager.monthlyFiveOffProduct
        else -> ProDialogManager.annuallyBuyProduct
    }

    /**
     * Full-price counterpart of product(), used only for the caption.
     */
    private fun regularProduct(): BillingItem = when (type) {
        0 -> ProDialogManager.weeklyProProduct
        1 -> ProDialogManager.monthlyProProduct
        else -> ProDialogManager.yearlyProProduct
    }

    /** Re-runs the history query after a successful connection or price query. */
    override fun onResult(isSuccess: Boolean) {
        if (isSuccess) queryType()
    }

    override fun dismiss() {
        super.dismiss()
        // onSubscribe posts dismiss again, so this removal can run more than once for one dialog.
        GoogleBillingManager.getInstance()?.removeListener(purchaseListener)
    }

    /**
     * With no billing manager the type is 0. Otherwise the first record after sorting with
     * RecordTimeComparator supplies its first product id. Only an id the manager knows leads to a
     * product details query, whose ProductMatchCallback reports the type; an unknown id gives 0.
     */
    private fun queryType() {
        val billingManager = GoogleBillingManager.getInstance()
        if (billingManager == null) {
            scheduleUiUpdate(0)
            return
        }
        billingManager.queryPurchaseHistory("subs", QueryCallback { value ->
            @Suppress("UNCHECKED_CAST")
            val records = value.getOrNull() as List<PurchaseHistoryRecord>?
            if (!records.isNullOrEmpty()) {
                val productId = records.sortedWith(RecordTimeComparator()).first().products.first()
                if (billingManager.findItem(productId) != null) {
                    billingManager.queryProductDetails("subs", ProductMatchCallback(productId) { scheduleUiUpdate(it) })
                } else {
                    scheduleUiUpdate(0)
                }
            } else {
                // A failed or empty history falls back to weekly.
                scheduleUiUpdate(0)
            }
        })
    }

    private fun scheduleUiUpdate(type: Int) {
        this.type = type
        // The type is stored at once, while the view work is posted so it runs on the main thread
        // whatever thread the callback used.
        AndroidSchedulers.mainThread().scheduleDirect { refreshUi() }
    }

    /** Until the discounted price is known, the progress replaces the prices. */
    private fun refreshUi() {
        val price = product().priceInfo
        if (price == null) {
            binding.message.visibility = View.INVISIBLE
            binding.caption.visibility = View.INVISIBLE
            binding.progressFirst.visibility = View.VISIBLE
        } else {
            // The event is logged on every refresh that finds a price, so each repeated query
            // through onResult logs it again.
            LogEvent.onSubsRedeemShow("50off", mCount, mSurvey, product().productId)
            binding.message.text = price.formattedPrice
            // The caption is empty while the regular price is unknown.
            binding.caption.text = regularProduct().priceInfo?.formattedPrice ?: ""
            binding.message.visibility = View.VISIBLE
            binding.caption.visibility = View.VISIBLE
            binding.progressFirst.visibility = View.INVISIBLE
        }
    }

    /**
     * Each callback posts to the main thread because it dismisses the dialog or shows a toast.
     */
    private inner class DiscountPurchaseListener : PurchaseListener {

        override fun onSubscribe(item: BillingItem) {
            AndroidSchedulers.mainThread().scheduleDirect { dismiss() }
        }

        override fun onConsume(item: BillingItem) = true

        override fun onPurchaseFail(errorHint: Int) {
            AndroidSchedulers.mainThread().scheduleDirect {
                Toast.makeText(context, errorHint, Toast.LENGTH_LONG).show()
            }
        }
    }
}
