/*
 * Connects views from VipActivityA's layout to its fields and click handlers, all within the
 * constructor. Each view is obtained from the source view by its R.id. Fields are filled only
 * where the activity declares one. Each clickable view is kept in a field here and given a
 * listener that calls the matching activity method.
 */
package com.cyroren.colour.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a;

import com.cyroren.colour.R;

public class VipActivityA_ViewBinding implements Unbinder {
    private VipActivityA target;

    private View weeklyBtnView;
    private View monthlyBtnView;
    private View yearlyBtnView;
    private View closeBtnView;
    private View recoveryBtnView;

    /**
     * target's fields and methods are reached directly, so they must stay non-private in
     * VipActivityA.
     */
    public VipActivityA_ViewBinding(final VipActivityA target, View source) {
        this.target = target;

        View view;
        view = butterknife.internal.b.a(source, R.id.act_vip_weekly_btn, "field 'mWeeklyBtn' and method 'setWeeklyBtnClick'");
        target.mWeeklyBtn = butterknife.internal.b.b(view, R.id.act_vip_weekly_btn, "field 'mWeeklyBtn'", Button.class);
        weeklyBtnView = view;
        // The listener forwards to a method of target by name, so renaming setWeeklyBtnClick in
        // VipActivityA means changing it here as well. The same holds for the other four
        // listeners.
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.setWeeklyBtnClick();
            }
        });
        view = butterknife.internal.b.a(source, R.id.act_vip_month_btn, "field 'mMonthlyBtn' and method 'setMonthlyBtnClick'");
        target.mMonthlyBtn = butterknife.internal.b.b(view, R.id.act_vip_month_btn, "field 'mMonthlyBtn'", Button.class);
        monthlyBtnView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.setMonthlyBtnClick();
            }
        });
        view = butterknife.internal.b.a(source, R.id.act_vip_year_btn, "field 'mYearlyBtn' and method 'setYearlyBtnClick'");
        target.mYearlyBtn = butterknife.internal.b.b(view, R.id.act_vip_year_btn, "field 'mYearlyBtn'", Button.class);
        yearlyBtnView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.setYearlyBtnClick();
            }
        });
        // These two views have no click handler, so only the field is set and no view is kept.
        target.mVipTopPic = butterknife.internal.b.a(source, R.id.act_vip_top, "field 'mVipTopPic'", ImageView.class);
        target.mVipThen = butterknife.internal.b.a(source, R.id.act_vip_then, "field 'mVipThen'", TextView.class);

        // Close and recovery have no fields in VipActivityA, so only their click handlers are
        // wired.
        view = butterknife.internal.b.a(source, R.id.act_vip_close_btn, "method 'closeBtnClose'");
        closeBtnView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.closeBtnClose();
            }
        });

        view = butterknife.internal.b.a(source, R.id.act_vip_recovery, "method 'recovery'");
        recoveryBtnView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.recovery();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
