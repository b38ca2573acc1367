/*
 * Implements ViewBinding by returning the RelativeLayout held in rootView; keeps no child view
 * references.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemShareBottomBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
