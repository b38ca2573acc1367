/*
 * Full-screen subscription dialog. On show it picks either a countdown discount view or a two- or
 * three-option plan view from Config flags, then fills in prices from each BillingItem's price
 * info as that info becomes known. initBilling draws what is already available and starts a
 * PriceRefreshTimer, which calls updatePriceDisplay on the UI thread until discountShown is set.
 * The purchase button also needs that flag. When the discount countdown finishes, it rotates
 * persisted Config counters, returns to the plan view and clears discountShown so the prices are
 * drawn again. dismiss stops the auto-scroll handler and both timers.
 */
package com.ixtafen.number.draw.modules.vip;

import me.solvino.common.function.DensityUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import analytics2.AdjustEventLogger;
import analytics2.AppStats;
import analytics2.PrefsUtil;
import billing.BillingItem;
import billing.GoogleBillingManager;
import billing.PriceInfo;
import com.ixtafen.number.draw.share.constant.Config;
import app.feedback.TouchFeedback;
import com.ixtafen.sdkx.SdkxKt;

import com.ixtafen.lib.log.IxtafenLog;
import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.ProDialogManager;
import com.ixtafen.number.draw.utils.LogEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Paywall dialog: picks subscription products from Config flags, shows cached prices as they
 * load, and runs the discount countdown.
 */
public class VipDialog2 extends AppCompatDialog implements View.OnClickListener, billing.PurchaseListener {

    /**
     * Shared static items. getProducts lists them with the ProDialogManager items. The price
     * readers below use only getPriceInfo/getOfferPriceMap, never these constructor numbers.
     */
    public static BillingItem monthlyTrialProduct = new BillingItem("monthly_new_try", 14.99d, false);
    /**
     * The yearly item is used in every mode: as the struck-through full price in the discount view
     * and as the yearly option in both plan layouts.
     */
    public static BillingItem yearlyProduct = new BillingItem("yearly_new", 46.99d, false);
    public static BillingItem weeklyTrialProduct = new BillingItem("weekly_new_try", 9.99d, false);
    public static BillingItem monthlyProduct = new BillingItem("monthly_new", 14.99d, false);
    /**
     * Config.current_Subscribe_Preferential_Type picks one of these three: 0 picks the first, 1
     * the second, and any other value the third.
     */
    public static BillingItem yearlyDiscountTry1Product = new BillingItem("yearly_discount_try_1", 36.99d, false);
    public static BillingItem yearlyDiscountTry2Product = new BillingItem("yearly_discount_try_2", 27.99d, false);
    public static BillingItem yearlyDiscountTry3Product = new BillingItem("yearly_discount_try_3", 18.99d, false);

    /**
     * Used for the format templates that the price and countdown texts are built from.
     */
    private String getStringRes(int i) {
        return getContext().getString(i);
    }

    /**
     * Read once at construction, unlike the Config.isConformDiscount() calls in show,
     * updatePriceDisplay and onClick, which pick up changes made while the dialog is open.
     */
    private final boolean discountEligible = Config.isConformDiscount(); // discount eligibility flag

    /**
     * Sent as the "subscription_from" entry of every purchase request.
     */
    private final String subscriptionSource;
    /**
     * This activity hosts the purchase flow, the network check and every PrefsUtil write in this
     * dialog.
     */
    private final Activity activity;
    private Indicator pageIndicator;
    private TextView promoText;
    private ViewPager viewPager;
    /**
     * The plan panels stay GONE until their price is known, and a loading spinner stands in for
     * each.
     */
    View yearlyDiscountPanel, monthlyDiscountPanel;
    View monthlyPanel, yearlyPanel, weeklyPanel;
    private TextView subtitleText, strikeThroughPriceText, trialPriceText, trialHintText, priceHintText, countdownText, purchaseDescriptionText;
    private Button purchaseButton;
    private ImageView leftBadge, rightBadge;
    private TextView statusText, freeTrialLabel, singleFirstLabel, singleMonthPriceText, singleMonthDescriptionText, singleMonthSavingText;
    private TextView singleYearPriceText, singleYearDescriptionText, singleYearSavingText;
    private TextView multiFirstLabel, multiFirstPriceText, multiFirstDescriptionText;
    private TextView yearlyPriceText, yearlyWeeklyPriceText, yearlyPercentText;
    private TextView monthlyDiscountPriceText, monthlyDiscountDescriptionText, monthlyDiscountPercentText;
    private Button singleFirstButton, singleSecondButton, multiFirstButton, multiSecondOptionButton, multiThirdButton;
    private View mainPanel, freeTrialPanel, singleOptionPanel,multiOptionPanel;

    /**
     * The meaning depends on the layout. In the three-option layout 0 is weekly trial, 1 is yearly
     * and 2 is monthly. In the two-option layout 0 is monthly trial and 1 is yearly. onClick turns
     * the value into a product.
     */
    private int selectedOption = 0;
    /**
     * Set when a "freetrial" offer is found. It makes selectOption write trial wording and stops
     * the yearly price from moving the selection to 1.
     */
    private boolean freeTrialSelected = false;
    /**
     * Set once the main price is drawn. While it is set, updatePriceDisplay returns at once, the
     * poll timer cancels itself and the purchase button works. The countdown's finish clears it
     * again.
     */
    private boolean discountShown = false;

    /**
     * Created in onCreate on the thread that builds the dialog, and used only for auto-scroll.
     */
    private Handler handler;
    /**
     * Both timers are nulled in dismiss, and startCountDown builds a countdown only while its
     * field is null.
     */
    private CountDownTimer discountCountDownTimer, subscriptionPollTimer;

    /**
     * Advances the pager one page past the current one and reposts itself after 2000 ms, so it
     * keeps running until restartAutoScroll or dismiss clears the handler's callbacks.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int nextIndex = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(nextIndex);
            pageIndicator.setPage(nextIndex);
            handler.postDelayed(autoScrollRunnable, 2000L);
        }
    };

    /**
     * Package-visible so PriceRefreshTimer can query product details through it. It stays null
     * when no manager instance exists, and then initBilling starts no polling.
     */
    GoogleBillingManager billingClient;
    /**
     * One spinner per price slot, shown while that slot's price info is still null.
     */
    ContentLoadingProgressBar yearlyLoading, monthlyLoading, weeklyLoading, yearlyDiscountLoading, monthlyDiscountLoading, discountLoading;
    private PurchaseListener purchaseListener;
    /**
     * Ensures the close-button cutout offset is applied only on the first focus change.
     */
    private boolean firstFocus = true;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public VipDialog2 setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
        return this;
    }

    /**
     * The transparent full-screen style and setupFullscreenWindow together make the layout cover
     * the whole display.
     */
    public VipDialog2(Activity context, String str) {
        super(context, R.style.Dialog_FullScreen_Transparent);
        activity = context;
        subscriptionSource = str;
    }

    /**
     * Builds a new array on each call. It is static, so product lists can be gathered without
     * creating a dialog.
     */
    public static BillingItem[] getProducts() {
        return new BillingItem[]{monthlyTrialProduct, yearlyProduct, weeklyTrialProduct, monthlyProduct, yearlyDiscountTry1Product, yearlyDiscountTry2Product, yearlyDiscountTry3Product, ProDialogManager.getWeeklyProProduct(), ProDialogManager.getMonthlyProProduct(), ProDialogManager.getYearlyProProduct(), ProDialogManager.getWeeklyFiveOffProduct(), ProDialogManager.getMonthlyFiveOffProduct(), ProDialogManager.getAnnuallyBuyProduct(), ProDialogManager.getWeeklyFreeTrialProduct(), ProDialogManager.getMonthlyFreeTrialProduct(), ProDialogManager.getYearlyFreeTrialProduct(), ProDialogManager.getWeeklyMonthlyProduct(), ProDialogManager.getMonthlyMonthlyProduct(), ProDialogManager.getAnnuallyMonthlyProduct(), ProDialogManager.getWeeklyTwoProduct(), ProDialogManager.getMonthlySevenOffProduct(), ProDialogManager.getYearlySevenOffProduct()};
    }

    // hide system bars and set status bar to white
    private void setupSystemBars(Window window) {
        // With decor fitting turned off, content draws under the system bars. The bars stay hidden
        // until a swipe shows them for a moment, and the white status bar colour is what appears
        // then.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat compat = new WindowInsetsControllerCompat(window, window.getDecorView());
        compat.hide(WindowInsetsCompat.Type.systemBars());
        compat.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        window.setStatusBarColor(Color.WHITE);
    }

    // reset subscription option panels
    private void resetOptionPanels() {
        // A subscribeABC above 1 selects the three-option panel, otherwise the two-option one.
        // Option 0 is then selected and both badges are cleared to transparent. Called by show in
        // plan mode and when the discount countdown finishes.
        if (Config.subscribeABC > 1) {
            multiOptionPanel.setVisibility(View.VISIBLE);
        } else {
            singleOptionPanel.setVisibility(View.VISIBLE);
        }
        selectOption(0);
        setOptionBackgrounds(0);
    }

    // configure fullscreen dialog window
    private void setupFullscreenWindow() {
        Window window = getWindow();
        // FLAG_LAYOUT_NO_LIMITS and the decor-fit change let the window extend under the bars and
        // the cutout.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowCompat.setDecorFitsSystemWindows(window, false);

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // The insets controller may be null, and in that case bar hiding is skipped while the
        // other settings still apply.
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insetsController.setAppearanceLightStatusBars(false);
        }
        // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        // Cutout modes exist only from API 28. The changed attributes take effect only when passed
        // back through setAttributes.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // A match-parent size, no dimming and a transparent background leave only the layout
        // visible. show calls this again after super.show so the settings hold once the window is
        // on screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // start billing and subscription polling
    private void initBilling() {
        // A null manager leaves billingClient null and skips both the price draw and the polling.
        GoogleBillingManager manager = GoogleBillingManager.Companion.getInstance();
        billingClient = manager;
        if (manager == null) return;
        // The purchases query passes null for both callbacks. Prices known at this point are drawn
        // at once, and polling then runs for 10 seconds at 2-second steps.
        manager.queryInappPurchases("subs", null, null);
        updatePriceDisplay();
        startSubscriptionPolling(10000L, 2000L);
    }

    /**
     * Overwrites the field without cancelling a running timer. PriceRefreshTimer.onFinish cancels
     * and clears the old one before calling this, and dismiss clears it.
     */
    void startSubscriptionPolling(long millisInFuture, long countDownInterval) {
        subscriptionPollTimer = new PriceRefreshTimer(this, millisInFuture, countDownInterval).start();
    }


    @Override
    public void onSubscribe(BillingItem item) {
        // onPurchaseSucceeded dismisses the dialog and shows a toast, so it is scheduled on the
        // Android main thread through RxAndroid. The counter and the period log run at once on the
        // calling thread.
        AppStats.incrementSubCount();
        AndroidSchedulers.mainThread().scheduleDirect(() -> VipDialog2.this.onPurchaseSucceeded());
        AdjustEventLogger.logSubscriptionPeriod(item.getProductId());
    }

    @Override
    public boolean onConsume(BillingItem item) {
        return false;
    }

    @Override
    public void onPurchaseFail(int reson) {
        // This Toast.makeText overload takes an int, so reson is looked up as a string resource
        // id.
        Toast.makeText(getContext(), reson, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        // handler comes from onCreate. Clearing all its callbacks stops the self-reposting
        // auto-scroll.
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
        // Nulling the timers lets a later show start fresh: startCountDown builds a new countdown
        // only when its field is null.
        if (subscriptionPollTimer != null) {
            subscriptionPollTimer.cancel();
            subscriptionPollTimer = null;
        }
        if (discountCountDownTimer != null) {
            discountCountDownTimer.cancel();
            discountCountDownTimer = null;
        }
    }

    private void onPurchaseSucceeded() {
        // dismiss runs first so both timers and the auto-scroll stop before the listener hears of
        // the purchase.
        dismiss();
        if (purchaseListener != null)
            purchaseListener.onSuccess();
        Toast.makeText(getContext(), R.string.success, Toast.LENGTH_LONG).show();
    }


    // start countdown for discount
    private void startCountDown(long countdown) {
        // countdown is the remaining time in ms. While a countdown exists, repeat calls do not
        // restart it. CountDownTimer calls onFinish at once when started with zero or less, so an
        // already expired discount ends immediately.
        Config.setLog("onCountDown==", countdown);
        if (discountCountDownTimer == null) {
            discountCountDownTimer = new CountDownTimer(countdown, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Object[] objArr = new Object[3];
                    // Splits the remaining ms into hours, minutes and seconds. Example: 3,725,000
                    // ms gives 1 hour with 125,000 left, then 2 minutes and 5 seconds, shown as
                    // "01:02:05". Hours are not capped, so 100 hours shows three digits.
                    int i = (int) (millisUntilFinished / 3600000);
                    long j = millisUntilFinished % 3600000;
                    objArr[0] = i;
                    objArr[1] = (int) (j / 60000);
                    objArr[2] = (int) ((j % 60000) / 1000);
                    String countdownValue = String.format("%02d:%02d:%02d", objArr);
                    // The time, with a leading space, is passed to String.format with the
                    // promo_countdown string.
                    countdownText.setText(String.format(getStringRes(R.string.promo_countdown), " " + countdownValue));
                }

                @Override
                public void onFinish() {
                    // Zeroing current_Data makes the next refreshDiscountState record a new start
                    // time, so the next countdown runs its full length.
                    Config.current_Data = 0L;
                    PrefsUtil.putLongPref(activity, "current_Data", Config.current_Data);
                    // A no-login user's flag is cleared once and persisted, so later discount
                    // views go on to the date-window branches of refreshDiscountState.
                    if (Config.isUserNoLogin) {
                        Config.isUserNoLogin = false;
                        PrefsUtil.putBooleanPref(activity, "isUserNoLogin", Config.isUserNoLogin);
                    } else {
                        // Each other finished countdown lowers show_Subscribe_Preferential. At 0
                        // or below it goes back to 2, and the preferential type moves from 0 to 1
                        // to 2 and then back to 0. Example: show 1 with type 2 becomes show 2 with
                        // type 0. The type picks the yearly discount item in updatePriceDisplay
                        // and onClick.
                        Config.isUserPreferential = true;
                        PrefsUtil.putBooleanPref(activity, "isUserPreferential", Config.isUserPreferential);
                        Config.show_Subscribe_Preferential--;
                        if (Config.show_Subscribe_Preferential <= 0) {
                            Config.show_Subscribe_Preferential = 2;
                            Config.current_Subscribe_Preferential_Type++;
                            if (Config.current_Subscribe_Preferential_Type >= 3) {
                                Config.current_Subscribe_Preferential_Type = 0;
                            }
                            PrefsUtil.putIntPref(activity, "current_Subscribe_Preferential_Type", Config.current_Subscribe_Preferential_Type);
                        }
                        PrefsUtil.putIntPref(activity, "show_Subscribe_Preferential", Config.show_Subscribe_Preferential);
                    }
                    // Hides the discount panel and restores the plan panels. discountShown is
                    // cleared because updatePriceDisplay returns at once while it is set, so the
                    // refresh redraws from the current Config state.
                    mainPanel.setVisibility(View.GONE);
                    resetOptionPanels();
                    Log.d("LDJ", "isConformDiscount()==" + Config.isConformDiscount() + "        Config.show_Subscribe_Preferential ==" + Config.show_Subscribe_Preferential);
                    discountShown = false;
                    updatePriceDisplay();
                }
            }.start();
        }
    }

    // set badge images for the discount type
    private void setOptionBackgrounds(int selected) {
        // Values 1 to 4 set the badge pair of the matching refreshDiscountState date window, and 0
        // clears both badges. The switch has no default, so any other value leaves the badges as
        // they were.
        switch (selected) {
            case 1:
                leftBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_i_m_badge));
                rightBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_o_m_badge));
                break;
            case 2:
                leftBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_i_w1_badge));
                rightBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_o_w1_badge));
                break;
            case 3:
                leftBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_i_w2_badge));
                rightBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_o_w2_badge));
                break;
            case 4:
                leftBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_i_y_badge));
                rightBadge.setBackgroundDrawable(getContext().getDrawable(R.drawable.discount_vip_o_y_badge));
                break;
            case 0:
                leftBadge.setBackgroundColor(Color.TRANSPARENT);
                rightBadge.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    // format remote price detail
    private String formatPrice(PriceInfo detail, double divisor) {
        // Converts micros to units and divides by divisor in float, then prints two decimals after
        // the currency symbol. Example: 52,000,000 micros with divisor 52 gives "1.00".
        // String.format with no Locale uses the device default, so the decimal separator follows
        // that setting.
        String amount = String.format("%.2f", (((float) detail.getPriceAmountMicros()) / 1000000.0f) / divisor);
        return detail.getCurrencySymbol() + amount;
    }

    // reset auto scroll handler
    private void restartAutoScroll() {
        // Removing every pending callback before reposting leaves a single scheduled scroll. show
        // and each page selection call this, so a manual swipe resets the 2-second wait.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(autoScrollRunnable, 2000L);
    }

    // configure discount start time and labels
    private void refreshDiscountState() {
        // The countdown start is recorded only when current_Data is 0 and is persisted, so the
        // remaining time survives new dialog instances until the countdown finishes and zeroes it.
        mainPanel.setVisibility(View.VISIBLE);
        if (Config.current_Data == 0L) {
            Config.current_Data = System.currentTimeMillis();
            PrefsUtil.putLongPref(activity, "current_Data", Config.current_Data);
            Config.festivalDiacountData = System.currentTimeMillis();
            PrefsUtil.putLongPref(activity, "festivalDiacountData", Config.festivalDiacountData);
        }
        // TouchFeedback is attached to the purchase button again on every call.
        TouchFeedback.attach(purchaseButton);
        // The branches are checked in order and the first match wins. No-login users come first
        // and use offer_totalTimeInMillis; every other branch uses festival_totalTimeInMillis. The
        // remaining time is the total minus the time since the recorded start. Example: a total of
        // 86,400,000 with 3,600,000 elapsed leaves 82,800,000 ms, which first shows "23:00:00".
        if (Config.isUserNoLogin) {
            statusText.setText(getStringRes(R.string.discount_no_login));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.subscribe_button_normal));
            // Only the no-login branch passes false to setDiscountType, so it is the only one that
            // stores the other discount_Preferential value.
            setDiscountType(false);
            startCountDown(Config.offer_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(0);
        } else if (DateRangeChecker.isMonthDayInRange(2, 1, 3, 1, false)) {
            statusText.setText(getStringRes(R.string.discount_1));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.guide_btn_bg));
            setDiscountType(true);
            startCountDown(Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(1);
        } else if (DateRangeChecker.isMonthDayInRange(8, 15, 9, 15, false)) {
            statusText.setText(getStringRes(R.string.discount_2));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.discount_btn_bg_s));
            setDiscountType(true);
            startCountDown(Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(2);
        } else if (DateRangeChecker.isMonthDayInRange(10, 15, 11, 15, false)) {
            statusText.setText(getStringRes(R.string.discount_3));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.discount_btn_bg_m));
            setDiscountType(true);
            startCountDown(Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(3);
        } else if (DateRangeChecker.isMonthDayInRange(12, 10, 1, 10, true)) {
            statusText.setText(getStringRes(R.string.discount_4));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.discount_btn_bg_l));
            setDiscountType(true);
            startCountDown(Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(4);
        } else {
            statusText.setText(getStringRes(R.string.discount_5));
            purchaseButton.setBackground(getContext().getDrawable(R.drawable.subscribe_button_normal));
            setDiscountType(true);
            startCountDown(Config.festival_totalTimeInMillis - (System.currentTimeMillis() - Config.current_Data));
            setOptionBackgrounds(0);
        }
    }

    // apply option selection state and description text
    private void selectOption(int option) {
        // setSelected changes the buttons' selected-state look. In the three-option layout 0 is
        // the first button, 1 the yearly (second) one and 2 the monthly (third) one. Without a
        // trial the description is per_week, per_year or per_month. With a trial the 3-day start
        // text is built around singleMonthDescriptionText's current text.
        if (Config.subscribeABC > 1) {
            multiFirstButton.setSelected(option == 0);
            multiThirdButton.setSelected(option == 2);
            multiSecondOptionButton.setSelected(option == 1);
            selectedOption = option;
            purchaseDescriptionText.setText(freeTrialSelected
                    ? String.format(getStringRes(R.string.subscribe_threeday_freetrial_start_info), "3", singleMonthDescriptionText.getText())
                    : option == 0 ? getStringRes(R.string.per_week)
                    : option == 1 ? getStringRes(R.string.per_year)
                    : getStringRes(R.string.per_month));
        } else {
            // In the two-option layout 0 means per_month and 1 means per_year, and a trial uses
            // the 7-day start text.
            singleFirstButton.setSelected(option == 0);
            singleSecondButton.setSelected(option == 1);
            selectedOption = option;
            purchaseDescriptionText.setText(freeTrialSelected
                    ? String.format(getStringRes(R.string.subscribe_threeday_freetrial_start_info), "7", singleMonthDescriptionText.getText())
                    : option == 0 ? getStringRes(R.string.per_month)
                    : getStringRes(R.string.per_year));
        }
    }

    // refresh remote prices and update UI
    private boolean updatePriceDisplay() {
        // Returns early once the main price has been drawn, so the polling ticks cost nothing
        // after that. loadedCount counts the slots whose price info is non-null on this call.
        if (discountShown) return false;
        int loadedCount = 0;

        //region Discount Vip
        Log.d("LDJ", "isConformDiscount()==" + Config.isConformDiscount());
        if (Config.isConformDiscount()) {
            // Type 0 and type 1 pick the first two discount items; any other value picks the
            // third.
            BillingItem discountYearly = Config.current_Subscribe_Preferential_Type == 0 ? yearlyDiscountTry1Product : Config.current_Subscribe_Preferential_Type == 1 ? yearlyDiscountTry2Product : yearlyDiscountTry3Product;
            // A subscribeABC above 0 uses the weekly trial item, otherwise the monthly one. Its
            // price info only has to be non-null, and none of its text is shown here.
            BillingItem trialItem = Config.subscribeABC > 0 ? weeklyTrialProduct : monthlyTrialProduct;
            PriceInfo discountDetail = discountYearly.getPriceInfo();
            PriceInfo trialDetail = trialItem.getPriceInfo();
            PriceInfo purchaseDetail = yearlyProduct.getPriceInfo();
            // All three prices must be known before anything is drawn. Until then the spinner
            // shows and the price texts are hidden, with the INVISIBLE ones keeping their layout
            // space.
            if (discountDetail == null || trialDetail == null || purchaseDetail == null) {
                discountLoading.show();
                countdownText.setVisibility(View.GONE);
                freeTrialLabel.setVisibility(View.GONE);
                priceHintText.setVisibility(View.GONE);
                purchaseDescriptionText.setVisibility(View.INVISIBLE);
                strikeThroughPriceText.setVisibility(View.INVISIBLE);
                trialPriceText.setVisibility(View.INVISIBLE);
            } else {
                // Setting discountShown stops later refreshes and lets PriceRefreshTimer cancel
                // the poll on its next tick.
                loadedCount++;
                discountShown = true;
                purchaseDescriptionText.setVisibility(View.VISIBLE);
                strikeThroughPriceText.setVisibility(View.VISIBLE);
                trialPriceText.setVisibility(View.VISIBLE);
                discountLoading.hide();
                countdownText.setVisibility(View.GONE);
                freeTrialLabel.setVisibility(View.GONE);
                priceHintText.setVisibility(View.VISIBLE);
                // The yearly full price is struck through next to the discount item's price, which
                // goes into the monthly_price template.
                strikeThroughPriceText.setText(formatPrice(purchaseDetail, 1.0));
                strikeThroughPriceText.setPaintFlags(strikeThroughPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                trialPriceText.setText(String.format(getStringRes(R.string.monthly_price), formatPrice(discountDetail, 1.0)));
                purchaseDescriptionText.setText(getStringRes(R.string.per_year));
                HashMap freeTrialMap = discountYearly.getOfferPriceMap();
                // A "freetrial" entry in the discount item's offer map switches to 7-day trial
                // wording and shows the countdown. Without that entry countdownText stays GONE,
                // though the countdown still writes to it.
                if (freeTrialMap != null && (PriceInfo) freeTrialMap.get("freetrial") != null) {
                    countdownText.setVisibility(View.VISIBLE);
                    freeTrialLabel.setVisibility(View.VISIBLE);
                    priceHintText.setVisibility(View.GONE);
                    freeTrialLabel.setText(String.format(getStringRes(R.string.subscribe_threeday_freetrial), "7"));
                    purchaseDescriptionText.setText(String.format(getStringRes(R.string.subscribe_threeday_freetrial_start_info), "7", trialPriceText.getText()));
                }
            }
        }
        //endregion

        //region Non Discount Vip
        else {
            // Plan mode hides the discount spinner and the countdown text.
            discountLoading.hide();
            countdownText.setVisibility(View.GONE);
            freeTrialLabel.setVisibility(View.GONE);
            priceHintText.setVisibility(View.VISIBLE);
            if (Config.subscribeABC > 1) {
                PriceInfo weeklyDetail = weeklyTrialProduct.getPriceInfo();
                // The weekly price alone sets discountShown. Once it is drawn, polling stops and
                // later refreshes return early, even if the monthly or yearly price is still null.
                if (weeklyDetail == null) {
                    weeklyLoading.show();
                    weeklyPanel.setVisibility(View.GONE);
                    purchaseDescriptionText.setVisibility(View.INVISIBLE);
                } else {
                    loadedCount++;
                    discountShown = true;
                    purchaseDescriptionText.setVisibility(View.VISIBLE);
                    weeklyLoading.hide();
                    weeklyPanel.setVisibility(View.VISIBLE);
                    multiFirstPriceText.setText(formatPrice(weeklyDetail, 1.0));
                    multiFirstDescriptionText.setText(String.format(getStringRes(R.string.subscribe_weekly), formatPrice(weeklyDetail, 1.0)));
                    multiFirstLabel.setText(getStringRes(R.string.weekly));
                    HashMap freeTrialMap = weeklyTrialProduct.getOfferPriceMap();
                    // A weekly "freetrial" offer swaps the three-option panel for the trial panel.
                    // selectOption(0) runs before freeTrialSelected is set, so it writes per_week,
                    // and the last statement of this block replaces that with the 3-day trial
                    // description.
                    if (freeTrialMap != null && (PriceInfo) freeTrialMap.get("freetrial") != null) {
                        selectOption(0);
                        multiOptionPanel.setVisibility(View.GONE);
                        freeTrialPanel.setVisibility(View.VISIBLE);
                        freeTrialSelected = true;
                        trialHintText.setText(String.format(getStringRes(R.string.freetrial_info), "3"));
                        // Colours the weekly price inside the promo sentence. setHighlightedText
                        // needs the formatted template to contain that price.
                        setHighlightedText(getStringRes(R.string.freetrial_threeday), formatPrice(weeklyDetail, 1.0), "#ED6B0F", promoText);
                        priceHintText.setText(getStringRes(R.string.freetrial_local_price_info));
                        multiFirstLabel.setText(getStringRes(R.string.subscribe_button_label));
                        purchaseDescriptionText.setText(String.format(getStringRes(R.string.subscribe_threeday_freetrial_start_info), "3", multiFirstDescriptionText.getText()));
                    }
                }
                // The monthly price appears as-is and divided by 4 as a weekly figure. Example:
                // 19,990,000 micros gives 19.99 / 4 = 4.9975, printed "5.00". The percent label is
                // the same fixed literal in both branches and is not computed from any price.
                PriceInfo monthlyDetail = monthlyProduct.getPriceInfo();
                if (monthlyDetail == null) {
                    monthlyDiscountLoading.show();
                    monthlyDiscountPanel.setVisibility(View.GONE);
                    monthlyDiscountPercentText.setText(String.format(getStringRes(R.string.off_percent), "77%"));
                } else {
                    loadedCount++;
                    monthlyDiscountLoading.hide();
                    monthlyDiscountPanel.setVisibility(View.VISIBLE);
                    monthlyDiscountPriceText.setText(formatPrice(monthlyDetail, 1.0));
                    monthlyDiscountDescriptionText.setText(String.format(getStringRes(R.string.subscribe_weekly), formatPrice(monthlyDetail, 4.0)));
                    monthlyDiscountPercentText.setText(String.format(getStringRes(R.string.off_percent), "77%"));
                }
                // The yearly price divided by 52 gives the weekly line: 52,000,000 micros prints
                // "1.00". With no trial offer, loading the yearly price makes the yearly option
                // the selection.
                PriceInfo yearlyDetail = yearlyProduct.getPriceInfo();
                if (yearlyDetail == null) {
                    yearlyDiscountLoading.show();
                    yearlyDiscountPanel.setVisibility(View.GONE);
                    yearlyPercentText.setText(String.format(getStringRes(R.string.off_percent), "91%"));
                } else {
                    loadedCount++;
                    yearlyDiscountLoading.hide();
                    yearlyDiscountPanel.setVisibility(View.VISIBLE);
                    if (!freeTrialSelected) {
                        selectOption(1);
                    }
                    yearlyPriceText.setText(formatPrice(yearlyDetail, 1.0));
                    yearlyWeeklyPriceText.setText(String.format(getStringRes(R.string.subscribe_weekly), formatPrice(yearlyDetail, 52.0)));
                    yearlyPercentText.setText(String.format(getStringRes(R.string.off_percent), "91%"));
                }
            } else {
                // In the two-option layout the monthly trial price sets discountShown as soon as
                // it is known, whatever the yearly price's state.
                PriceInfo monthlyDetail = monthlyTrialProduct.getPriceInfo();
                Log.d("LDJ", "monthPrice==" + (monthlyDetail != null));
                if (monthlyDetail == null) {
                    monthlyLoading.show();
                    monthlyPanel.setVisibility(View.GONE);
                    purchaseDescriptionText.setVisibility(View.INVISIBLE);
                } else {
                    loadedCount++;
                    discountShown = true;
                    purchaseDescriptionText.setVisibility(View.VISIBLE);
                    monthlyLoading.hide();
                    monthlyPanel.setVisibility(View.VISIBLE);
                    singleMonthPriceText.setText(formatPrice(monthlyDetail, 1.0));
                    singleMonthDescriptionText.setText(String.format(getStringRes(R.string.subscribe_monthly), formatPrice(monthlyDetail, 1.0)));
                    singleFirstLabel.setText(getStringRes(R.string.monthly));

                    HashMap freeTrialMap = monthlyTrialProduct.getOfferPriceMap();
                    // freeTrialSelected is set before selectOption(0), so the 7-day trial
                    // description is written at once, and the later yearly branch will not move
                    // the selection to 1.
                    if (freeTrialMap != null && (PriceInfo) freeTrialMap.get("freetrial") != null) {
                        freeTrialSelected = true;
                        selectOption(0);
                        singleFirstLabel.setText(getStringRes(R.string.subscribe_button_label));
                        singleMonthDescriptionText.setText(String.format(getStringRes(R.string.subscribe_monthly_freetrial), "7"));
                        purchaseDescriptionText.setText(String.format(getStringRes(R.string.subscribe_threeday_freetrial_start_info), "7", singleMonthDescriptionText.getText()));
                    }
                }
                // The yearly price divided by 12 gives the per-month line. Example: 59,990,000
                // micros gives 59.99 / 12 = 4.999, printed "5.00". The saving text is a fixed
                // literal.
                PriceInfo yearlyDetail = yearlyProduct.getPriceInfo();
                Log.d("LDJ", "yearPrice==" + (yearlyDetail != null));
                if (yearlyDetail == null) {
                    yearlyLoading.show();
                    yearlyPanel.setVisibility(View.GONE);
                } else {
                    loadedCount++;
                    yearlyLoading.hide();
                    yearlyPanel.setVisibility(View.VISIBLE);
                    singleYearPriceText.setText(formatPrice(yearlyDetail, 1.0));
                    singleYearDescriptionText.setText(String.format(getStringRes(R.string.subscribe_monthly), formatPrice(yearlyDetail, 12.0)));
                    singleYearSavingText.setText(String.format(getStringRes(R.string.off_percent), "78%"));
                    if (!freeTrialSelected) {
                        selectOption(1);
                    }
                }
            }
        }
        //endregion

        return (!Config.isConformDiscount()) ? (loadedCount == 3 || loadedCount == 2) : (loadedCount == 1);
    }

    // highlight the price inside the formatted text
    private void setHighlightedText(String str, String price, String color, TextView target) {
        // The price is found at its first occurrence in the formatted text. If the template does
        // not contain it, indexOf returns -1 and setSpan throws. color must be a string that
        // Color.parseColor accepts.
        String text = String.format(str, price);
        SpannableString spanText = new SpannableString(text);
        int start = text.indexOf(price);
        int end = start + price.length();
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(spanText);
    }

    private View findRequiredView(int id) {
        // Fails at once with NullPointerException if the id is missing from the layout. Only the
        // close button is looked up this way.
        return (View) java.util.Objects.requireNonNull(findViewById(id));
    }

    /**
     * These static accessors give PriceRefreshTimer and PriceRefreshTask, in the same package,
     * access to the dialog's private state.
     */
    static boolean isDiscountShown(VipDialog2 dialog) {
        return dialog.discountShown;
    }

    static CountDownTimer getSubscriptionPollTimer(VipDialog2 dialog) {
        return dialog.subscriptionPollTimer;
    }

    static void setSubscriptionPollTimer(VipDialog2 dialog, CountDownTimer timer) {
        dialog.subscriptionPollTimer = timer;
    }

    static ViewPager getViewPager(VipDialog2 dialog) {
        return dialog.viewPager;
    }

    static boolean refreshPriceDisplay(VipDialog2 dialog) {
        return dialog.updatePriceDisplay();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The manager instance is fetched again on each click. Without it every click is ignored,
        // including option selection and the close button.
        GoogleBillingManager manager = GoogleBillingManager.Companion.getInstance();
        if (manager == null) return;
        // Each option id belongs to one of the two layouts, so one branch serves both.
        if (viewId == R.id.weekPriceButton || viewId == R.id.singleFirstButton) {
            selectOption(0);
        } else if (viewId == R.id.yearPriceButton || viewId == R.id.singleSecondButton) {
            selectOption(1);
        } else if (viewId == R.id.monthPriceButton) {
            selectOption(2);
        } else if (viewId == R.id.closeButton) {
            // The listener hears of the cancel before the dialog is dismissed.
            if (purchaseListener != null) {
                purchaseListener.onCancel();
            }
            dismiss();
        } else if (viewId == R.id.purchaseButton) {
            // The source label travels with the purchase request. The outcome comes back through
            // onSubscribe or onPurchaseFail on this dialog.
            ArrayMap arrayMap = new ArrayMap();
            arrayMap.put("subscription_from", subscriptionSource);
            // A purchase starts only with a network connection and after the main price has been
            // drawn; otherwise the tap does nothing.
            if (SdkxKt.getSdkX().checkNetworkAvailable(activity) && discountShown) {
                if (Config.isConformDiscount()) {
                    // Discount mode buys the yearly discount item chosen by type, with the
                    // "freetrial" offer tag, whatever option is selected.
                    BillingItem item = (BillingItem) (Config.current_Subscribe_Preferential_Type == 0 ? yearlyDiscountTry1Product : Config.current_Subscribe_Preferential_Type == 1 ? yearlyDiscountTry2Product : yearlyDiscountTry3Product);
                    manager.purchase(activity, item, "freetrial", arrayMap, this);
                } else if (Config.subscribeABC > 1) {
                    // Three-option layout: the weekly trial item is bought with the "freetrial"
                    // tag, while yearly and monthly are bought with no offer tag.
                    if(selectedOption == 0){
                        manager.purchase(activity, weeklyTrialProduct, "freetrial", arrayMap, this);
                    }else if(selectedOption == 1){
                        manager.purchase(activity, yearlyProduct, null, arrayMap, this);
                    }else if (selectedOption == 2){
                        manager.purchase(activity, monthlyProduct, null, arrayMap, this);
                    }
                } else if (selectedOption == 0) {
                        // Two-option layout: option 0 buys the monthly trial item with the
                        // "freetrial" tag, and option 1 buys the yearly item with no tag.
                        manager.purchase(activity, monthlyTrialProduct, "freetrial", arrayMap,this);
                } else if (selectedOption == 1) {
                    manager.purchase(activity, yearlyProduct, null, arrayMap, this);
                }
            }
        }
    }

    // hide option panels and store the discount type
    private void setDiscountType(boolean discount) {
        // The two-option panel is made INVISIBLE so it keeps its space, while the three-option and
        // trial panels are removed from layout.
        singleOptionPanel.setVisibility(View.INVISIBLE);
        multiOptionPanel.setVisibility(View.GONE);
        freeTrialPanel.setVisibility(View.GONE);
        if (discount)
            Config.discount_Preferential = 2;
        else
            Config.discount_Preferential = 6;
        // Persists whichever of the two literal values was chosen.
        PrefsUtil.putIntPref(activity, "discount_Preferential", Config.discount_Preferential);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        super.onCreate(savedInstanceState);
        // The content view must be set before any of the findViewById calls below; the system-bar
        // settings are applied after it.
        setContentView(R.layout.dialog_subcribe_layout_1);
        if (window != null) {
            setupSystemBars(window);
        }
        // This handler runs the auto-scroll and is cleared in restartAutoScroll and dismiss.
        handler = new Handler();
        viewPager = findViewById(R.id.viewPager);
        pageIndicator = findViewById(R.id.indicator);
        viewPager.setAdapter(new SubscribeAdapter());

        singleOptionPanel = findViewById(R.id.singleOptionPanel);
        singleFirstButton = findViewById(R.id.singleFirstButton);
        singleFirstLabel = findViewById(R.id.singleFirstLabel);
        singleMonthPriceText = findViewById(R.id.singleMonthPriceText);
        singleMonthDescriptionText = findViewById(R.id.singleMonthDescriptionText);
        singleMonthSavingText = findViewById(R.id.singleMonthSavingText);
        singleSecondButton = findViewById(R.id.singleSecondButton);
        singleYearPriceText = findViewById(R.id.singleYearPriceText);
        singleYearDescriptionText = findViewById(R.id.singleYearDescriptionText);
        singleYearSavingText = findViewById(R.id.singleYearSavingText);

        multiOptionPanel = findViewById(R.id.multiOptionPanel);
        multiFirstButton = findViewById(R.id.weekPriceButton);
        multiFirstLabel = findViewById(R.id.weekFirstLabel);
        multiFirstPriceText = findViewById(R.id.weekPriceText);
        multiFirstDescriptionText = findViewById(R.id.weekDescriptionText);
        multiSecondOptionButton = findViewById(R.id.yearPriceButton);
        yearlyPriceText = findViewById(R.id.yearPriceText);
        yearlyWeeklyPriceText = findViewById(R.id.yearDescriptionText);
        yearlyPercentText = findViewById(R.id.yearOffText);
        multiThirdButton = findViewById(R.id.monthPriceButton);
        monthlyDiscountPriceText = findViewById(R.id.monthFirstLabel);
        monthlyDiscountDescriptionText = findViewById(R.id.monthDescriptionText);
        monthlyDiscountPercentText = findViewById(R.id.monthOffText);

        mainPanel = findViewById(R.id.mainPanel);
        leftBadge = findViewById(R.id.leftBadge);
        rightBadge = findViewById(R.id.rightBadge);
        statusText = findViewById(R.id.statusText);
        subtitleText = findViewById(R.id.subtitleText);
        strikeThroughPriceText = findViewById(R.id.originalPriceText);
        trialPriceText = findViewById(R.id.priceText);
        freeTrialPanel = findViewById(R.id.freeTrialView);
        trialHintText = findViewById(R.id.freeTrialInfoText);
        promoText = findViewById(R.id.freeTrialPromoText);
        purchaseButton = findViewById(R.id.purchaseButton);
        priceHintText = findViewById(R.id.priceInformationText);
        freeTrialLabel = findViewById(R.id.freeTrialLabel);
        countdownText = findViewById(R.id.countdownText);
        purchaseDescriptionText = findViewById(R.id.purchaseDescriptionText);

        monthlyPanel = findViewById(R.id.monthlyPanel);
        yearlyPanel = findViewById(R.id.yearlyPanel);
        weeklyPanel = findViewById(R.id.weeklyPanel);
        yearlyDiscountPanel = findViewById(R.id.yearlyDiscountPanel);
        monthlyDiscountPanel = findViewById(R.id.monthlyDiscountPanel);

        monthlyLoading = findViewById(R.id.monthlyLoading);
        yearlyLoading = findViewById(R.id.yearlyLoading);
        weeklyLoading = findViewById(R.id.weeklyLoading);
        yearlyDiscountLoading = findViewById(R.id.yearlyDiscountLoading);
        monthlyDiscountLoading = findViewById(R.id.monthlyDiscountLoading);
        discountLoading = findViewById(R.id.discountLoading);

        // The close button goes through findRequiredView, so a layout without it fails here rather
        // than on the first click.
        findRequiredView(R.id.closeButton).setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        singleFirstButton.setOnClickListener(this);
        singleSecondButton.setOnClickListener(this);
        multiFirstButton.setOnClickListener(this);
        multiThirdButton.setOnClickListener(this);
        multiSecondOptionButton.setOnClickListener(this);

        // Every page change, whether from a swipe or from auto-scroll, moves the indicator and
        // restarts the 2-second auto-scroll wait.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setPage(position);
                restartAutoScroll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Applied here and again in show after super.show.
        setupFullscreenWindow();
    }

    // offset close button below notch once focused
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstFocus is cleared on the first call whatever hasFocus is, so the offset is computed
        // only once.
        if (!firstFocus) {
            return;
        }
        firstFocus = false;
        View closeButton = findViewById(R.id.closeButton);
        // Root insets are available once the window is attached. With no insets or no cutout, the
        // height is 0.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getWindow().getDecorView());
        DisplayCutoutCompat cutout = insets != null ? insets.getDisplayCutout() : null;
        int cutoutHeight = cutout != null ? cutout.getSafeInsetTop() : 0;
        IxtafenLog.i("onWindowFocusChanged:" + cutoutHeight);
        if (closeButton != null) {
            ViewGroup.LayoutParams params = closeButton.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                // The larger of the cutout height and the existing margin wins. Example: a cutout
                // of 80 px with a 48 px margin gives 80, and no cutout keeps 48.
                margins.topMargin = Math.max(cutoutHeight, margins.topMargin);
                closeButton.setLayoutParams(margins);
            }
        }
    }

    @Override
    public void show() {
        // super.show runs first because it creates the dialog on first show, and the views used
        // below come from onCreate.
        super.show();
        if (Config.isConformDiscount()) {
            refreshDiscountState();
        } else {
            resetOptionPanels();
            // Until the user has been given the preferential state, each plan-mode open is counted
            // and persisted. Example: a stored 5 becomes 6, which is above 5, so the discount view
            // is shown and the counter goes back to 0.
            if (!Config.isUserPreferential) {
                Config.userOpenSubscribeDialog++;
                if (Config.userOpenSubscribeDialog > 5) {
                    refreshDiscountState();
                    Config.userOpenSubscribeDialog = 0;
                }
                PrefsUtil.putIntPref(getContext(), "userOpenSubscribeDialog", Config.userOpenSubscribeDialog);
            }
        }
        // Billing starts after the mode is chosen so the first price draw sees the panels this
        // call set up.
        initBilling();
        restartAutoScroll();
        LogEvent.payButtonShow();
        setupFullscreenWindow();
    }

    /**
     * Callbacks for the dialog's owner. onSuccess comes after a successful subscription has
     * dismissed the dialog, and onCancel comes when the close button is pressed, just before
     * dismiss.
     */
    public interface PurchaseListener {
        void onSuccess();

        void onCancel();
    }

}
