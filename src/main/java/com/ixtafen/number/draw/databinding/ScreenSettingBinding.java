/*
 * Implements ViewBinding with a SettingsView as the root type, so getRoot returns it without a
 * cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.settings.SettingsView;

public final class ScreenSettingBinding implements ViewBinding {
  private SettingsView rootView;

  @Override
  public SettingsView getRoot() {
    return rootView;
  }
}
