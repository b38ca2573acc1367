/*
 * Implements ViewBinding; getRoot returns the RelativeLayout kept in the private rootView field
 * unchanged.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DlgRewardEntryBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
