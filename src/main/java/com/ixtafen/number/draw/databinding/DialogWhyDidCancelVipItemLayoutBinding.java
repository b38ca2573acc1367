/*
 * Implements ViewBinding for a LinearLayoutCompat root, which getRoot returns from the rootView
 * field.
 */
package com.ixtafen.number.draw.databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogWhyDidCancelVipItemLayoutBinding implements ViewBinding {
  private LinearLayoutCompat rootView;

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
