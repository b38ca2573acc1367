/*
 * Satisfies ViewBinding by returning, from getRoot, the LinearLayout held in its private rootView
 * field.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DlgLuckyDogIncentiveBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
