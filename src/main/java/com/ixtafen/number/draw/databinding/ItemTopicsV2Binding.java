/*
 * Implements ViewBinding by returning the CardView held in rootView; no child views are stored.
 */
package com.ixtafen.number.draw.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemTopicsV2Binding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
