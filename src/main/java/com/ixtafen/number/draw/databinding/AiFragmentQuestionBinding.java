/*
 * Implements ViewBinding by returning the private FrameLayout field rootView from its getRoot.
 */
package com.ixtafen.number.draw.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class AiFragmentQuestionBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
