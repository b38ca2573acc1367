/*
 * Implements ViewBinding with a LabView as root, so callers of getRoot need no cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.lab.LabView;

public final class ScreenLabBinding implements ViewBinding {
  private LabView rootView;

  @Override
  public LabView getRoot() {
    return rootView;
  }
}
