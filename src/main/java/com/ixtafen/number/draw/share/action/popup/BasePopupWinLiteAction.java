/*
 * Shows an inflated layout in a focusable PopupWindow centered on a parent view, and dims the host
 * activity while it is open. The constructor inflates the view and calls init(). open() creates
 * the PopupWind on first use, then runs setPopupWin(). That lets outside taps dismiss the popup,
 * sets a transparent background and drops the activity window alpha to 0.6. The dismiss listener
 * restores alpha to 1.0. PopupWind lets callers block dismissal by clearing allowExit.
 */
package com.ixtafen.number.draw.share.action.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import me.solvino.common.function.DensityUtils;

@Deprecated
public abstract class BasePopupWinLiteAction<T extends ViewGroup> {
    protected Activity mActivity;
    protected T mWindowView;
    protected PopupWind mWindow;
    protected float alpha;

    protected BasePopupWinLiteAction(Activity mActivity, @LayoutRes int layoutId) {
        this.mActivity = mActivity;
        mWindowView = (T) (mActivity.getLayoutInflater().inflate(layoutId, null));
        init();
    }

    protected abstract void init();

    protected <VIEW extends View> VIEW $(int layoutId) {
        return mWindowView.findViewById(layoutId);
    }

    public void dismiss() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }

    public void open(View parentView) {
        open(parentView, (int) (DensityUtils.getAppScreenWidth(parentView) * 0.85F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Changes the whole activity window's alpha and adds FLAG_DIM_BEHIND; the value stays until
     * this is called again, which the dismiss listener does with 1.0.
     */
    protected void setBackgroundAlpha(float bg_alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bg_alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Runs on every open(), so the dismiss listener is replaced and the dim is reapplied each time
     * the popup is shown.
     */
    protected void setPopupWin() {
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOnDismissListener(() -> {
            setBackgroundAlpha(1.0f);
        });
        setBackgroundAlpha(0.6f);
    }

    /**
     * width and height are used only when the popup is first created; later calls reuse that
     * window and its original size.
     */
    public void open(View parentView, int width, int height) {
        if (mWindow == null) {
            mWindow = new PopupWind(mWindowView, width, height, true);
        }

        setPopupWin();
        mWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);


    }

    public static class PopupWind extends PopupWindow{
        /**
         * When false, dismiss() calls are ignored, so the popup stays open and the listener that
         * restores the activity alpha does not run.
         */
        public boolean allowExit=true;

        @Override
        public void dismiss() {
            if (allowExit){
                super.dismiss();
            }
        }

        /**
         * Each constructor forwards to the matching PopupWindow constructor; the content-view
         * forms without a focusable flag pass false.
         */
        public PopupWind() {
            super(null, 0, 0);
        }

        public PopupWind(int width, int height) {
            super(null, width, height);
        }

        public PopupWind(Context context) {
            super(context, null);
        }

        public PopupWind(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr, 0);
        }

        public PopupWind(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public PopupWind(View contentView) {
            super(contentView, 0, 0);
        }

        public PopupWind(View contentView, int width, int height) {
            super(contentView, width, height, false);
        }

        public PopupWind(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

    }
}
