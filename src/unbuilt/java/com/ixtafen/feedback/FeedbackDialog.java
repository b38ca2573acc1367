/*
 * Dialog hosting the feedback screen. The constructor stores the app credentials, settings,
 * lifecycle fragment and listener, and stops outside taps from closing it. onCreate inflates the
 * layout and pads and sizes the window by smallest width and orientation. It then builds a
 * DialogControllerForMain from every stored value plus a compact flag. The dialog is its own
 * dismiss listener, so the controller's onDestroy runs when it goes away.
 */
package com.ixtafen.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.internal.DialogControllerForMain;
import com.ixtafen.feedback.internal.Helper;

public final class FeedbackDialog extends Dialog implements DialogInterface.OnDismissListener {
    private DialogControllerForMain controller;
    private final Feedback.Settings settings;
    private final FeedbackLifecycleFragment fragment;
    private final String appId, verName, appSecret;
    private final Feedback.Listener listener;
    public FeedbackDialog(@NonNull Context context, @NonNull String verName, @NonNull String appId, @NonNull String appSecret,@NonNull Feedback.Settings settings,
                          @NonNull FeedbackLifecycleFragment fragment, @Nullable Feedback.Listener listener) {
        // The theme comes from the settings.
        super(context, settings.themeId);
        this.settings = settings;
        this.verName = verName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.fragment = fragment;
        this.listener = listener;

        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog);
        Window window = getWindow();
        if(window == null)return;

        boolean sw600dp = Helper.isSW600dp(getContext());
        // Padding values are in dp and are turned into pixels with dip2px.
        DialogPadding paddings = sw600dp ? settings.sw600dpPaddings : settings.paddings;

        ViewGroup rootLayout = findViewById(R.id.feedback_root_layout);
        rootLayout.setPadding(
                Helper.dip2px(getContext(), paddings.left), Helper.dip2px(getContext(), paddings.top),
                Helper.dip2px(getContext(), paddings.right), Helper.dip2px(getContext(), paddings.bottom)
        );
        // Width in dp. Example: portrait phone with 16 dp left and right gives min(320, 16 + 290 +
        // 16 = 322) = 320; tablets use 350 plus paddings, capped at 380.
        int width = sw600dp ?
                Math.min(380, (int) (paddings.left + 400 - 50 + paddings.right)):
                Math.min(320, (int) (paddings.left+ 360 - 70 + paddings.right));
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        boolean mini = false;
        // Landscape replaces the width with 400 plus paddings capped at 420. It also caps the
        // height at 420 dp, or sets mini and keeps wrap_content when the app area is no taller
        // than that.
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            width = Math.min(420, (int) (paddings.left + 420 - 20 + paddings.right));
            int appHeight = Helper.getAppScreenHeight(window);
            int mHeight = Helper.dip2px(getContext(), 420);
            if(appHeight <= mHeight){
                mini = true;
            }
            if(appHeight > mHeight){
                height = mHeight;
            }
        }

        controller = new DialogControllerForMain(this, verName, appId, appSecret, fragment, settings, listener, mini);
        // Only the width needs conversion here; the height is already WRAP_CONTENT or a pixel
        // value.
        window.setLayout(Helper.dip2px(getContext(), width), height);
        // Removes the window's default background drawable.
        window.setBackgroundDrawable(null);

        // Debug mode reveals a view with a border drawable.
        if (settings.debug){
            View view = findViewById(R.id.feedback_debug_view);
            view.setBackgroundResource(R.drawable.feedabck_debug_border);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.onDestroy();
    }
}
