/*
 * Wraps an inflated layout in a Dialog with a transparent background and popup animation;
 * subclasses fill the layout through init() and $(). The constructor inflates the view and calls
 * init(). The Dialog itself is built on the first open(), which then runs setPopupWin(), applies
 * the size and shows it. dismiss() acts only when the dialog exists and is showing.
 */
package com.ixtafen.number.draw.share.action.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.annotation.LayoutRes;

import com.ixtafen.number.draw.R;

import me.solvino.common.function.DensityUtils;

/**
 * Dialog version
 */
@Deprecated
public abstract class BaseDialogWinAction<T extends ViewGroup> {
    protected Activity mActivity;
    protected T mWindowView;
    protected Dialog mWindow;

    protected BaseDialogWinAction(Activity mActivity, @LayoutRes int layoutId) {
        this.mActivity = mActivity;
        mWindowView = (T) LayoutInflater.from(mActivity).inflate(layoutId, null);
        // Called from the superclass constructor, so subclass field initializers have not run yet
        // when init() executes.
        init();
    }

    protected abstract void init();

    private void initDialog() {
        mWindow = new Dialog(mActivity, R.style.AppDefaultDialogStyle);

        // Detaches the view from an earlier Dialog so the same inflated view can be reused when
        // the dialog is rebuilt; adding a view that still has a parent throws.
        final ViewParent parent = mWindowView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mWindowView);
        }

        mWindow.setContentView(mWindowView);

        final Window w = mWindow.getWindow();
        if (null != w) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setWindowAnimations(R.style.popup_anim);
        }
    }

    private void setSize(int width, int height) {
        final Window w = mWindow.getWindow();
        if (null != w) {
            w.setLayout(width, height);
        }
    }


    protected <V extends View> V $(int layoutId) {
        return mWindowView.findViewById(layoutId);
    }

    public void dismiss() {
        if (mWindow!=null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    public void open() {
        // Defaults to 85% of the app screen width with wrapped height, e.g. 918 px on a 1080 px
        // screen.
        open((int) (DensityUtils.getAppScreenWidth(mActivity) * 0.85F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Empty hook run before sizing on every open(); subclasses override it to configure mWindow.
     */
    protected void setPopupWin() {

    }

    public void open(int width, int height) {
        if (mWindow == null) {
            initDialog();
        }
        // If the hook or sizing throws, the dialog is rebuilt once and both steps are repeated; a
        // second failure propagates to the caller.
        try {
            setPopupWin();
            setSize(width, height);
        } catch (Exception e) {
            initDialog();
            setPopupWin();
            setSize(width, height);
        }
        if (!mWindow.isShowing()) mWindow.show();
    }
}
