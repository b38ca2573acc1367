/*
 * Shows a dialog that asks the user to follow a social-media page, with an animation chosen by the
 * target's type. canShow() builds the shared FollowConfig lazily from the "follow" online
 * parameter and asks it whether to show. show() then takes the next target and marks it disabled
 * in storage at once. It maps the target's type to an index into the parallel arrays of layouts,
 * animation folders, data files and heights. The positive button opens the target URL when some
 * activity can handle it. Every button dismisses the dialog, clears the first-launch flag and
 * calls the caller's listener.
 */
package com.ixtafen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.ew.sdk.SDKAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowDialog {
    /**
     * Indexes 0, 1 and 2 here and in the arrays below must match the values put in typeIndexes;
     * all four arrays must keep the same length and order.
     */
    private static final String[] imageFolders = "facebook_like/images,instagram_follow/images,subscribe_youtube/images".split(",");
    private static final int[] layouts = new int[]{
            R.layout.ewc_follow, R.layout.ewc_follow, R.layout.ewc_follow
    };
    private static final int[] heights = new int[]{
            R.dimen.ewc_facebook_height, R.dimen.ewc_instagram_height, R.dimen.ewc_youtube_height
    };
    private static final String[] dataFiles = "facebook_like/data.json,instagram_follow/data.json,subscribe_youtube/data.json".split(",");
    private static final Map<String, Integer> typeIndexes = new HashMap<>();
    /**
     * show() treats any value other than UNAVAILABLE as leave to skip canShow(), and resets it to
     * UNAVAILABLE each time it proceeds.
     */
    static FollowType currentType = FollowType.UNAVAILABLE;

    static {
        typeIndexes.put("facebook", 0);
        typeIndexes.put("instagram", 1);
        typeIndexes.put("youtube", 2);
    }

    /**
     * Built on the first canShow() call that finds a non-empty parameter and kept for the process.
     * Later calls reuse its shrinking item list.
     */
    private static FollowConfig config;

    static boolean canShow(Context context){
        // While this returns true, no dialog is offered and config is not loaded.
        if (SDKAgent.getCheckCtrl()){
            return false;
        }
        if (config == null){
            String followJson = SDKAgent.getOnlineParam("follow");
            // An empty or missing parameter leaves config null, so the next call tries again.
            if (TextUtils.isEmpty(followJson)){
                return false;
            }
            // FollowConfig.create throws RuntimeException on malformed JSON; it propagates out of
            // canShow() and show(), and config stays null.
            config = FollowConfig.create(context, followJson);
        }
        return config.shouldShow();
    }

    /**
     *
     * @param activity the host activity.
     * @param contentLayoutId the layout resource of the dialog content.
     * @param titlesId the string array resource of titles, one per follow type.
     * @param callback the callback when any dialog button is clicked.
     * @return true if dialog show success.
     */
    public static boolean show(@NonNull final Activity activity, final int contentLayoutId, final int titlesId, final @NonNull View.OnClickListener callback){
        // With currentType already set, canShow() is not called, so this relies on config having
        // been built earlier and still holding an item.
        if (currentType != FollowType.UNAVAILABLE || canShow(activity)) {
            currentType = FollowType.UNAVAILABLE;
            final FollowConfig.Item item = config.nextItem();
            // The item is disabled before the dialog is built, so it is not offered again in a
            // later create() whatever the user does.
            config.disableItem(item);
            // item.type must be one of the three typeIndexes keys. Any other key makes get() return
            // null, and unboxing it throws.
            final int typeIndex = typeIndexes.get(item.type);
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated against the content view for its layout params but not attached; the dialog
            // takes it as its view.
            ViewGroup container = (ViewGroup) inflater.inflate(layouts[typeIndex], activity.findViewById(android.R.id.content), false);
            View dialogContent = inflater.inflate(contentLayoutId, container, false);
            // titlesId must hold at least three entries in the same order as typeIndexes, or the
            // lookup throws ArrayIndexOutOfBoundsException.
            String title = activity.getResources().getStringArray(titlesId)[typeIndex];
            ((TextView)dialogContent.findViewById(android.R.id.text1)).setText(title);
            container.addView(dialogContent);
            final LottieAnimationView animationView = container.findViewById(R.id.animation_view);
            animationView.setImageAssetsFolder(imageFolders[typeIndex]);
            ViewGroup.LayoutParams params = animationView.getLayoutParams();
            // heights holds dimension resource ids, resolved here to pixels for the current
            // screen.
            params.height = activity.getResources().getDimensionPixelOffset(heights[typeIndex]);
            animationView.setLayoutParams(params);

            final AlertDialog followDialog = new AlertDialog.Builder(activity, R.style.EwcPrivateDialog)
                    .setView(container)
                    .create();
            followDialog.getWindow().getAttributes().windowAnimations = R.style.EwcDialogAnimation;
            dialogContent.findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followDialog.dismiss();
                    config.clearFirstLaunch();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                    PackageManager manager = activity.getPackageManager();
                    List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
                    // The activity starts only when some activity resolves the intent, so a URL
                    // with no handler doesn't throw ActivityNotFoundException; the callback runs
                    // either way.
                    if (infos != null && !infos.isEmpty()) {
                        activity.startActivity(intent);
                    }
                    callback.onClick(v);
                }
            });
            // button2 and button3 are optional in the contentLayoutId layout. Missing ones are skipped.
            for (int id :
                    new int[]{android.R.id.button2, android.R.id.button3}) {
                View button = dialogContent.findViewById(id);
                if (button != null){
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followDialog.dismiss();
                            config.clearFirstLaunch();
                            callback.onClick(v);
                        }
                    });
                }
            }

            // Loads the animation synchronously from assets on the calling thread before the
            // dialog shows.
            LottieComposition composition = LottieComposition.Factory.fromFileSync(activity, dataFiles[typeIndex]);
            animationView.setRepeatCount(Animation.INFINITE);
            animationView.setComposition(composition);
            animationView.playAnimation();
            followDialog.show();
            // Width is applied after show(). Landscape (R.bool.land) uses a fixed dimension;
            // otherwise a fraction of the screen width, so a fraction of 0.8 on a 1080 px screen
            // gives 864 px.
            WindowManager.LayoutParams windowParams = followDialog.getWindow().getAttributes();
            if (activity.getResources().getBoolean(R.bool.land)){
                windowParams.width = activity.getResources().getDimensionPixelOffset(R.dimen.ewc_dialog_width);
            }else {
                float widthPercent = activity.getResources().getFraction(R.fraction.ewc_width_percent, 1, 1);
                windowParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthPercent);
            }
            followDialog.getWindow().setAttributes(windowParams);
            return true;
        }
        return false;
    }
}
