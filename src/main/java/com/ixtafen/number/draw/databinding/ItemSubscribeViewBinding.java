/*
 * Satisfies ViewBinding by returning its ConstraintLayout rootView from getRoot; keeps no
 * references to any child views.
 */
package com.ixtafen.number.draw.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSubscribeViewBinding implements ViewBinding {
  private ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
