/*
 * Shows the paid plans "monthly_b" and "yearly_b" and drives a BillingProcessor that onCreate
 * creates and onDestroy passes to its c method. onCreate sets the fullscreen flag, runs the
 * subclass window setup, loads the layout and may load a promo header image. p_ starts two
 * background tasks in order. The first reads a result it treats as a list of product ids, and if
 * one of five known ids is present it closes the screen and cancels the second. The second fills
 * in both button labels from the SKU details list. Purchases end in onProductPurchased, which
 * marks the App as subscribed.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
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

/**
 * Abstract because each variant must supply setupWindow. It is also the IBillingHandler handed to
 * its own BillingProcessor, so the billing callbacks below land here.
 */
public abstract class VipActivityB extends CatchActivity
        implements BillingProcessor.IBillingHandler {
    @BindView(R.id.act_vip_month_btn)
    Button mMonthlyBtn;
    @BindView(R.id.act_vip_year_btn)
    Button mYearlyBtn;
    @BindView(R.id.act_vip_top)
    ImageView mVipTopPic;
    /**
     * Assigned in onCreate and null before that, which is why onDestroy checks it.
     */
    private BillingProcessor billingProcessor;
    /**
     * The ids passed to the SKU query. onPostExecute and the click handlers match these exact
     * strings, so a rename here must be made there too.
     */
    private ArrayList<String> productIds = new ArrayList<>(Arrays.asList("monthly_b", "yearly_b"));
    /**
     * Unchecked cast: the return type is inferred from the caller. A view of another type would
     * only fail where it is used as that type.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @OnClick(R.id.act_vip_close_btn)
      void closeBtnClose() {
        // Calls CatchActivity's implementation directly, so an onBackPressed override in a
        // subclass of this class would not run on close.
        super.onBackPressed();
    }

    /**
     * Called in onCreate after the fullscreen flag and before setContentView, so subclasses can
     * call requestWindowFeature here.
     */
    protected abstract void setupWindow();

    @Override
    @SuppressLint("StaticFieldLeak")
    public void p_() {
        // Declared and built before the purchase task but started after it, so that the purchase
        // task's callback can capture it and cancel it.
        AsyncTask skuTask;
        skuTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return billingProcessor.a(productIds);

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(Object o) {
                // Holds sku.f from "monthly_b" when that entry comes before "yearly_b". Otherwise
                // it stays 0, which the yearly branch reads as no monthly value yet.
                double springsDetailsFactor = 0;
                if (o != null) {
                    List<SkuDetails> skuDetails = (List<SkuDetails>) o;
                    // Set once "yearly_b" has been handled, telling a later "monthly_b" entry to
                    // append the struck-through part to the yearly label itself.
                    boolean yearSubSw_b = false;
                    String yearBtnText = null;

                    // The entries may come in either order. With f = 2.5 on "monthly_b", both
                    // orders end with the yearly label year_for + o + "(" + e + "$30.0)".
                    for (SkuDetails sku : skuDetails) {
                        if (sku.a.equals("monthly_b")) {
                            mMonthlyBtn.setText(getString(R.string.month_for) + sku.o);
                            mMonthlyBtn.setGravity(Gravity.CENTER);
                            // The price now sits in the button text, so the separate month caption
                            // is hidden.
                            findView(R.id.act_vip_month_text).setVisibility(View.GONE);
                            if (yearSubSw_b) {
                                String sourceString = mYearlyBtn.getText().toString() + "(";
                                // If the yearly label is "X" and f is 2.5, this builds "X(" + e +
                                // "$30.0)". The span starts right after "(" and stops before the
                                // final ")", so only e and the $30.0 are struck.
                                SpannableString s = new SpannableString(sourceString + sku.e + "$" + (12 * sku.f) + ")");
                                s.setSpan(new StrikethroughSpan(), sourceString.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                mYearlyBtn.setText(s);
                            } else {
                                springsDetailsFactor = sku.f;
                            }
                        } else if (sku.a.equals("yearly_b")) {
                            yearSubSw_b = true;
                            // Ends with "(", so its length is exactly where the struck part
                            // begins.
                            yearBtnText = getString(R.string.year_for) + sku.o + "(";
                            findView(R.id.act_vip_year_text).setVisibility(View.GONE);
                            mYearlyBtn.setGravity(Gravity.CENTER);
                            // Only a positive monthly value triggers the comparison; 0 means
                            // "monthly_b" has not been seen yet.
                            if (springsDetailsFactor > 0) {
                                SpannableString s = new SpannableString(yearBtnText + sku.e + "$" + (12 * springsDetailsFactor) + ")");
                                s.setSpan(new StrikethroughSpan(), yearBtnText.length(), s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数是开始位置，第三是借宿位置
                                mYearlyBtn.setText(s);
                            } else {
                                // Plain label for now; a "monthly_b" entry later in the list
                                // extends it through the yearSubSw_b branch.
                                mYearlyBtn.setText(getString(R.string.year_for) + sku.o);
                            }
                        }
                    }
                }
            }

        };

        // Purchase check, executed before skuTask. A null result changes nothing here.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return billingProcessor.e();
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    List<String> purchaseIds = (List<String>) o;
                    int purchaseCount = purchaseIds.size();
                    if (purchaseCount > 0) {
                        for (String productId : purchaseIds) {
                            // All five ids take the same steps. Ids not listed leave the switch
                            // and the loop goes on, so a list with only unknown ids leaves the
                            // subscribed flag untouched.
                            switch (productId) {
                                case ("monthly_b"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    // The status stays RUNNING from execute until skuTask
                                    // finishes. cancel(true) makes AsyncTask skip its
                                    // onPostExecute, so button labels are not set on a finishing
                                    // screen.
                                    if (skuTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    // Returning after the first match stops the loop, so the toast
                                    // shows once.
                                    return;
                                case ("yearly_b"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    if (skuTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case ("monthly_a"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    if (skuTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case ("yearly_a"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    if (skuTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                                case ("weekly_a"):
                                    App.getInstance().setSubscribed(true);
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    if (skuTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        skuTask.cancel(true);
                                    }
                                    finish();
                                    return;
                            }

                        }

                    } else {
                        // Only an empty list clears the flag; a null result does not.
                        App.getInstance().setSubscribed(false);
                    }

                }
            }
        }.execute();
        skuTask.execute();

    }

    /**
     * The productId argument is not consulted. Success is declared when billingProcessor.b returns
     * true for any of the five ids, checked left to right with short-circuit evaluation.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (billingProcessor.b("weekly_a") || billingProcessor.b("monthly_a") || billingProcessor.b("yearly_a") || billingProcessor.b("monthly_b") || billingProcessor.b("yearly_b")) {
            Toast.makeText(this, R.string.subscribed_successful, Toast.LENGTH_LONG).show();
            App.getInstance().setSubscribed(true);
            // Passes the string "app_sub_vip" to MobclickAgent.a before the screen closes.
            MobclickAgent.a(this, "app_sub_vip");
            finish();
        }

    }

    /**
     * Left empty: nothing runs here for this screen.
     */
    @Override
    public void o_() {
    }

    /**
     * Errors get no toast and no state change; the screen stays open as it was.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result first. Only when it returns false does the result
        // go on to the superclass.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: window flags and setupWindow's requestWindowFeature must come before
        // setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupWindow();
        setContentView(R.layout.activity_vip_b);
        // Bound after setContentView so the @BindView fields and click handlers find their views.
        ButterKnife.bind(this);
        // This activity is both the context and the handler, so billing callbacks call the methods
        // above.
        billingProcessor = new BillingProcessor(this,
                "YOUR_GOOGLE_PLAY_LICENSE_KEY",
                this);
        // Any exception from the schedule or from starting the task is printed and skipped,
        // leaving the layout's own header image.
        try {
            AdSchedule adSchedule = new AdSchedule();
            if (adSchedule.isEnabled()) {
                // The end bound adds 24*60*60*1000 = 86,400,000 ms. With end time E, the image is
                // used while now < E + 86,400,000.
                long now = System.currentTimeMillis();
                // shown when no start time is set, or from the start time until one day after the end time
                if (adSchedule.getStartTime() == 0 ||
                        (now >= adSchedule.getStartTime() && now < adSchedule.getEndTime() + 24 * 60 * 60 * 1000)) {
                    AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(String... paths) {
                            Bitmap bitmap = null;
                            try {
                                // An IOException is printed and the task returns null.
                                bitmap = BitmapLoader.loadBitmap(paths[0]);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return bitmap;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // On null the layout's image stays.
                            if (bitmap != null) {
                                mVipTopPic.setImageBitmap(bitmap);
                            }
                        }
                    };
                    // The image URL becomes paths[0] in doInBackground.
                    task.execute(adSchedule.getImageUrl(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            // Skipped when onCreate never reached the assignment.
            billingProcessor.c();
        }
        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    @OnClick(R.id.act_vip_recovery)
    void recovery() {
        Toast.makeText(this, R.string.try_recovery, Toast.LENGTH_SHORT).show();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return billingProcessor.e();
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    List<String> purchaseIds = (List<String>) o;
                    int purchaseCount = purchaseIds.size();
                    if (purchaseCount > 0) {
                        for (String productId : purchaseIds) {
                            switch (productId) {
                                case ("monthly_b"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    finish();
                                    return;
                                case ("yearly_b"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    finish();
                                    return;
                                case ("monthly_a"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    finish();
                                    return;
                                case ("yearly_a"):
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    App.getInstance().setSubscribed(true);
                                    finish();
                                    return;
                                case ("weekly_a"):
                                    App.getInstance().setSubscribed(true);
                                    Toast.makeText(VipActivityB.this, R.string.subscribed_already, Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // The check ran and found no purchase, so the flag is cleared.
                        Toast.makeText(VipActivityB.this, R.string.subscription_null, Toast.LENGTH_SHORT).show();
                        App.getInstance().setSubscribed(false);
                    }
                } else {
                    // A null result is shown as a connection problem; the subscribed flag is left
                    // unchanged.
                    Toast.makeText(VipActivityB.this, R.string.network_is_not_connection, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @OnClick(R.id.act_vip_month_btn)
    void setMonthlyBtnClick() {
        // No purchase call is made unless the billing service is available; otherwise only the
        // toast shows.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this,
                    "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16"
                    , Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Only the "_b" ids are offered for purchase here, though the purchase checks accept
            // five ids.
            billingProcessor.a(this, "monthly_b");
        }
    }

    @OnClick(R.id.act_vip_year_btn)
    void setYearlyBtnClick() {
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(this,
                    "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16"
                    , Toast.LENGTH_SHORT)
                    .show();
        } else {
            billingProcessor.a(this, "yearly_b");
        }
    }

}
