/*
 * Shows a full-screen subscription offer with weekly, monthly and yearly buttons, and lets the
 * user buy or restore a subscription through billingProcessor. onCreate runs the subclass's
 * initBeforeLayout before the layout is inflated and initData at the end, and it may load a
 * scheduled top picture in the background. When p_() is called through the c.b interface, two
 * AsyncTasks start: one reads billingProcessor.e() and closes the screen with the VIP flag set if
 * it finds a known id, and the other fills the button labels from
 * billingProcessor.a(subscriptionIds). The buy buttons, a(String, TransactionDetails) and
 * recovery() all write the same VIP flag on App.getInstance().
 */
package com.cyroren.colour.activity.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.c;
import com.cyroren.colour.App;
import com.cyroren.colour.R;
import com.cyroren.colour.ad.promo.schedule.AdSchedule;
import com.cyroren.colour.ad.base.CatchActivity;
import com.cyroren.colour.utils.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class VipActivityA extends CatchActivity implements c.b {

    /**
     * These view fields are written directly by the VipActivityA_ViewBinding constructor, which is
     * why they are package-private rather than private.
     */
    @BindView
    Button mWeeklyBtn;
    @BindView
    Button mMonthlyBtn;
    @BindView
    Button mYearlyBtn;
    @BindView
    ImageView mVipTopPic;
    @BindView
    TextView mVipThen;

    /**
     * Created in onCreate and shared by the buy buttons, onActivityResult, onDestroy, p_() and
     * recovery().
     */
    private c billingProcessor;

    /**
     * These are the three ids sold on this screen. The price switch in p_() and the three click
     * handlers use the same literal strings, so renaming an id means changing every one of those
     * places.
     */
    private ArrayList<String> subscriptionIds = new ArrayList<>(Arrays.asList("weekly_a", "monthly_a", "yearly_a"));

    /**
     * Called last in onCreate, after the layout and the schedule picture have been set up, unless
     * the schedule check returns early.
     */
    protected abstract void initData();

    /**
     * Called before setContentView, so anything it does happens before any view of activity_vip_a
     * exists.
     */
    protected abstract void initBeforeLayout();

    /**
     * The cast is unchecked, so T is decided by the caller; a mismatched type fails at the caller
     * rather than here.
     */
    private <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initBeforeLayout();
        setContentView(R.layout.activity_vip_a);
        ButterKnife.a(this);

        // this is passed twice: once as the Activity and once as the c.b implementation whose
        // methods appear below.
        billingProcessor = new c(this, "YOUR_LICENSE_KEY", this);
        // Any exception thrown while reading the schedule or starting the picture load is printed
        // and swallowed, so onCreate carries on to initData().
        try {
            AdSchedule schedule = new AdSchedule();
            if (!schedule.isEnabled()) {
                // Returning here leaves onCreate early, so the mVipThen reset and initData() below
                // run only when the schedule is enabled.
                return;
            }
            // Worked example: with an endTime of 1,000,000 ms, the picture shows until 1,000,000 +
            // 86,400,000 = 87,400,000 ms.
            long now = System.currentTimeMillis();
            // The top picture is shown when no start is set, or from the start until one day after the end
            if (schedule.getStartTime() == 0 || (now >= schedule.getStartTime() && now < schedule.getEndTime() + 24 * 60 * 60 * 1000)) {
                final String url = schedule.getImageUrl(this);
                // The bitmap is loaded in doInBackground, off the main thread, and set in
                // onPostExecute, on the main thread. An IOException yields null, and the existing
                // image is then left as it is.
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... params) {
                        try {
                            return BitmapLoader.load(params[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (bitmap != null)
                            mVipTopPic.setImageBitmap(bitmap);
                    }
                }.execute(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared so that the line only gets text once the weekly entry arrives in p_().
        mVipThen.setText("");
        initData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for which billingProcessor.a returns false are passed on to the superclass.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that threw before billingProcessor was assigned.
        if (billingProcessor != null) {
            billingProcessor.c();
        }
        super.onDestroy();
    }


    @Override
    public void o_() {

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void p_() {
        // Declared before the owned-ids task because that task's onPostExecute cancels it; it is
        // only started at the end of p_().
        final AsyncTask<Void, Void, List<SkuDetails>> skuTask = new AsyncTask<Void, Void, List<SkuDetails>>() {
            @Override
            protected List<SkuDetails> doInBackground(Void... voids) {
                return billingProcessor.a(subscriptionIds);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(List<SkuDetails> list) {
                // These two locals let the struck-out yearly price appear whichever order the
                // monthly and yearly entries arrive in. If monthly comes first, its sku.f is kept
                // in monthCost for the yearly case. If yearly comes first, hadYear makes the
                // monthly case append to the yearly button's text. For example, a monthly sku.f of
                // 5.0 gives the struck-out amount 60.0.
                boolean hadYear = false;
                double monthCost = 0;
                if (list != null) {
                    for (SkuDetails sku : list) {
                        switch (sku.a) {
                            case "weekly_a":
                                // The weekly entry sets both the weekly button and the mVipThen
                                // line, wrapping sku.o between the week_then_1 and week_then_2
                                // strings.
                                mWeeklyBtn.setText(R.string.week_free);
                                mVipThen.setText(getString(R.string.week_then_1) + sku.o + getString(R.string.week_then_2));
                                break;
                            case "monthly_a":
                                mMonthlyBtn.setText(getString(R.string.month_for) + sku.o);
                                // Once a price is known, the separate text view is hidden and the
                                // button text is centred in its place.
                                findView(R.id.act_vip_month_text).setVisibility(View.GONE);
                                mMonthlyBtn.setGravity(Gravity.CENTER);
                                if (hadYear) {
                                    String str = mYearlyBtn.getText().toString() + "(";
                                    SpannableString spannableString = new SpannableString(str + sku.e + "$" + 12 * sku.f + ")");
                                    // The span starts at the prefix length and ends at length - 1,
                                    // so it strikes through sku.e, "$" and the amount but not the
                                    // closing parenthesis.
                                    spannableString.setSpan(new StrikethroughSpan(), str.length(), spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mYearlyBtn.setText(spannableString);
                                } else {
                                    monthCost = sku.f;
                                }
                                break;
                            case "yearly_a":
                                String yearStr = getString(R.string.year_for) + sku.o + "(";
                                    findView(R.id.act_vip_year_text).setVisibility(View.GONE);
                                // A missing monthly entry, or one with sku.f of 0, leaves
                                // monthCost at 0, and the plain yearly label is used instead.
                                if (monthCost > 0) {
                                    SpannableString spannableString = new SpannableString(yearStr + sku.e + "$" + 12 * monthCost + ")");
                                    spannableString.setSpan(new StrikethroughSpan(), yearStr.length(), spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mYearlyBtn.setText(spannableString);
                                    mYearlyBtn.setGravity(Gravity.CENTER);
                                } else {
                                    mYearlyBtn.setText(getString(R.string.year_for) + sku.o);
                                    mYearlyBtn.setGravity(Gravity.CENTER);
                                }
                                hadYear = true;
                                break;
                        }
                    }
                }
            }
        };

        // This task is started first. AsyncTask.execute uses a single serial executor by default,
        // so skuTask, queued at the end of p_(), begins its background work only after this one's
        // has finished.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                return billingProcessor.e();
            }

            @Override
            protected void onPostExecute(List<String> list) {
                // A null list leaves the VIP flag unchanged, and an empty list clears it. A
                // non-empty list with none of the five ids also leaves the flag unchanged. The
                // first matching id ends both the loop and the activity; ids monthly_b and
                // yearly_b are accepted here even though this screen does not sell them.
                if (list != null) {
                    if (list.size() > 0) {
                        for (String afterSku : list) {
                            switch (afterSku) {
                                case "weekly_a":
                                    App.getInstance().setVip(true);
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    // getStatus() reports RUNNING from execute() until
                                    // onPostExecute has run, so cancelling here keeps skuTask's
                                    // onPostExecute from changing the buttons of a finishing
                                    // activity.
                                    if (skuTask.getStatus() == Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case "monthly_a":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    if (skuTask.getStatus() == Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case "yearly_a":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    if (skuTask.getStatus() == Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case "yearly_b":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    if (skuTask.getStatus() == Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case "monthly_b":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    if (skuTask.getStatus() == Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;

                            }
                        }
                    } else {
                        App.getInstance().setVip(false);
                    }
                }
            }
        }.execute();

        // Executed last so that the owned-ids task is already queued ahead of it.
        skuTask.execute();
    }

    @Override
    public void a(int inte, Throwable throwable) {

    }

    @OnClick
    void setMonthlyBtnClick() {
        // All three buy handlers follow this pattern: when c.a(this) returns false only a toast is
        // shown; otherwise billingProcessor.a is called with this button's id.
        if (!c.a(this)) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        } else {
            billingProcessor.a(this, "monthly_a");
        }
    }

    @OnClick
    void closeBtnClose() {
        finish();
    }

    @OnClick
    void setWeeklyBtnClick() {
        if (!c.a(this)) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        } else {
            billingProcessor.a(this, "weekly_a");
        }
    }

    @OnClick
    void setYearlyBtnClick() {
        if (!c.a(this)) {
            Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        } else {
            billingProcessor.a(this, "yearly_a");
        }
    }

    @Override
    public void a(String pid, TransactionDetails details) {
        // The pid argument is not read. Instead, each of the five ids is passed to
        // billingProcessor.b, and any true result sets the VIP flag, calls MobclickAgent.a with
        // app_sub_vip and closes the screen; if all five are false, nothing happens.
        if (billingProcessor.b("weekly_a") ||
                billingProcessor.b("monthly_a") ||
                billingProcessor.b("yearly_a") ||
                billingProcessor.b("monthly_b") ||
                billingProcessor.b("yearly_b")
                ) {
            Toast.makeText(VipActivityA.this, R.string.subscribed_successful, Toast.LENGTH_LONG).show();
            App.getInstance().setVip(true);
            MobclickAgent.a(this, "app_sub_vip");
            finish();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @OnClick
    void recovery() {
        Toast.makeText(this, R.string.try_recovery, Toast.LENGTH_SHORT).show();
        // This is the same id check as the first task in p_(), with two differences: there is no
        // skuTask to cancel, and the null and empty cases each show a toast. A non-empty list
        // without a known id still does nothing.
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                return billingProcessor.e();
            }

            @Override
            protected void onPostExecute(List<String> list) {
                if (list != null) {
                    if (list.size() > 0) {
                        for (String afterSku : list) {
                            switch (afterSku) {
                                case "weekly_a":
                                    App.getInstance().setVip(true);
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                case "monthly_a":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    finish();
                                    return;
                                case "yearly_a":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    finish();
                                    return;
                                case "yearly_b":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    finish();
                                    return;
                                case "monthly_b":
                                    Toast.makeText(VipActivityA.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setVip(true);
                                    finish();
                                    return;

                            }
                        }
                    } else {
                        Toast.makeText(VipActivityA.this, R.string.subscription_null, Toast.LENGTH_SHORT).show();
                        App.getInstance().setVip(false);
                    }
                } else {
                    // A null list only shows a toast and leaves the VIP flag unchanged.
                    Toast.makeText(VipActivityA.this, R.string.network_is_not_connection, Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }
}
