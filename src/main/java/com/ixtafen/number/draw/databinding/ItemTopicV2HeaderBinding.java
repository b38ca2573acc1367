/*
 * Implements ViewBinding by returning its FrameLayout rootView; it keeps no child view references.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemTopicV2HeaderBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
