/*
 * Implements ViewBinding with a MoreView as root, so getRoot returns that type directly.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.more.MoreView;

public final class ScreenMoreBinding implements ViewBinding {
  private MoreView rootView;

  @Override
  public MoreView getRoot() {
    return rootView;
  }
}
