/*
 * Implements ViewBinding with a DiscoveryView as the root type, so getRoot returns it without a
 * cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.discovery.DiscoveryView;

public final class ScreenDiscoveryBinding implements ViewBinding {
  private DiscoveryView rootView;

  @Override
  public DiscoveryView getRoot() {
    return rootView;
  }
}
