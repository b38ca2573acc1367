/*
 * Shows a single-feature guide dialog from item_guide_single, with a Lottie animation and a
 * caption. The constructor takes an animation file name from the assets anim folder and a string
 * resource for the caption. onCreatedContentView wires the OK button, loads the animation and
 * makes its view a square of windowWidth. show() arms a two-second delayed flag, and dismiss() is
 * ignored until that flag is set.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtafen.number.draw.R;

import app.support.MainHandler;
import me.solvino.common.function.DensityUtils;

public class UserGuideSingleDialog extends CoreBaseDialog<LinearLayout> {

    /**
     * File names to pass as animName; setAnimation prefixes them with anim/, so BOMB resolves to
     * anim/guide_bomb.json.
     */
    public static final String BOMB = "guide_bomb.json";
    public static final String LIGHTNING = "guide_auto.json";
    public static final String MAGIC_WAND = "guide_magic_paint.json";
    public static final String BUCKET = "guide_bucket.json";

    private final String animName;
    private final int tintStringRes;
    private boolean allowExit = false;

    public UserGuideSingleDialog(@NonNull Activity activity, @NonNull String animName,
                                 @StringRes int tintStringRes) {
        super(activity, R.layout.item_guide_single);
        enableDefaultDialogAnimation = true;
        final float ratio = DensityUtils.isSW600dp() ? 0.6f : 0.8f;
        windowWidth = (int) (DensityUtils.getAppScreenWidth(activity) * ratio);
        this.animName = animName;
        this.tintStringRes = tintStringRes;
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
        view.setAnimation("anim/" + animName);
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = params.height = windowWidth;
        view.setLayoutParams(params);

        ((TextView) $(R.id.tintTitle)).setText(tintStringRes);
    }

    @Override
    public void show() {
        super.show();
        // Until this runs two seconds after show(), clicking OK reaches dismiss() and returns
        // without closing anything.
        MainHandler.Companion.getInstance().postDelayed(() -> allowExit = true, 2000L);
    }
}
