/*
 * Implements ViewBinding; getRoot returns the CheckedCardView held in rootView, so callers get
 * that type without a cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.share.view.CheckedCardView;

public final class ItemMaskCardBinding implements ViewBinding {
  private CheckedCardView rootView;

  @Override
  public CheckedCardView getRoot() {
    return rootView;
  }
}
