/*
 * Presents a discounted subscription offer with three selectable plans and starts a Google Play
 * purchase for the chosen one. The product set comes from AppStats.getSubCount(): a count of
 * exactly 1 picks the five-off weekly/monthly plus annual set tagged all_50off, and any other
 * count picks the seven-off set tagged all_70off. That choice is repeated in the banner setup,
 * logRedeemShow, onPurchaseClick and refreshUi, so all four must change together. The constructor
 * wires the views, selects plan 0 and queries subscription details. Each query result runs
 * refreshUi on the main thread, which logs a redeem-show event and swaps loading spinners for
 * prices, while selectedPlan links the highlighted tile to the product logged and bought.
 */
package com.ixtafen.number.draw.dialog

import analytics2.AppStats
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import billing.BillingItem
import billing.GoogleBillingManager
import billing.PurchaseListener
import billing.QueryCallback
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.ProDialogManager
import com.ixtafen.number.draw.databinding.DialogLimitedTimeOfferLayoutBinding
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.sdkx.sdkX
import app.feedback.TouchFeedback
import app.support.MainHandler
import app.ixtafen.ScreenUtils

class LimitedTimeOfferDialog(
    private val activity: Activity,
    private val mCount: Int,
    private val mSurvey: String
) : BaseAppDialog(activity, R.style.BaseDialogStyle) {
    /**
     * The binding is inflated on first access, which here is the setContentView call in init,
     * using the dialog's own layoutInflater.
     */
    private val bindingLazy = lazy(::inflateBinding)
    private val binding get() = bindingLazy.value

    private val purchaseListener = OfferPurchaseListener()
    /**
     * Plan index 0, 1 or 2 as set by selectPlan. It is read by logRedeemShow and onPurchaseClick
     * to pick the product.
     */
    private var selectedPlan = 0

    init {
        setContentView(binding.root)
        binding.layoutBanner.isActivated = true
        binding.layoutBanner.setOnClickListener(::onPurchaseClick)
        binding.ivClose.setOnClickListener(::onCloseClick)

        // Adds the status bar height to the close button's top padding so it sits below the status
        // bar when the dialog spans the screen.
        binding.ivClose.apply {
            setPadding(
                paddingLeft, paddingTop + ScreenUtils.getStatusBarHeight(context), paddingRight, paddingBottom
            )
        }

        // The count of exactly 1 shows the sale banner with 5 as the label's format argument.
        // Every other count, including 0, shows the other image with 7.
        if (AppStats.getSubCount() == 1) {
            binding.imageIcon5.setImageResource(R.drawable.ss_sale_banner)
            binding.textLabel.text = context.getString(R.string.limit_time_offer_share, 5)
        } else {
            binding.imageIcon5.setImageResource(R.drawable.ss_sale_learn_more)
            binding.textLabel.text = context.getString(R.string.limit_time_offer_share, 7)
        }

        // The tile order does not follow the view names: layoutItem2 is plan 0, layoutItem1 is
        // plan 1 and layoutItem3 is plan 2.
        binding.layoutItem2.setOnClickListener(::onPlanFirstClick)
        binding.layoutItem1.setOnClickListener(::onPlanSecondClick)
        binding.layoutItem3.setOnClickListener(::onPlanThirdClick)

        // Highlights plan 0 before the price query so the first refreshUi logs the product for a
        // plan that is already shown as selected.
        selectPlan(0)
        observeSubs()
        bindClickListeners()
    }

    private fun inflateBinding() =
        DialogLimitedTimeOfferLayoutBinding.inflate(layoutInflater)

    /**
     * Marks one tile red with the selected icon and the other two gray with the unselected icon.
     * An index outside 0..2 still updates selectedPlan but changes no tile, and the purchase code
     * then treats it like plan 2.
     */
    private fun selectPlan(position: Int) {
        selectedPlan = position
        when (position) {
            0 -> {
                binding.layoutItem2.setBackgroundResource(R.drawable.button_red)
                binding.layoutItem1.setBackgroundResource(R.drawable.button_gray)
                binding.layoutItem3.setBackgroundResource(R.drawable.button_gray)

                binding.imageIcon2.setImageResource(R.drawable.ss_sale_select)
                binding.imageIcon1.setImageResource(R.drawable.ss_sale_unselect)
                binding.imageIcon3.setImageResource(R.drawable.ss_sale_unselect)
            }
            1 -> {
                binding.layoutItem1.setBackgroundResource(R.drawable.button_red)
                binding.layoutItem2.setBackgroundResource(R.drawable.button_gray)
                binding.layoutItem3.setBackgroundResource(R.drawable.button_gray)

                binding.imageIcon1.setImageResource(R.drawable.ss_sale_select)
                binding.imageIcon2.setImageResource(R.drawable.ss_sale_unselect)
                binding.imageIcon3.setImageResource(R.drawable.ss_sale_unselect)
            }
            2 -> {
                binding.layoutItem3.setBackgroundResource(R.drawable.button_red)
                binding.layoutItem2.setBackgroundResource(R.drawable.button_gray)
                binding.layoutItem1.setBackgroundResource(R.drawable.button_gray)

                binding.imageIcon3.setImageResource(R.drawable.ss_sale_select)
                binding.imageIcon1.setImageResource(R.drawable.ss_sale_unselect)
                binding.imageIcon2.setImageResource(R.drawable.ss_sale_unselect)
            }
        }

        // Setting a background can replace a view's padding with the drawable's, so the horizontal
        // padding is reapplied after every selection. The vertical padding is reset to 0.
        val padding = context.resources.getDimension(R.dimen.unify_px_14).toInt()
        binding.layoutItem2.setPadding(padding, 0, padding, 0)
        binding.layoutItem1.setPadding(padding, 0, padding, 0)
        binding.layoutItem3.setPadding(padding, 0, padding, 0)
        binding.ivClose.apply(TouchFeedback::attach)
    }

    /**
     * Uses the same count test and plan-to-product mapping as onPurchaseClick. For example, count
     * 1 with plan 1 logs "all_50off" with monthlyFiveOffProduct's productId.
     */
    private fun logRedeemShow() {
        val isFiftyOff = AppStats.getSubCount() == 1
        val subItem = if (isFiftyOff) {
            when (selectedPlan) {
                0 -> ProDialogManager.weeklyFiveOffProduct
                1 -> ProDialogManager.monthlyFiveOffProduct
                else -> ProDialogManager.annuallyBuyProduct
            }
        } else {
            when (selectedPlan) {
                0 -> ProDialogManager.weeklyTwoProduct
                1 -> ProDialogManager.monthlySevenOffProduct
                else -> ProDialogManager.yearlySevenOffProduct
            }
        }
        LogEvent.onSubsRedeemShow(
            if (isFiftyOff) "all_50off" else "all_70off",
            mCount,
            mSurvey,
            subItem.productId
        )
    }

    // Queries subscription details and refreshes the prices once they arrive.
    private fun observeSubs() {
        // Without a billing manager, refreshUi still runs once, so the dialog shows either the
        // spinners or whatever prices are already cached.
        if (GoogleBillingManager.getInstance() != null) {
            GoogleBillingManager.getInstance()?.queryProductDetails("subs") {
                refreshUi()
            }
        } else {
            refreshUi()
        }
    }

    private fun bindClickListeners() {
        // Each text view opens the screen its handler names. textDiscount is given a handler that
        // does nothing.
        binding.textPrice.setOnClickListener { onPrivacyClick() }
        binding.textOldPrice.setOnClickListener { onTermsClick() }
        binding.textDiscount.setOnClickListener { onNoopClick() }
        binding.textTop.setOnClickListener { onRestoreClick() }
    }

    private fun onPlanFirstClick(view: View) = selectPlan(0)
    private fun onPlanSecondClick(view: View) = selectPlan(1)
    private fun onPlanThirdClick(view: View) = selectPlan(2)
    private fun onPrivacyClick() = sdkX.showPrivatePolicy(activity)
    private fun onTermsClick() = sdkX.showTerms(activity)
    private fun onNoopClick() {}
    private fun onCloseClick(view: View) = dismiss()

    /**
     * Starts the purchase through the manager with purchaseListener attached and a
     * subscription_from tag that matches the tag logged in logRedeemShow. If there is no manager
     * instance, the tap does nothing.
     */
    private fun onPurchaseClick(view: View) {
        if (AppStats.getSubCount() == 1) {
            val subItem = when (selectedPlan) {
                0 -> ProDialogManager.weeklyFiveOffProduct
                1 -> ProDialogManager.monthlyFiveOffProduct
                else -> ProDialogManager.annuallyBuyProduct
            }
            GoogleBillingManager.getInstance()?.purchase(
                activity,
                subItem,
                null,
                mapOf("subscription_from" to "all_50off"),
                purchaseListener
            )
        } else {
            val subItem = when (selectedPlan) {
                0 -> ProDialogManager.weeklyTwoProduct
                1 -> ProDialogManager.monthlySevenOffProduct
                else -> ProDialogManager.yearlySevenOffProduct
            }
            GoogleBillingManager.getInstance()?.purchase(
                activity,
                subItem,
                null,
                mapOf("subscription_from" to "all_70off"),
                purchaseListener
            )
        }
    }

    /**
     * Hides the text when the item has no price info yet, so a missing price leaves no stale text
     * behind.
     */
    private fun bindPrice(view: TextView, item: BillingItem) {
        val priceDetail = item.priceInfo
        if (priceDetail == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = priceDetail.formattedPrice
        }
    }

    private fun onRestoreClick() {
        // Asks for existing "subs" purchases and passes the result to SubsRestoreCallback.
        GoogleBillingManager.getInstance()
            ?.queryInappPurchases("subs", null, SubsRestoreCallback())
    }

    // Shows the loading placeholders until the prices are known, then fills in the prices.
    private fun refreshUi() {
        // Runs on the main thread because it touches views and is reached from the billing query
        // callback. Every call also logs another redeem-show event.
        MainHandler.runOnMainThread {
            logRedeemShow()
            // The loading state depends only on whether weeklyFiveOffProduct has price info, and
            // this holds in both count branches.
            if (ProDialogManager.weeklyFiveOffProduct.priceInfo == null) {
                binding.progressBar1.visibility = View.VISIBLE
                binding.textCount1.visibility = View.GONE
                binding.layoutCard1.visibility = View.GONE
                binding.layoutTimer.visibility = View.GONE
                binding.layoutCard2.visibility = View.GONE
                binding.imageIcon2.visibility = View.GONE
                binding.imageIcon1.visibility = View.GONE
                binding.imageIcon3.visibility = View.GONE

                binding.progressBar3.visibility = View.VISIBLE
                binding.progressBar2.visibility = View.VISIBLE
                binding.progressBar4.visibility = View.VISIBLE
            } else {
                binding.progressBar1.visibility = View.GONE
                binding.textCount1.visibility = View.VISIBLE
                binding.layoutCard1.visibility = View.VISIBLE
                binding.layoutTimer.visibility = View.VISIBLE
                binding.layoutCard2.visibility = View.VISIBLE
                binding.imageIcon2.visibility = View.VISIBLE
                binding.imageIcon1.visibility = View.VISIBLE
                binding.imageIcon3.visibility = View.VISIBLE

                binding.progressBar3.visibility = View.GONE
                binding.progressBar2.visibility = View.GONE
                binding.progressBar4.visibility = View.GONE
            }
            if (AppStats.getSubCount() == 1) {
                bindPrice(binding.textCount3, ProDialogManager.weeklyFiveOffProduct)
                bindPrice(binding.textCount2, ProDialogManager.monthlyFiveOffProduct)
                bindPrice(binding.textCount4, ProDialogManager.annuallyBuyProduct)
            } else {
                bindPrice(binding.textCount3, ProDialogManager.weeklyTwoProduct)
                bindPrice(binding.textCount2, ProDialogManager.monthlySevenOffProduct)
                bindPrice(binding.textCount4, ProDialogManager.yearlySevenOffProduct)
            }
            // The tvPriceDel views always show the regular pro products, whatever the count.
            bindPrice(binding.tvPriceDelWeekly, ProDialogManager.weeklyProProduct)
            bindPrice(binding.tvPriceDelMonthly, ProDialogManager.monthlyProProduct)
            bindPrice(binding.tvPriceDelYearly, ProDialogManager.yearlyProProduct)
        }
    }

    /**
     * Removes the listener that onPurchaseClick passed to purchase(), after the dialog is
     * dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        GoogleBillingManager.getInstance()?.removeListener(purchaseListener)
    }

    /**
     * A successful result queries the product details again, which refreshes the prices and logs
     * the show event again.
     */
    override fun onResult(isSuccess: Boolean) {
        if (isSuccess) {
            observeSubs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private inner class OfferPurchaseListener : PurchaseListener {

        /**
         * Shows the purchase_failed toast and closes the dialog. When called off the main thread,
         * the same work is posted to the main handler.
         */
        override fun onSubscribe(sku: BillingItem) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context, R.string.purchase_failed, Toast.LENGTH_LONG).show()
                dismiss()
            } else MainHandler.getInstance().post(PurchaseFailureRunnable(this@LimitedTimeOfferDialog))
        }

        override fun onPurchaseFail(response: Int) {

        }

        /**
         * Always returns true.
         */
        override fun onConsume(sku: BillingItem): Boolean {
            return true
        }

        inner class PurchaseFailureRunnable(private val dialog: LimitedTimeOfferDialog) : Runnable {
            override fun run() {
                Toast.makeText(dialog.context, R.string.purchase_failed, Toast.LENGTH_LONG).show()
                dialog.dismiss()
            }
        }
    }

    // The restored purchases are checked but not acted on.
    class SubsRestoreCallback : QueryCallback {
        override fun onResult(result: Result<*>) {
            if (result.isSuccess) {
                if ((result.getOrNull() as Collection<*>?)?.isNotEmpty() == true) {

                }
            }
        }

    }
}
