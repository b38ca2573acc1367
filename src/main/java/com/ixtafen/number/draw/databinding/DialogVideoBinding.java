/*
 * Implements ViewBinding with a LinearLayout field that getRoot returns unchanged, and has no
 * inflate or bind methods.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogVideoBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
