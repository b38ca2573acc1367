/*
 * Binds VipActivityA's three plan buttons and its price line, routing each button's clicks to the
 * method that launches its subscription. The super call runs first, so the base top image, close
 * and restore views are bound before these; any missing or mistyped id throws during construction.
 */
package com.cyroren.colour.modules.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.creative.sandbox.number.drawning.coloring.R;

public class VipActivityA_ViewBinding extends VipActivity_ViewBinding {
  @UiThread
  public VipActivityA_ViewBinding(final VipActivityA target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.act_vip_weekly_btn, "field 'mWeeklyBtn' and method 'setWeeklyBtnClick'");
    target.mWeeklyBtn = Utils.castView(view, R.id.act_vip_weekly_btn, "field 'mWeeklyBtn'", Button.class);
    // Debounced so a quick double tap starts one purchase flow, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeeklyBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_vip_month_btn, "field 'mMonthlyBtn' and method 'setMonthlyBtnClick'");
    target.mMonthlyBtn = Utils.castView(view, R.id.act_vip_month_btn, "field 'mMonthlyBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMonthlyBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_vip_year_btn, "field 'mYearlyBtn' and method 'setYearlyBtnClick'");
    target.mYearlyBtn = Utils.castView(view, R.id.act_vip_year_btn, "field 'mYearlyBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setYearlyBtnClick();
      }
    });
    // The price line gets no listener; it is only assigned so loadPrices and onCreate can write to
    // it.
    target.mVipThen = Utils.findRequiredViewAsType(source, R.id.act_vip_then, "field 'mVipThen'", TextView.class);
  }
}
