/*
 * Shows a centred popup with one animation view and an OK button, which at first cannot be closed
 * by touching outside it. setupPopup sets dismissEnabled to false, turns off outside touch and
 * routes touches through handleTouch. After 3000 ms, onPopupDismissed turns both back on. The
 * dismiss listener passes 1 to dimBackground to undo the 0.6 set on show. showAtCenter sizes the
 * popup at 65% or 85% of a measured value and makes the animation view square.
 */
package com.cyroren.colour.share.action.popup.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyroren.colour.R;
import com.cyroren.colour.share.action.popup.BasePopupWinLiteAction;

import me.solvino.common.function.DensityUtils;

public class UserGuideDoubleFingerAction extends BasePopupWinLiteAction<LinearLayout> {

    private LottieAnimationView animView;

    public UserGuideDoubleFingerAction(Activity activity) {
        super(activity, R.layout.item_guide_finger);
    }

    @Override
    protected void initViews() {
        animView = findView(R.id.animView);
        ((Button) findView(R.id.btnOk)).setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View v) {
        dismiss2();
    }

    @Override
    public void showAtCenter(View parent) {
        int dimension = DensityUtils.a(activity);
        if (dimension >= DensityUtils.a(activity, 600f)) {
            dimension = (int) (dimension * 0.65f);
        } else {
            dimension = (int) (dimension * 0.85f);
        }
        showAtLocation(parent, dimension, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Makes the animation view square at the popup width after showing; animView is set in
        // initViews.
        final ViewGroup.LayoutParams lp = animView.getLayoutParams();
        lp.width = dimension;
        lp.height = dimension;
        animView.setLayoutParams(lp);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void setupPopup() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this::resetBackgroundAlpha);
        dimBackground(0.6f);
        popupWindow.dismissEnabled = false;
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(this::handleTouch);
        // The Handler uses the calling thread's looper, so the callback runs there 3000 ms later.
        // That callback dismisses nothing; it only turns outside touch and dismissal back on.
        new Handler().postDelayed(this::onPopupDismissed, 3000);
    }

    private void resetBackgroundAlpha() {
        dimBackground(1.0f);
    }

    /**
     * While outside touch is off, every touch is forwarded to the content view and consumed if the
     * window is focusable. Once outside touch is back on, returning false leaves the event to the
     * popup's default handling.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (!popupWindow.isOutsideTouchable()) {
            View view = popupWindow.getContentView();
            if (view != null) {
                view.dispatchTouchEvent(event);
            }
        }
        return popupWindow.isFocusable() && !popupWindow.isOutsideTouchable();
    }

    private void onPopupDismissed() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.dismissEnabled = true;
    }


}
