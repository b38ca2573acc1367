/*
 * Subscription dialog offering weekly, monthly and yearly pro plans on three buttons, plus close,
 * restore, privacy and terms links. On show, setupButtons asks the billing manager for purchases
 * and prices, and updatePrices writes localized prices into the buttons. If any of the three
 * prices is missing, it fills them again when the product-details callback arrives. A plan click
 * starts a purchase with this dialog as listener, and a successful subscription dismisses it,
 * shows a toast and logs analytics. On sw600dp screens the window is 60% of the screen width;
 * otherwise it is full screen and white, with system bars hidden in both cases.
 */
package com.ixtafen.number.draw.modules.vip;

import me.solvino.common.function.DensityUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import analytics2.AdjustEventLogger;
import analytics2.AppStats;

import billing.BillingItem;
import billing.GoogleBillingManager;
import billing.PriceInfo;
import billing.PurchaseListener;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.ProDialogManager;
import com.ixtafen.number.draw.utils.LogEvent;
import com.ixtafen.sdkx.SdkxKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class VipDialog extends AppCompatDialog implements View.OnClickListener, PurchaseListener {

    /**
     * Public static and non-final, so any code holding the class can replace these discount items.
     */
    public static BillingItem discount60Product = new BillingItem("yearly_discount_60", 36.99, false);
    public static BillingItem discount70Product = new BillingItem("yearly_discount_70", 27.99, false);
    public static BillingItem discount80Product = new BillingItem("yearly_discount_80", 18.99, false);

    /**
     * Holds the sw600dp check result; when true, onCreate sizes the window to 60% of the screen
     * width instead of full screen.
     */
    private final boolean compactLayout = DensityUtils.isSW600dp();

    private final Activity activity;
    private final String source;

    private Button freeTrialButton;
    private Button secondPlanButton;
    private Button thirdPlanButton;

    /**
     * On sw600dp screens the theme argument is 0, which leaves the dialog on the context's default
     * dialog theme; otherwise it uses the full-screen image-back style.
     */
    public VipDialog(Activity activity, String source) {
        super(activity, DensityUtils.isSW600dp() ? 0 : R.style.Dialog_FullScreen_ImageBack);
        this.activity = activity;
        this.source = source;
    }

    /**
     * Throws NullPointerException at once if the id is missing from dialog_vip, instead of failing
     * later at setOnClickListener.
     */
    private View findView(int id) {
        return java.util.Objects.requireNonNull(findViewById(id));
    }

    private String getStringRes(int res) {
        return getContext().getString(res);
    }

    /**
     * Builds a new array on each call, with fresh BillingItem objects for the entries written
     * inline and the shared ProDialogManager and discount items for the rest.
     */
    public static BillingItem[] getProducts() {
        return new BillingItem[]{
                ProDialogManager.getWeeklyProProduct(),
                ProDialogManager.getMonthlyProProduct(),
                ProDialogManager.getYearlyProProduct(),
                discount60Product,
                discount70Product,
                discount80Product,
                new BillingItem("monthly_b", 7.99, false),
                new BillingItem("yearly_a", 39.99, false),
                new BillingItem("weekly_a", 3.49, false),
                new BillingItem("yearly_b", 39.99, false),
                new BillingItem("monthly_a", 7.99, false),
                new BillingItem("yearly", 79.99, false),
                ProDialogManager.getWeeklyFiveOffProduct(),
                ProDialogManager.getMonthlyFiveOffProduct(),
                ProDialogManager.getAnnuallyBuyProduct(),
                ProDialogManager.getWeeklyFreeTrialProduct(),
                ProDialogManager.getMonthlyFreeTrialProduct(),
                ProDialogManager.getYearlyFreeTrialProduct(),
                ProDialogManager.getWeeklyMonthlyProduct(),
                ProDialogManager.getMonthlyMonthlyProduct(),
                ProDialogManager.getAnnuallyMonthlyProduct(),
                ProDialogManager.getWeeklyTwoProduct(),
                ProDialogManager.getMonthlySevenOffProduct(),
                ProDialogManager.getYearlySevenOffProduct()
        };
    }

    /**
     * Draws content edge to edge, hides both system bars and lets a swipe bring them back briefly.
     */
    private void hideSystemBars(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        window.setStatusBarColor(Color.WHITE);
    }

    /**
     * Runs from show after super.show, so it applies to the dialog's live window. It repeats the
     * edge-to-edge setup and hides the status and navigation bars.
     */
    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowCompat.setDecorFitsSystemWindows(window, false);

        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars()
                    | WindowInsetsCompat.Type.navigationBars());
            insetsController.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // false asks for light status bar icons.
            insetsController.setAppearanceLightStatusBars(false);
        }

        // On API 29 and later, turning off contrast enforcement stops the system from drawing a
        // scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        // On API 28 and later, short-edges mode lets the window extend into a display cutout on
        // the short edges of the screen.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    /**
     * Needs the buttons found in onCreate and a showing dialog, because updatePrices returns false
     * when the dialog is not showing; show calls it only after super.show.
     */
    private void setupButtons() {
        ViewGroup.LayoutParams params = freeTrialButton.getLayoutParams();
        params.height =
                getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_sub_button_height);
        freeTrialButton.setLayoutParams(params);

        secondPlanButton.setVisibility(View.VISIBLE);
        thirdPlanButton.setVisibility(View.VISIBLE);

        GoogleBillingManager manager = GoogleBillingManager.Companion.getInstance();
        // Without a billing manager, the buttons keep their height and visibility changes but show
        // the layout's own text.
        if (manager == null) {
            return;
        }
        manager.queryInappPurchases("subs", null, null);
        // updatePrices is true only when all three products already have price info; otherwise the
        // details query runs and its callback fills in the prices.
        if (!updatePrices()) {
            manager.queryProductDetails("subs", this::onSubscriptionResult);
        }
    }

    private void onSubscriptionResult(Object productDetailsObject) {
        updatePrices();
    }

    private void dismissWithSuccess() {
        dismiss();
        Toast.makeText(getContext(), R.string.tip_sub_success, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a toast first, then asks for current subscription purchases again.
     */
    private void showRestoreResult() {
        Toast.makeText(getContext(), R.string.tip_analysis, Toast.LENGTH_SHORT).show();
        GoogleBillingManager manager = GoogleBillingManager.Companion.getInstance();
        if (manager == null) {
            return;
        }
        manager.queryInappPurchases("subs", null, null);
    }

    // Shows the yearly price with the monthly price scaled to a year struck through
    private void setStrikethroughPrice(String text, double priceSpent) {
        try {
            // priceSpent is the monthly price in currency units; 7.99 times 12 is 95.88, and
            // rounding to thousandths removes floating-point noise. Double-to-string output can
            // end in .0, so 8.00 gives "$96.0".
            double yearPriceUSD = ((double) Math.round((priceSpent * 12) * 1000)) / 1000;
            String template = getStringRes(R.string.text_sub_year);
            // start is where the formatted price begins, because the price text replaces the
            // template's "%s".
            int start = template.indexOf("%s");
            String formatted = String.format(template, text + "($" + yearPriceUSD + ")");
            SpannableString ss = new SpannableString(formatted);
            // The span starts just past the "(" after the yearly price and ends one character
            // before the end of the whole string. When "%s" ends the template, this strikes
            // through exactly "$95.88" and leaves the ")" plain.
            ss.setSpan(
                    new StrikethroughSpan(),
                    start + text.length() + 1,
                    ss.length() - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            thirdPlanButton.setText(ss);
        } catch (Exception e) {
            thirdPlanButton.setText(String.format(getStringRes(R.string.text_sub_year), text));
            e.printStackTrace();
        }
    }

    /**
     * Fills each plan button whose product has price info and counts them. The return value tells
     * setupButtons whether a product-details query is still needed.
     */
    private boolean updatePrices() {
        if (!isShowing()) {
            return false;
        }

        int readyCount = 0;
        PriceInfo weeklyDetail =
                ProDialogManager.getWeeklyProProduct().getPriceInfo();
        if (weeklyDetail != null) {
            readyCount++;
            freeTrialButton.setText(
                    String.format(getStringRes(R.string.tip_sub_7day), weeklyDetail.getFormattedPrice()));

            HashMap<String, PriceInfo> freeTrialOffers =
                    ProDialogManager.getWeeklyProProduct().getOfferPriceMap();
            // When the weekly product has a "freetrial" offer, the plain weekly text is replaced
            // by the HTML no-commitment text; onClick asks for that same offer tag when buying
            // weekly.
            if (freeTrialOffers != null && freeTrialOffers.get("freetrial") != null) {
                freeTrialButton.setText(
                        resources.HtmlUtilsKt.fromHtml(
                                String.format(getStringRes(R.string.no_commitment_cancel), weeklyDetail.getFormattedPrice())
                        )
                );
            }
        }

        PriceInfo monthlyDetail =
                ProDialogManager.getMonthlyProProduct().getPriceInfo();
        if (monthlyDetail != null) {
            readyCount++;
            secondPlanButton.setText(
                    String.format(getStringRes(R.string.tip_sub_month), monthlyDetail.getFormattedPrice()));
        }

        PriceInfo yearlyDetail =
                ProDialogManager.getYearlyProProduct().getPriceInfo();
        if (yearlyDetail != null) {
            readyCount++;
            // The yearly button shows the monthly price times twelve struck through only when the
            // monthly price is known; micros divided by 1e6 turns 7,990,000 into 7.99.
            if (monthlyDetail != null) {
                setStrikethroughPrice(yearlyDetail.getFormattedPrice(), monthlyDetail.getPriceAmountMicros() / 1e6);
            } else {
                thirdPlanButton.setText(
                        String.format(getStringRes(R.string.text_sub_year), yearlyDetail.getFormattedPrice()));
            }
        }

        return readyCount == 3;
    }

    @Override
    public void onSubscribe(BillingItem billingItem) {
        VipDialog dialog = this;
        // Dismissal and its toast are posted to the Android main thread, so they run there
        // whichever thread delivers the billing callback.
        AndroidSchedulers.mainThread().scheduleDirect(dialog::dismissWithSuccess);
        AdjustEventLogger.logSubscriptionPeriod(billingItem.getProductId());
        AppStats.incrementSubCount();
    }

    @Override
    public void onPurchaseFail(int billingCode) {
        // This is the int resource-id overload of makeText, so billingCode is looked up as a
        // string resource id.
        Toast.makeText(getContext(), billingCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onConsume(BillingItem billingItem) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        GoogleBillingManager manager = GoogleBillingManager.Companion.getInstance();
        // The manager check comes before the id checks, so with no billing manager even close,
        // restore, privacy and terms do nothing.
        if (manager == null) {
            return;
        }
        if (id == R.id.btn_1) {
            // The weekly plan is bought with the "freetrial" offer tag, the key updatePrices looks
            // for in the weekly offer map.
            manager.purchase(activity, ProDialogManager.getWeeklyProProduct(), "freetrial", null, this);
        } else if (id == R.id.btn_2) {
            manager.purchase(activity, ProDialogManager.getMonthlyProProduct(), null, null, this);
        } else if (id == R.id.btn_3) {
            manager.purchase(activity, ProDialogManager.getYearlyProProduct(), null, null, this);
        } else if (id == R.id.button_close) {
            dismiss();
        } else if (id == R.id.btn_restore) {
            showRestoreResult();
        } else if (id == R.id.tv_privacy) {
            SdkxKt.getSdkX().showPrivatePolicy(activity);
        } else if (id == R.id.tv_terms) {
            SdkxKt.getSdkX().showTerms(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);

        if (window != null) {
            // compactLayout is the sw600dp case: 60% of the app screen width and wrap-content
            // height. Otherwise the window fills the screen on a white background.
            if (compactLayout) {
                window.setLayout(
                        (int) (DensityUtils.getAppScreenWidth(activity) * 0.6f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            } else {
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
            hideSystemBars(window);
        }

        freeTrialButton = findViewById(R.id.btn_1);
        secondPlanButton = findViewById(R.id.btn_2);
        thirdPlanButton = findViewById(R.id.btn_3);

        findView(R.id.button_close).setOnClickListener(this);
        findView(R.id.btn_restore).setOnClickListener(this);
        findView(R.id.tv_privacy).setOnClickListener(this);
        findView(R.id.tv_terms).setOnClickListener(this);
        freeTrialButton.setOnClickListener(this);
        secondPlanButton.setOnClickListener(this);
        thirdPlanButton.setOnClickListener(this);

        // The window draws under the system bars, so the list is padded at the top by the cutout's
        // safe inset, or by the status bar height when no cutout is reported.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.recyclerView), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                DisplayCutoutCompat cutout = insets.getDisplayCutout();
                int top = cutout != null ? cutout.getSafeInsetTop() : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                v.setPadding(0, top, 0, 0);
                return insets;
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // onCreate runs during the first super.show, so the buttons exist and isShowing is true
        // before setupButtons and updatePrices run.
        setupButtons();
        LogEvent.payButtonShow();
        configureWindow();
    }
}
