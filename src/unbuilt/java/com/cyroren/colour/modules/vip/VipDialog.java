/*
 * Shows a subscription offer with weekly, monthly and yearly buttons and turns billing results
 * into the app's VIP flag. Calling show() adds the dialog to two listener lists on App, displays
 * it, which runs onCreate to bind the buttons, and then calls loadSubscriptions to set the product
 * IDs, query purchases and size the buttons. Separately, run() asks for details on those IDs and
 * writes prices into the buttons. A successful purchase, a non-empty purchase query or a
 * successful restore sets VIP and dismisses the dialog, and dismiss() takes it off both App lists.
 */
package com.cyroren.colour.modules.vip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.App;
import com.cyroren.colour.share.action.UserLicenseDialog;
import com.cyroren.colour.utils.AdHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.solvino.billingv3.QueryListener;
import me.solvino.common.utils.CheckUtils;
import me.solvino.common.utils.DimenUtils;
import me.solvino.common.utils.HtmlUtils;

/**
 * The dialog itself is the click handler, the query callback and the Runnable, so App and the
 * billing calls hold this object directly rather than separate listener objects.
 */
public class VipDialog extends AppCompatDialog implements View.OnClickListener, h, QueryListener, Runnable {
    /**
     * Read once at construction; onCreate uses it to choose between a floating 60%-wide card and a
     * full-screen white window.
     */
    private final boolean isTablet = DimenUtils.isTablet();
    /**
     * Value 2 gives one tall weekly button with monthly and yearly hidden; any other value shows
     * all three at medium height.
     */
    private byte state = 2;
    private final Activity activity;
    /**
     * Set by loadSubscriptions and read by run(), so run() depends on show() having already
     * happened.
     */
    private ArrayList<String> productIds;

    private Button weekButton;
    private Button monthButton;
    private Button yearButton;

    public VipDialog(Activity activity) {
        // Phones get TransparentDialogStyle; tablets pass theme 0, which lets AppCompatDialog
        // resolve the dialog theme from the activity.
        super(activity, !DimenUtils.isTablet() ? R.style.TransparentDialogStyle : 0);
        this.activity = activity;
    }


    private void loadSubscriptions() {
        state = 1;
        // These IDs must match the strings used in onClick and in the switch inside run(), or a
        // button will buy or label the wrong plan.
        this.productIds = new ArrayList<>(Arrays.asList("weekly_pro", "monthly_pro", "yearly_pro"));
        App.getInstance().billing.queryPurchases(this);
        // Checked right after queryPurchases returns; this method writes 1 just above.
        if (state == 2) {
            ViewGroup.LayoutParams layoutParams = weekButton.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.vip_sub_btn_height_big);
            weekButton.setLayoutParams(layoutParams);
            monthButton.setVisibility(View.GONE);
            yearButton.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = weekButton.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.vip_sub_btn_height_mid);
            weekButton.setLayoutParams(layoutParams);
            monthButton.setVisibility(View.VISIBLE);
            yearButton.setVisibility(View.VISIBLE);
        }
    }

    private String resString(@StringRes int str) {
        return getContext().getString(str);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes both registrations made in show(), so App's lists stop holding a dismissed
        // dialog.
        App.getInstance().getBillingReadyListeners().remove(this);
        App.getInstance().getPurchaseListeners().remove(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sub_week_btn:
                App.getInstance().billing.launchPurchase(activity, "weekly_pro");
                break;
            case R.id.sub_month_btn:
                App.getInstance().billing.launchPurchase(activity, "monthly_pro");
                break;
            case R.id.sub_year_btn:
                App.getInstance().billing.launchPurchase(activity, "yearly_pro");
                break;
            case R.id.go_back: // quit
                this.dismiss();
                break;
            case R.id.restore_btn: // Restore
                restorePurchases();
                break;
            case R.id.private_policy_btn:
                // Requires the dialog's activity to be a FragmentActivity, or this cast throws
                // ClassCastException.
                UserLicenseDialog.Companion.showPrivacyPolicy((FragmentActivity) activity);
                break;
            case R.id.term_of_service_btn:
                UserLicenseDialog.Companion.showTermsOfService((FragmentActivity) activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window has no
        // status bar before the layout is inflated.
        Window window = getWindow();
        if (window != null) {
            // 无状态栏的设置
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_vip);
        if (null != window) {
            if (isTablet) {
                // For example, on a 1600 px wide screen the card is 960 px wide, with height
                // following its content.
                window.setLayout((int) (0.6F * DimenUtils.getScreenWidth(this.activity)), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_rect));
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }
        // These fields are first set here, and onCreate only runs during the first super.show(),
        // so loadSubscriptions must come after it.
        weekButton = findViewById(R.id.sub_week_btn);
        monthButton = findViewById(R.id.sub_month_btn);
        yearButton = findViewById(R.id.sub_year_btn);

        findRequiredView(R.id.go_back).setOnClickListener(this);
        findRequiredView(R.id.restore_btn).setOnClickListener(this);
        findRequiredView(R.id.private_policy_btn).setOnClickListener(this);
        findRequiredView(R.id.term_of_service_btn).setOnClickListener(this);

        weekButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        yearButton.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void run() {
        // Returns early when the dialog is hidden or dismissed, so no prices are written into
        // views that are no longer on screen.
        if (!this.isShowing()) return;
        App.getInstance().billing.querySkuDetails(this.productIds, (code, skuDetails) -> {
            // A non-zero code leaves the buttons with their layout text.
            if (code != 0) return;
            // d keeps the monthly price across loop iterations, and mb records that the yearly
            // button was filled first. Together they make the yearly text correct whichever order
            // the details arrive in.
            double d = 0;
            boolean mb = false;
            for (i skuDetail : skuDetails) {
                switch (skuDetail.d()) {
                    case "weekly_pro":
                        weekButton.setText(HtmlUtils.fromHtml(resString(R.string.week_free) + "<br/><small>" + resString(R.string.week_then_1) + skuDetail.a() + resString(R.string.week_then_2) + "</small>"));
                        break;
                    case "monthly_pro":
                        monthButton.setText(resString(R.string.month_for) + skuDetail.a());
                        // b() is divided by one million. For example, 4990000 gives d = 4.99.
                        d = ((double) skuDetail.b()) / (1000d * 1000d);
                        if (mb) {
                            // yearly button was filled first; append the struck-through yearly price of the monthly plan
                            String c = yearButton.getText().toString();
                            c = c + skuDetail.c() + "$" + (d * 12) + ")";
                            Spannable spannable = new SpannableString(c);
                            // The strikethrough starts at the end of the existing yearly text and
                            // stops one character short, so the closing ")" is not struck.
                            spannable.setSpan(new StrikethroughSpan(), yearButton.getText().toString().length(),
                                    c.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            this.yearButton.setText(spannable);
                        }
                        break;
                    case "yearly_pro":
                        // The text ends with "(". If monthly has not been seen yet, it is shown as
                        // is and the monthly branch later appends the price and ")".
                        String t = resString(R.string.year_for) + skuDetail.a()
                                + "(";
                        if (d > 0) {
                            // Rounds to three decimals: with d = 4.99, 12*d*1000 rounds to 59880,
                            // giving 59.88. The monthly branch appends d*12 without this rounding.
                            String c = t + skuDetail.c() + "$" + ((Math.round(12 * d * 1000)) / 1000d) + ")";
                            Spannable spannable = new SpannableString(c);
                            spannable.setSpan(new StrikethroughSpan(), t.length(),
                                    c.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            this.yearButton.setText(spannable);
                        } else {
                            this.yearButton.setText(t);
                        }
                        mb = true;
                        break;
                }
            }
        }, "subs");
    }

    @Override
    public void show() {
        App.getInstance().getPurchaseListeners().add(this);
        App.getInstance().getBillingReadyListeners().add(this);
        // Both listener registrations happen before the dialog appears, and loadSubscriptions runs
        // after super.show() so the buttons from onCreate exist.
        super.show();
        // get Billing info
        loadSubscriptions();
    }


    @Override
    public void a(int responseCode, @Nullable List<f> purchases) {
        // Only a zero code with at least one entry counts as success. Any other result leaves the
        // dialog open with no message.
        if (responseCode == 0 && purchases != null && purchases.size() > 0) {
            Toast.makeText(getContext(), R.string.subscribed_successful, Toast.LENGTH_LONG).show();
            App.getInstance().setVip(true);
            MobclickAgent.onEvent(getContext(), "app_sub_vip");
            dismiss();
            // Runs after dismiss() and passes d() of the first entry only, even when the list
            // holds several.
            AdHelper.onSubscribed(purchases.get(0).d());
        }
    }

    @Override
    public void onPurchasesQueried(List<f> purchases) {
        // A null or empty list leaves the dialog open, so the user can still buy.
        if (purchases != null && !purchases.isEmpty()) {
            App.getInstance().setVip(true);
            Toast.makeText(this.getContext(), R.string.subscribed_already, Toast.LENGTH_LONG).show();
            this.dismiss();
        }
    }

    private void restorePurchases() {
        Toast.makeText(getContext(), R.string.try_recovery, Toast.LENGTH_SHORT).show();
        // The first callback gets the restored list; the second gets a billing result and only
        // shows the network message, without changing VIP.
        App.getInstance().billing.restore(purchases -> {
            // An empty restore clears VIP as well as keeping the dialog open, so a lapsed
            // subscription is turned off here.
            if (purchases.size() > 0) {
                App.getInstance().setVip(true);
                Toast.makeText(getContext(), R.string.subscribed_already, Toast.LENGTH_LONG).show();
                dismiss();
            } else {
                Toast.makeText(getContext(), R.string.subscription_null, Toast.LENGTH_SHORT).show();
                App.getInstance().setVip(false);
            }
        }, billingResult -> Toast.makeText(getContext(), R.string.network_is_not_connection, Toast.LENGTH_SHORT).show());
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private <T extends View> T findRequiredView(@IdRes int id) {
        View view = this.findViewById(id);
        // The cast to T is unchecked. A wrong T only fails where the caller uses the result, so
        // callers here keep T as View.
        CheckUtils.requireNonNull(view);
        return (T) view;
    }
}
