/*
 * Fades a splash view group in from transparent to opaque after a short delay while keeping the
 * activity window background white. The constructor paints the window white and posts this
 * Runnable to the main handler 200 ms later. run() then builds a 1600 ms alpha animation with this
 * object as its listener, and the end and cancel callbacks repaint the window white on the main
 * thread unless the activity is finishing. onCreate prepares the bitmap and colors_history folders
 * and hides the parent, so the view is invisible before the fade starts. The receiver repeats the
 * delayed fade when a broadcast arrives.
 */
package com.ixtafen.number.draw.modules.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.utils.PathUtils;
import prefs.PrefsHelper;

import java.io.File;

import app.support.MainHandler;

public final class SplashController implements Runnable, Animator.AnimatorListener {
  private final Activity activity;
  private final ViewGroup parent;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The flag is stored before the fade is scheduled again. The receiver then unregisters
      // itself, so later broadcasts do not queue more fades.
      PrefsHelper.putDefault("acceptMaxPolicy", true);
      activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      MainHandler.Companion.getInstance().postDelayed(SplashController.this, 200);
      activity.unregisterReceiver(receiver);
    }
  };

  public SplashController(@NonNull Activity activity, @NonNull ViewGroup parent) {
    this.activity = activity;
    this.parent = parent;
    activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    MainHandler.Companion.getInstance().postDelayed(this, 200);
  }

  public void onCreate() {
    File folder = new File(PathUtils.getBmpFolder());
    File saveFolder = new File(activity.getFilesDir(), "colors_history");
    if (!saveFolder.exists()) {
      saveFolder.mkdirs();
    }
    if (!folder.exists()) {
      folder.mkdirs();
    }
    parent.setAlpha(0.0f);
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    MainHandler.Companion.getInstance().post(() -> {
      if (activity.isFinishing()) return;
      activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    });
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    MainHandler.Companion.getInstance().post(() -> {
      if (activity.isFinishing()) return;
      activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    });
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void run() {
    // Animates the View alpha property by name, from 0 (invisible) to 1 (opaque). With the
    // accelerate interpolator, most of the visible change comes late in the 1600 ms.
    ObjectAnimator animator = ObjectAnimator.ofFloat(parent, "alpha", 0.0f, 1.0f);
    animator.setDuration(1600);
    animator.setInterpolator(new AccelerateInterpolator());
    animator.addListener(this);
    animator.start();
  }
}
