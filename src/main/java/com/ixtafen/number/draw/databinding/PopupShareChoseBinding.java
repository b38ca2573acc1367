/*
 * Satisfies ViewBinding by returning its LinearLayout rootView from getRoot; holds no other view
 * fields.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PopupShareChoseBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
