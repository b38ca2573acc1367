/*
 * Implements ViewBinding by returning the CardView held in its rootView field from getRoot.
 */
package com.ixtafen.number.draw.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemCardTopicV2Binding implements ViewBinding {
  private CardView rootView;

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
