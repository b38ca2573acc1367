/*
 * Hosts the full-screen share screen for one image, identified by the "b_id" extra that every
 * launch helper sets. The screen's views and permission results are handed to a UIController built
 * in initViews. The launch helpers differ only in the extra flags they add ("other", "t_icb",
 * "t_entry"), and all of them play the same forward slide. Around the controller, the activity
 * reserves or collapses a bottom banner area depending on consent, shows an entry interstitial,
 * pads the content below the cutout or status bar, and pauses or resumes sound with the activity
 * lifecycle.
 */
package com.ixtafen.number.draw.modules.share;

import com.ixtafen.number.draw.R;
import ads.AdEventPool;
import helpers.AdLayoutUtils;
import app.feedback.SoundPlayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.databinding.ActivityShareBinding;
import com.ixtafen.number.draw.share.activity.CompositeActivity;

public class ShareActivity extends CompositeActivity<ActivityShareBinding> {
    private UIController controller;

    /**
     * Opens the share screen for an image with no extra flags; the forward slide is set right
     * after startActivity so it applies to this transition.
     */
    public static void launch(Activity activity, String imageId) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", imageId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
    }

    public static void launchWithOther(Activity activity, String imageId, String other) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", imageId);
        intent.putExtra("other", other);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
    }

    public static void launchWithToggle(Activity activity, String imageId, boolean toggle) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", imageId);
        intent.putExtra("t_icb", toggle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
    }

    /**
     * Sets "t_entry" to true and reuses the "other" key for the entry value, so an entry of "play"
     * also suppresses the entry interstitial in initViews.
     */
    public static void launchEntry(Activity activity, String imageId, String entry) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("b_id", imageId);
        intent.putExtra("t_entry", true);
        intent.putExtra("other", entry);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
    }

    @Override
    protected boolean shouldUseFullScreen() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Without consent the banner container gets the banner's height up front, so layout
        // already leaves room for it; onResume re-applies the same rule.
        if (!App.getApp().isConsentGranted()) {
            getBinding().frameAdaContainer.getLayoutParams().height = AdLayoutUtils.getBannerHeight(this);
        }
        controller = new UIController(this);
        controller.initViews();
        // Putting the literal first also covers a missing "other" extra: null is not "play", so
        // the interstitial is shown.
        if (!"play".equals(getIntent().getStringExtra("other"))) {
            AdEventPool.obtainInterstitial("EnterShare", null).showAd(this, true, null, false, true, null);
        }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().containerParent, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Uses the cutout's safe top inset when the display reports a cutout, otherwise
                // the status bar height, so content starts below whichever one intrudes; returning
                // the insets unchanged leaves them for child views.
                int paddingTop;
                DisplayCutoutCompat displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    paddingTop = displayCutout.getSafeInsetTop();
                } else {
                    paddingTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                }
                v.setPadding(0, paddingTop, 0, 0);
                return insets;
            }
        });
    }

    @Override
    protected ActivityShareBinding createBinding(Bundle state) {
        return ActivityShareBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // Flags the painting view as cancelled first, so any pixel loading or saving loop polling
        // that flag stops once the user leaves.
        controller.paintingWall.cancelled = true;
        // If the default back handling throws, the activity is finished directly so back still
        // closes the screen; either way the reverse slide is applied afterwards.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
        overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
    }

    @Override
    protected void onDestroy() {
        controller.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SoundPlayer.pauseSound();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundPlayer.playSound();
        // Consent is re-read on every resume, so a change made while the screen was hidden updates
        // the banner area on return.
        adjustBottomBarHeight();
    }

    /**
     * Collapses and hides the banner area once consent is granted; otherwise restores it to banner
     * height and shows it, skipping the layout change entirely when the activity is destroyed or
     * finishing.
     */
    private void adjustBottomBarHeight() {
        if (App.getApp().isConsentGranted()) {
            // Height is zeroed only when the container currently has a measured height, but it is
            // hidden either way.
            if (getBinding().frameAdaContainer.getHeight() > 0) {
                getBinding().frameAdaContainer.getLayoutParams().height = 0;
            }
            AdLayoutUtils.hide(getBinding().frameAdaContainer);
        } else {
            if (isDestroyed()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            getBinding().frameAdaContainer.getLayoutParams().height = AdLayoutUtils.getBannerHeight(this);
            AdLayoutUtils.show(getBinding().frameAdaContainer);
        }
    }
}
