package com.ixtafen.number.draw.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a RelativeLayout; the narrowed getRoot spares callers a cast.
 */
public final class ItemGalleryEmptyBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
