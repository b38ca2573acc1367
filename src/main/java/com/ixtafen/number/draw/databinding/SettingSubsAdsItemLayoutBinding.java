/*
 * Implements ViewBinding by returning the LinearLayoutCompat held in rootView; no child views are
 * referenced here.
 */
package com.ixtafen.number.draw.databinding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class SettingSubsAdsItemLayoutBinding implements ViewBinding {
  private LinearLayoutCompat rootView;

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
