/*
 * Implements ViewBinding with a root typed as a plain View, returned by getRoot.
 */
package com.ixtafen.number.draw.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DlgVip2Binding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
