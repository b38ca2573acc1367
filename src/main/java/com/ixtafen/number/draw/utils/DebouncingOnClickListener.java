/*
 * Once any instance accepts a click, all instances drop clicks until the main looper runs the
 * posted runnable that sets the shared static flag back to true.
 */
package com.ixtafen.number.draw.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 防抖
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  static boolean enabled = true;
  private static final Runnable ENABLE_AGAIN = () -> enabled = true;

  public DebouncingOnClickListener() {
  }

  @Override
  public final void onClick(View view) {
    if (enabled) {
      enabled = false;
      MAIN.post(ENABLE_AGAIN);
      doClick(view);
    }
  }

  public abstract void doClick(View v);
}
