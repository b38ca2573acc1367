/*
 * Implements ViewBinding with a HomeView root, so getRoot returns that type without a cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.home.HomeView;

public final class ScreenHomeBinding implements ViewBinding {
  private HomeView rootView;

  @Override
  public HomeView getRoot() {
    return rootView;
  }
}
