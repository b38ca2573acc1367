/*
 * Connects a VipActivityB to its inflated layout. The constructor fills the activity's three view
 * fields and attaches debouncing click listeners that call its four click methods. The views it
 * wires are kept in its own fields.
 */
package com.cyroren.colour.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.colour.R;

public class VipActivityB_ViewBinding implements Unbinder {
    private VipActivityB target;
    private View monthlyBtnView;
    private View yearlyBtnView;
    private View closeBtnView;
    private View recoveryView;

    public VipActivityB_ViewBinding(final VipActivityB target, View source) {
        this.target = target;

        View view;
        // Each button is looked up once and serves both as the target's Button field and as the
        // local view that gets the listener.
        view = Utils.a(source, R.id.act_vip_month_btn, "field 'mMonthlyBtn' and method 'setMonthlyBtnClick'");
        target.mMonthlyBtn = Utils.b(view, R.id.act_vip_month_btn, "field 'mMonthlyBtn'", Button.class);
        monthlyBtnView = view;
        // Each listener just forwards to the matching method on target. That is why those methods
        // are package-visible rather than private.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setMonthlyBtnClick();
            }
        });
        view = Utils.a(source, R.id.act_vip_year_btn, "field 'mYearlyBtn' and method 'setYearlyBtnClick'");
        target.mYearlyBtn = Utils.b(view, R.id.act_vip_year_btn, "field 'mYearlyBtn'", Button.class);
        yearlyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setYearlyBtnClick();
            }
        });
        // The header image has no click method, so only the field is set.
        target.mVipTopPic = Utils.a(source, R.id.act_vip_top, "field 'mVipTopPic'", ImageView.class);
        view = Utils.a(source, R.id.act_vip_close_btn, "method 'closeBtnClose'");
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBtnClose();
            }
        });
        view = Utils.a(source, R.id.act_vip_recovery, "method 'recovery'");
        recoveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recovery();
            }
        });
    }

    /**
     * Does nothing: target, the kept views and their listeners all stay set after it runs.
     */
    @Override
    public void unbind() {
    }
}
