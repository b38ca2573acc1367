package com.ixtafen.number.draw.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout; the narrowed getRoot spares callers a cast.
 */
public final class ItemColorToolBarBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
