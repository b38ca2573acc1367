/*
 * Paywall variant offering weekly, monthly and yearly subscriptions: it binds its buttons, starts
 * the shared loading in VipActivity and, once prices arrive, labels each button from the store
 * data. Each button click launches the subscription flow for its product id, and the results come
 * back through the base class callbacks.
 */
package com.cyroren.colour.modules.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.creative.sandbox.number.drawning.coloring.R;

import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public abstract class VipActivityA extends VipActivity {
  Button mWeeklyBtn;
  Button mMonthlyBtn;
  Button mYearlyBtn;
  TextView mVipThen;

  /**
   * Product ids queried for prices and matched in the loadPrices switch; the launch calls use the
   * same literals.
   */
  private final ArrayList<String> skuIds = new ArrayList<>(
      Arrays.asList("weekly_pro", "monthly_pro", "yearly_pro"));

  @SuppressLint("SetTextI18n")
  @Override
  protected void loadPrices() {
    billingManager.querySkuDetailsAsync(skuIds, (responseCode, skuDetailsList) -> {
      // 0 is the billing OK code; on any failure the buttons keep their layout text.
      if (responseCode != 0) return;
      // Results may arrive in any order, so these locals carry state between iterations:
      // isMonthlyLoad records that the yearly entry was handled, and monthlyPriceMicros holds the
      // monthly price once converted.
      boolean isMonthlyLoad = false;
      double monthlyPriceMicros = 0.;
      String text;
      for (SkuDetails skuDetails : skuDetailsList) {
        switch (skuDetails.getSku()) {
          case "weekly_pro":
            mWeeklyBtn.setText(R.string.week_free);
            mVipThen.setText(getString(R.string.week_then_1) + skuDetails.getPrice() + getString(R.string.week_then_2));
            break;
          case "monthly_pro":
            mMonthlyBtn.setText(getString(R.string.month_for) + skuDetails.getPrice());
            bindView(R.id.act_vip_month_text).setVisibility(View.GONE);
            mMonthlyBtn.setGravity(Gravity.CENTER);
            if (isMonthlyLoad) {
              text = mYearlyBtn.getText().toString();
              SpannableString spannableString = new SpannableString(
                  text + skuDetails.c() + "$" + (monthlyPriceMicros * 12.0) + ")");
              // The strikethrough starts at the end of the existing label and stops one character
              // short of the end, leaving the closing parenthesis unstruck.
              spannableString.setSpan(new StrikethroughSpan(), text.length(), spannableString.length() - 1,
                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
              mYearlyBtn.setText(spannableString);
            } else {
              monthlyPriceMicros = skuDetails.getPriceAmountMicros();
              // Micros are millionths of the currency unit, e.g. 4990000 becomes 4.99, which the
              // yearly label later multiplies by 12 to 59.88.
              monthlyPriceMicros = (monthlyPriceMicros / 1E6);
            }
            break;
          case "yearly_pro":
            text = getString(R.string.year_for) + skuDetails.getPrice() + "(";
            bindView(R.id.act_vip_year_text).setVisibility(View.GONE);
            isMonthlyLoad = true;
            if (monthlyPriceMicros > 0) {
              // Monthly came first, so the twelve-month total is appended after the opening
              // parenthesis in text.
              SpannableString spannableString = new SpannableString(
                  text + skuDetails.c() + "$" + (monthlyPriceMicros * 12.0) + ")");
              spannableString.setSpan(new StrikethroughSpan(), text.length(), spannableString.length() - 1,
                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
              mYearlyBtn.setText(spannableString);
              mYearlyBtn.setGravity(Gravity.CENTER);
            } else {
              mYearlyBtn.setText(getString(R.string.year_for) + skuDetails.getPrice());
              mYearlyBtn.setGravity(Gravity.CENTER);
            }
            break;
        }
      }
    }, "subs");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_a);
    ButterKnife.bind(this);
    // Starts empty; only a weekly price result sets this text.
    mVipThen.setText("");
    loadTopPicture();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  void setMonthlyBtnClick() {
    billingManager.launchSubscription(this, "monthly_pro");
  }

  void setWeeklyBtnClick() {
    billingManager.launchSubscription(this, "weekly_pro");
  }

  void setYearlyBtnClick() {
    billingManager.launchSubscription(this, "yearly_pro");
  }
}
