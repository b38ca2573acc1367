/*
 * Shows an inflated layout in a focusable PopupWind centred over a parent view and dims the
 * activity while the popup is open. The popup is built on the first show with that call's width
 * and height and reused afterwards, so later sizes are ignored. setupPopup runs on every show, and
 * its dismiss listener restores the dim.
 */
package com.cyroren.colour.share.action.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import me.solvino.common.function.DensityUtils;

public abstract class BasePopupWinLiteAction<T extends ViewGroup> {
    protected PopupWind popupWindow;
    protected Activity activity;
    protected T contentView;

    protected BasePopupWinLiteAction(Activity activity, @LayoutRes int layoutId) {
        this.activity = activity;
        contentView = (T) this.activity.getLayoutInflater().inflate(layoutId, null);
        initViews();
    }

    public void showAtCenter(View parent) {
        // Width is DensityUtils.a(activity) times 0.85, truncated; height wraps the content.
        showAtLocation(parent, (int) (DensityUtils.a(activity) * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAtLocation(View parent, int width, int height) {
        if (popupWindow == null) {
            popupWindow = new PopupWind(contentView, width, height, true) {
            };
        }
        setupPopup();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss2() {
        final PopupWind popupWind = popupWindow;
        if (popupWind != null) popupWind.dismiss();
    }

    protected <VIEW extends View> VIEW findView(int id) {
        return contentView.findViewById(id);
    }

    protected abstract void initViews();

    /**
     * Overriding versions must keep the dismiss listener, or the activity window stays at 0.6
     * alpha after the popup closes.
     */
    protected void setupPopup() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
        dimBackground(0.6f);
    }

    private void onPopupDismissed() {
        dimBackground(1f);
    }

    protected void dimBackground(float value) {
        // Sets the activity window's alpha to the given value: 0.6 while the popup is shown and 1
        // after it is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public static class PopupWind extends PopupWindow {
        /**
         * When false, every dismiss call, including dismiss2, is ignored and the popup stays open.
         */
        public boolean dismissEnabled = true;

        public PopupWind() {
            super(null, 0, 0);
        }

        public PopupWind(View view, int width, int height, boolean focusable) {
            super(view, width, height, focusable);
        }

        @Override
        public void dismiss() {
            if (dismissEnabled) {
                super.dismiss();
            }
        }
    }
}
