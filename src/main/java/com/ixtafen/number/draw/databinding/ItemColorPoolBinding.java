package com.ixtafen.number.draw.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a FrameLayout; the narrowed getRoot spares callers a cast.
 */
public final class ItemColorPoolBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
