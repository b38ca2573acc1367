/*
 * Shows a guide dialog built from the item_guide_finger layout and keeps it open for at least
 * three seconds. The Lottie animation view is made a square whose side is windowWidth, a share of
 * the screen width. show() posts a delayed task on the main handler that sets allowExit. dismiss()
 * does nothing until that flag is true, so the OK button and any other dismiss call are ignored
 * until then.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.number.draw.R;

import app.support.MainHandler;
import me.solvino.common.function.DensityUtils;

public class UserGuideDoubleFingerDialog extends CoreBaseDialog<LinearLayout> {

    private boolean allowExit = false;

    public UserGuideDoubleFingerDialog(@NonNull View view) {
        super(view.getContext(), R.layout.item_guide_finger);
        enableDefaultDialogAnimation = true;
        // Wider screens get a smaller share: a 1080 px phone gives 864 px, while a 1600 px sw600dp
        // screen gives 960 px.
        final float ratio = DensityUtils.isSW600dp() ? 0.6f : 0.8f;
        windowWidth = (int) (DensityUtils.getAppScreenWidth(view) * ratio);
    }

    public UserGuideDoubleFingerDialog(@NonNull Activity activity) {
        super(activity, R.layout.item_guide_finger);
        enableDefaultDialogAnimation = true;
        final float ratio = DensityUtils.isSW600dp() ? 0.6f : 0.8f;
        windowWidth = (int) (DensityUtils.getAppScreenWidth(activity) * ratio);
    }

    @Override
    public void dismiss() {
        if (!allowExit) return;
        super.dismiss();
    }

    @Override
    protected void onCreatedContentView() {
        super.onCreatedContentView();
        $(R.id.btnOk).setOnClickListener(v -> dismiss());
        final LottieAnimationView view = $(R.id.animView);
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = params.height = windowWidth;
        view.setLayoutParams(params);
    }

    @Override
    public void show() {
        super.show();
        MainHandler.Companion.getInstance().postDelayed(() -> allowExit = true, 3000L);
    }
}
