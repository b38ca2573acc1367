/*
 * Decides which paid-feature upsell dialog to show, and when. Every public entry point except
 * showNoMoreAdsIfPending returns early, or runs its callback directly, when
 * App.app.isConsentGranted() is true. One-shot preference flags stop repeat dialogs.
 * showSurveyOrFirstStartDialog either shows the survey, whose answers are logged before
 * showTrialQueryDialog runs, or calls queryFirstStartSubscription. That method raises the AppStats
 * sub count from the purchase history and then hands off to showFirstStartSubscriptionDialog.
 * Billing callbacks may arrive off the main thread, so dialogs are posted to MainHandler in that
 * case. The two NoMoreAds flags are shared state, read and cleared by the NoMoreAds methods.
 */
package com.ixtafen.number.draw.core

import analytics2.AppStats
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import billing.BillingItem
import billing.GoogleBillingManager
import billing.QueryCallback
import com.android.billingclient.api.PurchaseHistoryRecord
import com.ixtafen.lib.log.IxtafenLog
import com.ixtafen.number.draw.ai.AiSurveyDialog
import com.ixtafen.number.draw.dialog.AllMusicUnlockedDialog
import com.ixtafen.number.draw.dialog.BestConditionsDialog
import com.ixtafen.number.draw.dialog.FirstStartHasTrialDialog
import com.ixtafen.number.draw.dialog.FirstStartNotTrialDialog
import com.ixtafen.number.draw.dialog.ImportPicturesDialog
import com.ixtafen.number.draw.dialog.NoMoreAdsDialog
import com.ixtafen.number.draw.dialog.NoWatermarkDialog
import com.ixtafen.number.draw.dialog.UnlockAllPalettesDialog
import com.ixtafen.number.draw.dialog.UnlockAllPicDialog
import com.ixtafen.number.draw.dialog.WhyDidCancelVipDialog
import com.ixtafen.number.draw.share.action.VipDialogHelper
import com.ixtafen.number.draw.utils.LogEvent
import env.AppEnv
import app.support.MainHandler
import org.json.JSONObject
import prefs.PrefsHelper
import survey.SurveyQuestions

/**
 * 专业版（Pro）订阅弹窗管理器
 * 定义订阅商品，并统一管理 Pro 相关的弹窗展示
 */
object ProDialogManager {

    // ========== 产品ID定义 ==========
    @JvmStatic
    val weeklyFiveOffProduct = BillingItem("nodraw_weekly_5off", 2.99, false)
    /**
     * These catalogue entries are exposed to Java as static fields; the third constructor argument
     * is true only for the three 14free items and weekly_pro.
     */
    @JvmStatic
    val monthlyFiveOffProduct = BillingItem("nodraw_moonly_5off", 4.99, false)
    @JvmStatic
    val annuallyBuyProduct = BillingItem("nodraw_annually_buy", 39.99, false)
    @JvmStatic
    val weeklyFreeTrialProduct = BillingItem("nodraw_weekly_14free", 5.99, true)
    @JvmStatic
    val monthlyFreeTrialProduct = BillingItem("nodraw_moonly_14free", 9.99, true)
    @JvmStatic
    val yearlyFreeTrialProduct = BillingItem("nodraw_yearly_14free", 79.99, true)
    @JvmStatic
    val weeklyMonthlyProduct = BillingItem("nodraw_weekly_monthly", 0.99, false)
    @JvmStatic
    val monthlyMonthlyProduct = BillingItem("nodraw_moonly_monthly", 0.99, false)
    @JvmStatic
    val annuallyMonthlyProduct = BillingItem("nodraw_annually_monthly", 0.99, false)
    @JvmStatic
    val weeklyTwoProduct = BillingItem("nodraw_weekly_2", 3.99, false)
    @JvmStatic
    val monthlySevenOffProduct = BillingItem("nodraw_monthly_7off", 6.99, false)
    @JvmStatic
    val yearlySevenOffProduct = BillingItem("nodraw_yearly_7off", 59.99, false)
    /**
     * weeklyProProduct is the only item whose offerPriceMap is read here; both first-start dialog
     * paths use it to choose between the trial and no-trial dialogs.
     */
    @JvmStatic
    val weeklyProProduct = BillingItem("weekly_pro", 5.99, true)
    @JvmStatic
    val monthlyProProduct = BillingItem("monthly_pro", 9.99, false)
    @JvmStatic
    val yearlyProProduct = BillingItem("yearly_pro", 79.99, false)

    /**
     * Holds the IDs of the first nine BillingItems above as plain strings, so changing an item's
     * ID does not update this list. A history with only nodraw_weekly_2 or the 7off items does not
     * match.
     */
    private val nodrawProductIds = arrayOf(
        "nodraw_weekly_5off",
        "nodraw_moonly_5off",
        "nodraw_annually_buy",
        "nodraw_weekly_14free",
        "nodraw_moonly_14free",
        "nodraw_yearly_14free",
        "nodraw_weekly_monthly",
        "nodraw_moonly_monthly",
        "nodraw_annually_monthly"
    )

    /** 标记当前是否处于需要抑制 NoMoreAds 弹窗的上下文（例如 BestConditions 引导页）。 */
    @JvmStatic
    var suppressNoMoreAds = false

    /** 标记当前是否有待显示的 NoMoreAds 弹窗。 */
    @JvmStatic
    var pendingNoMoreAds = false

    /**
     * Clears the flag without showing anything; the only other reset is the one-time consumption
     * inside showNoMoreAdsDialog.
     */
    @JvmStatic
    fun clearSuppressNoMoreAds() {
        suppressNoMoreAds = false
    }

    /**
     * The flag defaults to true and is written false before the dialog shows, so only the first
     * call shows it. When consent is granted, the preference is left untouched and stays
     * available.
     */
    @JvmStatic
    fun showFirstStartMusicDialog(context: Context) {
        if (App.app.isConsentGranted()) return
        if (PrefsHelper.getBoolean("app_can_show_first_start_setting_music_dialog", true)) {
            PrefsHelper.putDefault("app_can_show_first_start_setting_music_dialog", false)
            AllMusicUnlockedDialog(context).show()
        }
    }

    /**
     * Sets suppressNoMoreAds before showing, so the next single showNoMoreAdsDialog call is
     * swallowed. On the consent path the flag is not set and the callback never runs.
     */
    @JvmStatic
    fun showBestConditionsDialog(context: Context, callback: () -> Unit) {
        if (App.app.isConsentGranted()) return
        suppressNoMoreAds = true
        BestConditionsDialog(context)
            .setOnConfirm(callback)
            .show()
    }

    /**
     * Returns false only on the consent path. It returns true both when the dialog is shown and
     * when callback runs at once on later calls. In the dialog case, callback runs only if the
     * user taps import.
     */
    @JvmStatic
    fun showImportPicturesDialogIfFirst(context: Context, callback: () -> Unit): Boolean {
        if (App.app.isConsentGranted()) {
            callback()
            return false
        }
        return if (PrefsHelper.getBoolean("app_can_show_first_import_pic_dialog", true)) {
            PrefsHelper.putDefault("app_can_show_first_import_pic_dialog", false)
            ImportPicturesDialog(context)
                .setOnImportClick { callback() }
                .show()
            true
        } else {
            callback()
            true
        }
    }

    @JvmStatic
    fun showNoMoreAdsDialog(context: Activity, callback: () -> Unit = {}) {
        if (App.app.isConsentGranted()) return
        // Suppression is one-shot: it swallows exactly one call and resets, so a second call shows
        // the dialog.
        if (suppressNoMoreAds) {
            suppressNoMoreAds = false
            return
        }
        // Finishing or destroyed activities are skipped on both paths. A call from a background
        // thread is posted to the main handler, because dialogs must be shown on the UI thread.
        if (!context.isFinishing && !context.isDestroyed) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                NoMoreAdsDialog(context).setCallback { callback() }.show()
            } else {
                MainHandler.getInstance().post {
                    NoMoreAdsDialog(context).setCallback { callback() }.show()
                }
            }
        }
    }

    /**
     * Has no one-shot flag, so the dialog shows on every call unless consent is granted.
     */
    @JvmStatic
    fun showNoWatermarkDialog(context: Context, callback: () -> Unit) {
        if (App.app.isConsentGranted()) return
        NoWatermarkDialog(context)
            .setCallback(callback)
            .show()
    }

    @JvmStatic
    fun showSurveyOrFirstStartDialog(activity: AppCompatActivity) {
        // The survey is disabled before it is created, so it is offered at most once. That path
        // ends in showTrialQueryDialog via submitSurveyAnswers and never calls
        // queryFirstStartSubscription.
        if (AppEnv.instance.isSurveyEnabled() && AppStats.canShowNewQuestion()) {
            AppStats.disableNewQuestion()
            val fm = activity.supportFragmentManager
            AiSurveyDialog.create(fm) { answers ->
                submitSurveyAnswers(activity, answers)
            }
            return
        }
        queryFirstStartSubscription(activity)
    }

    /** 将问卷答案映射为选项字母，拼为字符串后上报并继续流程。 */
    private fun submitSurveyAnswers(activity: AppCompatActivity, answers: Map<Int, Any?>) {
        // Answers for unknown question IDs are skipped. Option IDs map to letters by index from 65
        // ('A'). For example, a String matching option index 2 gives "C", and a list matching
        // indices 3 and 0 gives "AD" after sorting. Unmatched IDs are dropped, and other answer
        // types become "".
        val questions = SurveyQuestions.buildQuestions(activity)
        val resultMap = LinkedHashMap<String, String>()
        answers.forEach { (questionId, answer) ->
            val question = questions.find { it.id == questionId } ?: return@forEach
            val value = when (answer) {
                is String -> {
                    val index = question.options.indexOfFirst { it.id == answer }
                    if (index >= 0) (65 + index).toChar().toString() else ""
                }
                is List<*> -> {
                    val selectedIds = answer.filterIsInstance<String>()
                    val letters = selectedIds.mapNotNull { id ->
                        question.options.indexOfFirst { it.id == id }
                            .takeIf { it >= 0 }
                            ?.let { (65 + it).toChar() }
                    }
                    letters.sorted().joinToString("")
                }
                else -> ""
            }
            resultMap[questionId.toString()] = value
        }
        // The LinkedHashMap keeps the iteration order of answers, so the logged JSON might look
        // like {"1":"C","2":"AD"}, keyed by question ID strings.
        val resultString = JSONObject(resultMap).toString()
        LogEvent.onEventValue(
            "survey",
            mapOf("target_key" to "submit_survey_1005", "target_id" to resultString)
        )
        showTrialQueryDialog(activity)
    }

    /**
     * A sub count of 0 shows the first-start hook once, then the VIP dialog on later calls. Any
     * nonzero count goes to WhyDidCancelVipDialog.tryShow instead.
     */
    private fun showFirstStartSubscriptionDialog(context: Activity) {
        val googleBilling = GoogleBillingManager.getInstance()
        IxtafenLog.i { "【首次启动订阅弹窗】订阅购买次数:${AppStats.getSubCount()}" }
        if (AppStats.getSubCount() == 0) { //是否显示首次启动钩子
            if (PrefsHelper.getBoolean("app_can_show_first_start_app_dialog", true)) {
                // The flag is cleared before the async query returns, so the hook is used up even
                // if the query never calls back.
                PrefsHelper.putDefault("app_can_show_first_start_app_dialog", false)
                IxtafenLog.i { "开始查询价格详情" }
                googleBilling?.queryProductDetails("subs", object : QueryCallback {
                    // The result argument is not inspected; the choice rests only on what
                    // weeklyProProduct.offerPriceMap holds when the callback runs.
                    override fun onResult(result: Result<Any?>) {
                        //兼容有试用和无试用两种情况
                        var hasSeeking = false
                        // Each loop pass overwrites hasSeeking, so the last entry visited decides.
                        // For offers priced 0 then 5990000 micros, the result is false. A null map
                        // also gives false, which leads to the no-trial dialog.
                        if (weeklyProProduct.offerPriceMap != null) {
                            for (key in weeklyProProduct.offerPriceMap!!.keys) {
                                hasSeeking = weeklyProProduct.offerPriceMap!![key]!!.priceAmountMicros == 0L
                            }
                        }
                        // This read-only copy is what the posted Runnable captures.
                        val finalHasSeeking = hasSeeking
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            if (finalHasSeeking) {
                                IxtafenLog.i { "查询价格详情成功:可试用" }
                                FirstStartHasTrialDialog(context).show()
                            } else {
                                IxtafenLog.i { "查询价格详情成功:不可试用" }
                                FirstStartNotTrialDialog(context).show()
                            }
                        } else {
                            MainHandler.getInstance().post(Runnable {
                                if (finalHasSeeking) {
                                    IxtafenLog.i { "查询价格详情成功:可试用" }
                                    FirstStartHasTrialDialog(context).show()
                                } else {
                                    IxtafenLog.i { "查询价格详情成功:不可试用" }
                                    FirstStartNotTrialDialog(context).show()
                                }
                            })
                        }
                    }
                })
            } else {
                // Reached once the first-start hook is used up, whether by the branch above or by
                // showTrialQueryDialog.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    VipDialogHelper.showVipDialog(context)
                } else {
                    MainHandler.getInstance().post {
                        VipDialogHelper.showVipDialog(context)
                    }
                }
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WhyDidCancelVipDialog.tryShow(context)
            } else {
                MainHandler.getInstance().post {
                    WhyDidCancelVipDialog.tryShow(context)
                }
            }
        }
    }

    /**
     * 查询已订阅商品,判断是否属于"老客户"/是否购买过第一轮订阅挽回商品,
     * 然后结合订阅购买次数决定进入哪一类首次启动付费弹窗（见 showFirstStartSubscriptionDialog）。
     */
    @JvmStatic
    fun queryFirstStartSubscription(context: Activity) {
        if (App.app.isConsentGranted()) return
        // The sub count goes from 0 to 1 if any subscription history exists. It then goes from 1
        // to 2 if that history has a nodraw product. For example, a count of 0 with
        // nodraw_weekly_5off in the history ends at 2, while history with only yearly_pro ends at
        // 1. Counts of 2 or more are not changed.
        val googleBilling = GoogleBillingManager.getInstance()
        if (googleBilling != null) {
            googleBilling.queryPurchaseHistory("subs", object : QueryCallback {
                override fun onResult(result: Result<Any?>) {
                    if (result.isSuccess) {
                        @Suppress("UNCHECKED_CAST")
                        val historySubs = result.getOrNull() as List<PurchaseHistoryRecord>?
                        if (historySubs != null && historySubs.isNotEmpty()) {
                            if (AppStats.getSubCount() == 0) {
                                IxtafenLog.i { "【首次启动订阅弹窗】存在已购买的订阅商品，属于是老客户了" }
                                AppStats.incrementSubCount() //证明是老客户
                            }
                            if (containsNodrawProduct(historySubs)) {
                                IxtafenLog.i { "【首次启动订阅弹窗】已购买过第一轮订阅挽回商品" }
                                if (AppStats.getSubCount() == 1) {
                                    AppStats.incrementSubCount() //证明购买过第一轮挽回订阅商品
                                }
                            }
                        }
                    }
                    // Runs whether the query succeeded or not. Failed or empty history leaves the
                    // count unchanged, and any count raised above makes the dialog go to the
                    // cancellation-reason path.
                    showFirstStartSubscriptionDialog(context)
                }
            })
        } else {
            IxtafenLog.i { "【首次启动订阅弹窗】googleBilling==null" }
            // With no billing instance, the dialog choice runs on the stored sub count alone.
            showFirstStartSubscriptionDialog(context)
        }
    }

    @JvmStatic
    fun showUnlockAllPalettesDialog(context: Context, callback: () -> Unit) {
        if (App.app.isConsentGranted()) return
        UnlockAllPalettesDialog(context)
            .setCallback(callback)
            .show()
    }

    /**
     * This is a one-shot flag like the music dialog's. The consent path leaves the preference
     * unset.
     */
    @JvmStatic
    fun showUnlockAllPicDialog(context: Context) {
        if (App.app.isConsentGranted()) return
        if (PrefsHelper.getBoolean("app_can_show_unlock_all_pic_dialog", true)) {
            PrefsHelper.putDefault("app_can_show_unlock_all_pic_dialog", false)
            UnlockAllPicDialog(context).show()
        }
    }

    // ========== 辅助方法 ==========
    private fun containsNodrawProduct(purchaseHistorySubs: List<PurchaseHistoryRecord>): Boolean {
        // A record may list several products; the method returns true on the first product ID
        // found in nodrawProductIds.
        for (i in purchaseHistorySubs) {
            for (p in i.products) {
                if (p in nodrawProductIds) return true
            }
        }
        return false
    }

    // ========== NoMoreAds 弹窗控制 ==========

    /** 若有待显示的 NoMoreAds 弹窗则展示。 */
    fun showNoMoreAdsIfPending(context: Activity) {
        // The flag is cleared before showing, so each pending request yields one dialog. Unlike
        // showNoMoreAdsDialog, this method reads neither consent nor suppressNoMoreAds, and it
        // never posts to the main thread.
        if (pendingNoMoreAds) {
            pendingNoMoreAds = false
            NoMoreAdsDialog(context).show()
        }
    }

    fun showTrialQueryDialog(context: Context) {
        if (App.app.isConsentGranted()) return
        // The stats are recorded before the billing check. When GoogleBillingManager.getInstance() is
        // null they are still recorded, but no dialog is shown.
        AppStats.recordWhyCancelShown()
        AppStats.postponeWhyCancel()
        val googleBilling = GoogleBillingManager.getInstance()
        if (googleBilling != null) {
            // Marks the first-start hook as used, so a later showFirstStartSubscriptionDialog with
            // a zero count shows the VIP dialog instead of querying again.
            PrefsHelper.putDefault("app_can_show_first_start_app_dialog", false)
            IxtafenLog.i { "开始查询价格详情" }
            googleBilling.queryProductDetails("subs", object : QueryCallback {
                override fun onResult(result: Result<Any?>) {
                    //兼容有试用和无试用两种情况
                    var hasSeeking = false
                    // The last-entry rule applies here as in the first-start path: a zero-priced
                    // offer only counts if the loop visits it last.
                    if (weeklyProProduct.offerPriceMap != null) {
                        for (s in weeklyProProduct.offerPriceMap!!.keys) {
                            hasSeeking = weeklyProProduct.offerPriceMap!![s]!!.priceAmountMicros == 0L
                        }
                    }
                    val finalHasSeeking = hasSeeking
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (finalHasSeeking) {
                            IxtafenLog.i { "查询价格详情成功:可试用" }
                            FirstStartHasTrialDialog(context).show()
                        } else {
                            IxtafenLog.i { "查询价格详情成功:不可试用" }
                            FirstStartNotTrialDialog(context).show()
                        }
                    } else {
                        MainHandler.getInstance().post(Runnable {
                            if (finalHasSeeking) {
                                IxtafenLog.i { "查询价格详情成功:可试用" }
                                FirstStartHasTrialDialog(context).show()
                            } else {
                                IxtafenLog.i { "查询价格详情成功:不可试用" }
                                FirstStartNotTrialDialog(context).show()
                            }
                        })
                    }
                }
            })
        }
    }
}
