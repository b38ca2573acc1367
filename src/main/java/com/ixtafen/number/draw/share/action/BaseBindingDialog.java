/*
 * Base for full-screen immersive dialogs whose content comes from a ViewBinding that subclasses
 * build in createBinding. onCreate creates the binding and sets its root as content. It makes a
 * tap on that root dismiss while cancelable is true. It then calls initViews, applyWindowLayout,
 * hideTitleDivider and applyFullscreen in that order, so subclass views exist before the layout is
 * applied. cancelable mirrors setCancelable and setCanceledOnTouchOutside, and show reapplies the
 * full-screen settings.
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
import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.R;

/**
 * 基于 ViewBinding 的全屏沉浸式 Dialog 基类。
 */
public abstract class BaseBindingDialog<T extends ViewBinding> extends Dialog {
    protected boolean animated = false;
    private boolean cancelable = true;
    /**
     * Width given to the dlg_root_view child; subclasses may set it before onCreate, and
     * applyWindowLayout turns 0 into WRAP_CONTENT.
     */
    protected int contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int defaultWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected T binding;

    public BaseBindingDialog(Context context) {
        super(context);
    }

    /**
     * 创建全屏 Dialog 专用 ViewBinding。
     */
    protected abstract T createBinding(Context context, LayoutInflater inflater);

    protected void initViews() {
    }

    /**
     * The window is stretched to the whole screen with a transparent background and no dimming, so
     * the binding root acts as the backdrop and the dlg_root_view child as the visible card.
     */
    protected void applyWindowLayout(Window window) {
        if (contentWidth == 0) {
            contentWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        View contentView = binding.getRoot().findViewById(R.id.dlg_root_view);
        if (contentView != null) {
            // An empty click listener makes the card consume taps, so touches inside it never
            // reach the root's dismiss listener.
            contentView.setOnClickListener(v -> {
            });
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = contentWidth;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (animated) {
            window.setWindowAnimations(R.style.DialogPopAnim);
        }
    }

    private void hideTitleDivider() {
        // getIdentifier resolves the framework titleDivider id at run time; when no such view is
        // found the method returns without changes.
        View divider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider == null) {
            return;
        }
        divider.setBackgroundColor(Color.TRANSPARENT);
    }

    private void applyFullscreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        // With decor fitting turned off, content is laid out under the system bars, which are then
        // hidden; a swipe shows them briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            windowInsetsController.setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            );

            windowInsetsController.setAppearanceLightStatusBars(false);
        }

        // setNavigationBarContrastEnforced exists only from API 29 and the cutout mode only from
        // API 28, hence the version checks.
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

        // onCreate runs from the first show(), so binding stays null until then and subclasses can
        // use it from initViews onward.
        binding = createBinding(getContext(), getLayoutInflater());
        setContentView(binding.getRoot());

        binding.getRoot().setOnClickListener(view -> {
            if (cancelable) {
                dismiss();
            }
        });
        initViews();
        if (window != null) {
            applyWindowLayout(window);
        }
        hideTitleDivider();
        applyFullscreen();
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
        // On the first show, super.show runs onCreate, which has already applied full-screen mode;
        // calling it again here also covers later shows of the same dialog.
        super.show();
        applyFullscreen();
    }
}
