/*
 * Implements ViewBinding with a UserWorksView as the root type, so callers of getRoot need no
 * cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.works.UserWorksView;

public final class ScreenUserWorksBinding implements ViewBinding {
  private UserWorksView rootView;

  @Override
  public UserWorksView getRoot() {
    return rootView;
  }
}
