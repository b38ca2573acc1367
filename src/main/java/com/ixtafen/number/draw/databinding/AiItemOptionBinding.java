/*
 * Implements ViewBinding by returning the private LinearLayout field rootView from getRoot.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class AiItemOptionBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
