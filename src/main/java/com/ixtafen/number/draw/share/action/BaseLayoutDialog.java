/*
 * Base for full-screen, transparent dialogs built from a layout resource id. onCreate inflates the
 * layout, sets it as content and makes a tap on it dismiss while cancelable is true. It then runs
 * initViews, applyWindowLayout and hideTitleDivider. Subclasses read views through findView, which
 * needs contentView, so it works only from initViews onward. Full-screen mode is applied only in
 * show, after the window exists.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ixtafen.number.draw.R;

public abstract class BaseLayoutDialog extends Dialog {
    private final int layoutId;

    protected boolean animated = false;
    private boolean cancelable = true;
    /**
     * Pixel width for the dlg_root_view card. Subclasses set it in their constructor, or in
     * applyWindowLayout before calling super, and 0 means WRAP_CONTENT.
     */
    protected int contentWidth;
    protected int windowHeight;
    /**
     * Inflated root of layoutId; it is null until onCreate, so findView throws a
     * NullPointerException if called earlier.
     */
    protected ViewGroup contentView;

    public BaseLayoutDialog(Context context, int layout) {
        super(context, R.style.FullScreenDialog);
        // Only NO_ID (-1) is rejected; any other value goes to inflate unchanged.
        if (layout == View.NO_ID) {
            throw new RuntimeException("Bad View id");
        }
        this.layoutId = layout;
    }

    protected void initViews() {
    }

    /**
     * The generic return lets callers assign the result to any View subtype without a cast; a
     * mismatched type fails with ClassCastException at the assignment.
     */
    protected final <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    protected void applyWindowLayout(Window window) {
        if (contentWidth == 0) {
            contentWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // This local shadows the field: the field is the whole inflated layout, while this is the
        // inner card that takes the width and swallows clicks so taps on it do not dismiss.
        View contentView = this.contentView.findViewById(R.id.dlg_root_view);
        if (contentView != null) {
            contentView.setOnClickListener(v -> {
            });
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = contentWidth;
        }
        windowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        // A full-screen, transparent, undimmed window lets the inflated root cover everything, so
        // a tap outside the card lands on the root and dismisses.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animated) {
            window.setWindowAnimations(R.style.DialogPopAnim);
        }
    }

    private void hideTitleDivider() {
        View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider == null) {
            return;
        }
        divider.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 应用全屏沉浸式配置。
     */
    private void applyFullscreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // Hides the status and navigation bars with content drawn beneath them; a swipe brings the
        // bars back for a moment.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.navigationBars());
            windowInsetsController.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            );

            windowInsetsController.setAppearanceLightStatusBars(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Passing the decor view as parent with attachToRoot false gives the layout root real
        // LayoutParams from its layout_ attributes, and setContentView then adds it once.
        View view = window == null ? null : window.getDecorView();
        ViewGroup root = (view instanceof ViewGroup) ? (ViewGroup) view : null;
        // The layout's root element must be a ViewGroup, or this cast throws.
        setContentView(contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, root, false));
        contentView.setOnClickListener(view1 -> {
            if (cancelable) {
                dismiss();
            }
        });
        initViews();
        if (window != null) {
            applyWindowLayout(window);
        }
        hideTitleDivider();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // cancelable follows the flag, so passing true later restores closing on outside taps.
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelable = cancel;
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog on first use, so the window and content exist when the
        // full-screen flags are applied.
        applyFullscreen();
    }
}
