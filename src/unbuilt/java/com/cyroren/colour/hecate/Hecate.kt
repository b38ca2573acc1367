/*
 * Decides whether a one-day subscription sale is running and shows a popup that offers it. The
 * outer class keeps a sale state in shared preferences: 0 means not started, 1 means running and 2
 * means ended. It picks one of three sale SKUs using remote weights, and it times the sale window
 * from a stored start timestamp. test() runs on the IO scheduler and sets saleSku, saleActive and
 * lastPromptTime. The nested popup then reads these to draw a countdown and to query prices from
 * the billing manager.
 */
package com.cyroren.colour.hecate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.creative.sandbox.number.drawning.coloring.R
import com.ew.sdk.SDKAgent
import com.cyroren.colour.App
import com.cyroren.colour.ad.jsonbean.SaleWeight
import com.cyroren.colour.common.ui.text.HtmlText
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.share.action.popup.BasePopupWindow
import com.cyroren.colour.share.constant.SaleSkus
import com.cyroren.colour.utils.PathUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.solvino.common.util.DimenUtils
import java.io.File
import java.io.FileFilter
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * taskPostClose is run by expire() after the ended state has been saved.
 */
class Hecate(context: Context, private val taskPostClose: () -> Unit) {

    private val prefs = context.getSharedPreferences("BOaxW", Context.MODE_PRIVATE)
    private val archiveDir: String = PathUtils.getArchiveFolder()

    /**
     * Written by test() on an IO thread and read by the popup on the main thread.
     */
    @Volatile
    var saleSku: String? = null
    @Volatile var saleActive = false
        private set
    /**
     * Start time of the sale in epoch milliseconds, copied from preferences by loadState(). The
     * popup subtracts it to get the remaining seconds.
     */
    private var lastPromptTime = 0L
    /**
     * Holds the result of the most recent test() run, and is reset to false each time a run
     * starts.
     */
    var checking = false
    @Volatile
    var dismissed = false
        set(dismissed) {
            field = dismissed
            if (!field) {
                prefs.edit().putBoolean("4aL8p", true).apply()
            }
        }

    init {
        initInstallTime()
    }

    /**
     * Checks run in order: VIP users stop at once, then the disabled flag, then the stored state.
     * The returned Disposable lets the caller cancel the background work.
     */
    fun test(): Disposable {
        return Observable.fromCallable {
            checking = false
            if (App.getInstance().isVip()) return@fromCallable true

            val state = prefs.getInt("AI6iN", 0)

            if (prefs.getBoolean("mbLKe", false)) {
                prefs.edit().putInt("AI6iN", 2)
                return@fromCallable true
            }

            if (state == 0) {
                val sku = pickSaleSkuInternal()
                // A sale starts only in state 0, and only when a SKU was picked and enough
                // archives exist. The timestamp and state 1 are saved before loadState(), so
                // loadState() sees a fresh start and sets saleActive.
                if (sku != null && canShowInternal() && hasEnoughArchives()) {
                    prefs.edit().apply {
                        putLong("iuBP7", System.currentTimeMillis())
                        putInt("AI6iN", 1)
                        apply()
                    }
                    loadState()
                    saleSku = sku
                    return@fromCallable true
                }
                return@fromCallable false
            } else if (state == 1) {
                // In state 1 the cached pick is normally found again, so the same SKU comes back
                // as when the sale started.
                saleSku = pickSaleSkuInternal()
                loadState()
            }
            // State 2 reaches this line without touching saleSku or saleActive.
            return@fromCallable true
        }.subscribeOn(Schedulers.io())
            .subscribe({ show ->
                checking = show
            }, Throwable::printStackTrace)
    }

    fun disableSale() {
        // Sets both the flag and state 2, so later test() runs return early.
        prefs.edit().putBoolean("mbLKe", true).putInt("AI6iN", 2).apply()
    }

    private fun hasEnoughArchives(): Boolean {
        // Counts the files that ArchiveFileFilter accepts; at least three are needed to start a
        // sale.
        return File(archiveDir).listFiles(ArchiveFileFilter).size >= 3
    }

    private fun canShowInternal(): Boolean = true

    private fun pickSaleSkuInternal(): String? {
        // An earlier pick is stored as the hashCode of its SKU string and matched against the
        // first three SKUs.
        val ssku = prefs.getInt("4TjTN", 0)
        if (ssku != 0) {
            if (ssku == SaleSkus.ARR[0].hashCode()) return SaleSkus.ARR[0]
            if (ssku == SaleSkus.ARR[1].hashCode()) return SaleSkus.ARR[1]
            if (ssku == SaleSkus.ARR[2].hashCode()) return SaleSkus.ARR[2]
        }
        // If the remote parameter is missing or can't be parsed, the result is null and no sale
        // starts.
        val online = SDKAgent.getOnlineParam("sale_weight") ?: return null
        val sw = try {
            Gson().fromJson(online, SaleWeight::class.java)
        } catch (e: Exception) {
            return null
        }
        val s = sw.sum
        val weights = arrayOf(sw.sale80 / s, sw.sale70 / s, sw.sale60 / s)
        // Math.random() is in [0,1), so score runs from 1 to 1000 inclusive.
        var score = (Math.random() * 1000.0 + 1.0).toInt()
        // Weighted random pick: walk the weights until the score falls inside one of them
        for (index in weights.indices) {
            // Each weight becomes a band out of 1000. For example, weights 0.5, 0.25 and 0.25 give
            // bands of 500, 250 and 250. A score of 600 passes the first band, drops to 100, and
            // lands in index 1.
            val weight = 1000 * weights[index]
            if (weight >= score) {
                // The pick is cached so that later calls return the same SKU.
                prefs.edit().putInt("4TjTN", SaleSkus.ARR[index].hashCode()).apply()
                return SaleSkus.ARR[index]
            }
            score -= weight.toInt()
        }
        // Reached when the bands sum to less than the score, for example when every weight is
        // zero.
        return null
    }

    private fun initInstallTime() {
        // The install time is written only on the first construction, when no value is stored.
        val installTime = prefs.getLong("qzKWO", 0L)
        if (installTime == 0L) {
            prefs.edit().putLong("qzKWO", System.currentTimeMillis()).apply()
        }
    }

    private fun loadState() {
        if (prefs.getInt("AI6iN", 0) != 1) saleActive = false
        lastPromptTime = prefs.getLong("iuBP7", 0L)
        // The sale stays active for timeLimit ms after its start. A start 10 hours ago gives
        // 36,000,000 < 86,400,000, so it is active. A start 25 hours ago ends the sale with state
        // 2.
        if (System.currentTimeMillis() - lastPromptTime < timeLimit && lastPromptTime > 0) {
            saleActive = true
            if (!prefs.getBoolean("4aL8p", false)) {
                dismissed = true
            }
        } else {
            saleActive = false
            prefs.edit().putInt("AI6iN", 2).apply()
        }
    }

    fun expire() {
        prefs.edit().putInt("AI6iN", 2).apply()
        saleActive = false
        taskPostClose()
    }

    /**
     * Popup that shows the sale price, the discount and a live countdown on the buy button.
     */
    open class PopupWindow(activity: GodActivity, private val hecate: Hecate) : BasePopupWindow<ConstraintLayout>(activity, R.layout.popup_sale), SkuDetailsResponseListener {

        private val activity: GodActivity
        private val buyNowText: String
        private lateinit var saleOffText: TextView
        private lateinit var salePriceText: TextView
        private lateinit var saleLineText: TextView
        private lateinit var buyBtn: Button
        /**
         * The countdown Handler: each TIMER message reposts itself one second later until time
         * runs out or the popup is dismissed.
         */
        private var mH: Handler by Delegates.notNull()

        init {
            this.activity = activity
            buyNowText = activity.getString(R.string.buy_now)
            mH = Handler(Handler.Callback { msg ->
                when (msg.what) {
                    TIMER -> {
                        // Remaining seconds of the 24-hour window. One hour elapsed gives 82,800
                        // s, shown as "23:0:0" because the fields are not zero-padded.
                        val t = (86400000 - System.currentTimeMillis() + hecate.lastPromptTime) / 1000
                        // Once time has run out, the sale is expired and the popup closes without
                        // reposting TIMER.
                        if (t < 0) {
                            hecate.expire()
                            dismiss()
                            return@Callback true
                        }
                        buyBtn.text = HtmlText.fromHtml("$buyNowText<br/><small>${t/3600}:${(t%3600)/60}:${t%60}</small>")
                        mH.sendEmptyMessageDelayed(TIMER, 1000)
                    }
                }
                false
            })
            buyBtn.setOnClickListener {
                if (hecate.saleSku != null) {
                    val bm = App.getInstance().getBillingManager()
                    bm.launchSubscription(mActivity, hecate.saleSku!!)
                }
            }
        }

        override fun dismiss() {
            // Removing pending TIMER messages stops the countdown from updating a closed window.
            mH.removeMessages(TIMER)
            super.dismiss()
        }

        override fun bindViews() {
            saleOffText = findViewById(R.id.popupSaleOff)
            salePriceText = findViewById(R.id.popupSalePrice)
            saleLineText = findViewById(R.id.popupLineSalePrice)
            saleLineText.paint.flags = saleLineText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            buyBtn = findViewById(R.id.popupSaleBuy)
        }

        @SuppressLint("SetTextI18n")
        open fun show(parent: View) {
            super.show(parent, DimenUtils.dpToPx(300f), DimenUtils.dpToPx(437f))
            mH.obtainMessage(TIMER)
            // Starts the countdown at once, without waiting for the first one-second delay.
            mH.sendEmptyMessage(TIMER)
            val bm = App.getInstance().getBillingManager()
            // Queries both the sale SKU and "monthly_pro" so the discount can be worked out.
            // saleSku must be non-null here.
            bm.querySkuDetailsAsync(listOf(hecate.saleSku!!, "monthly_pro"), this, "subs")
        }

        /**
         * Same as show() but without the price query. Touches are ignored for the first second
         * after showing.
         */
        fun showWithDelay(parent: View) {
            super.show(parent, DimenUtils.dpToPx(300f), DimenUtils.dpToPx(437f))
            mH.obtainMessage(TIMER)
            mH.sendEmptyMessage(TIMER)
            touchListener.enabled = false
            Handler().postDelayed({
                touchListener.enabled = true
            }, 1000)
        }

        @SuppressLint("SetTextI18n")
        override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: MutableList<SkuDetails>?) {
            // 0: OK
            if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size >= 2) {
                val salePrice: Double
                val monthlyPrice: Double
                val s: String
                // The code does not rely on the order of the results; it checks which entry is the
                // monthly SKU.
                if (skuDetailsList[0].sku == "monthly_pro") {
                    salePrice = skuDetailsList[1].priceAmountMicros.toDouble() / 1_000_000
                    monthlyPrice = skuDetailsList[0].priceAmountMicros.toDouble() / 1_000_000
                    s = skuDetailsList[1].price
                } else {
                    monthlyPrice = skuDetailsList[1].priceAmountMicros.toDouble() / 1_000_000
                    salePrice = skuDetailsList[0].priceAmountMicros.toDouble() / 1_000_000
                    s = skuDetailsList[0].price
                }
                // Compares the sale price with twelve monthly payments. A sale price of 29.99 and
                // a monthly price of 4.99 give 100 − 50.08 = 49.92, truncated to "49% OFF".
                saleOffText.text = (100 - salePrice / monthlyPrice / 12 * 100).toInt().toString() + "% OFF"
                saleLineText.text = skuDetailsList[0].c() + "$" + monthlyPrice * 12
                salePriceText.text = s
                // Refreshes the countdown at once, using the same formula as the TIMER handler.
                val t = (86400000 - System.currentTimeMillis() + hecate.lastPromptTime) / 1000
                buyBtn.text = HtmlText.fromHtml("$buyNowText<br/><small>${t/3600}:${(t%3600)/60}:${t%60}</small>")
            } else {
                // -1: service disconnected, retry later
                if (responseCode == -1) {
                    // Retries the query after 3 seconds on the main thread. The subscription is
                    // added to the activity's disposables.
                    try {
                        activity.disposables.add(
                            Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    val bm = App.getInstance().getBillingManager()
                                    bm.querySkuDetailsAsync(listOf(hecate.saleSku!!, "monthly_pro"), this, "subs")
                                }, Throwable::printStackTrace)
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        companion object {

            private const val TIMER = 1
        }

    }

    private object ArchiveFileFilter : FileFilter {

        override fun accept(pathname: File): Boolean {
            // Accepts only regular files whose path ends in 'r' and that are larger than 1800
            // bytes.
            return pathname.isFile && pathname.absolutePath.last() == 'r' && pathname.length() > 1800
        }
    }

    companion object {
        /**
         * 24 hours in milliseconds. The popup's countdown uses the same literal value.
         */
        private const val timeLimit = 86400000
    }

}
