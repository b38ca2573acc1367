/*
 * Implements ViewBinding by returning the private RelativeLayout field rootView from getRoot.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class CopyDlgBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
