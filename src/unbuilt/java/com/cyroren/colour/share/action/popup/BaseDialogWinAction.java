/*
 * Wraps an inflated layout in a lazily built Dialog with a transparent window and a popup
 * animation. The layout is inflated and initViews runs once in the constructor. Each show call
 * then reuses or rebuilds the dialog, runs the onShow hook, sizes the window and shows the dialog
 * if it is hidden.
 */
package com.cyroren.colour.share.action.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.cyroren.colour.R;

import me.solvino.common.function.DensityUtils;

public abstract class BaseDialogWinAction<T extends ViewGroup> {
    protected Activity activity;
    protected T contentView;
    protected Dialog dialog;

    protected BaseDialogWinAction(Activity activity, @LayoutRes int layoutRes) {
        this.activity = activity;
        contentView = (T) LayoutInflater.from(activity).inflate(layoutRes, null);
        initViews();
    }

    public void show() {
        // Width is DensityUtils.a(activity) scaled by 0.85 and truncated, so 1080 gives 918;
        // height wraps the content.
        show((int) (DensityUtils.a(activity) * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(int width, int height) {
        if (dialog == null) {
            createDialog();
        }
        try {
            onShow();
            applyLayout(width, height);
        } catch (Exception e) {
            createDialog();
            onShow();
            applyLayout(width, height);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void applyLayout(int width, int height) {
        Window win = dialog.getWindow();
        if (win != null) {
            win.setLayout(width, height);
        }
    }

    private void createDialog() {
        dialog = new Dialog(activity, R.style.ThemeOverlay_AppCompat_Dialog);
        // A view can have only one parent, so the layout is detached from the previous dialog
        // before it is reused here.
        final ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) parent;
            vg.removeView(contentView);
        }
        dialog.setContentView(contentView);

        Window win = dialog.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(0x00000000));
            win.setWindowAnimations(R.style.popup_anim);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected <V extends View> V findView(int id) {
        return contentView.findViewById(id);
    }

    protected abstract void initViews();

    protected void onShow() {
    }
}
