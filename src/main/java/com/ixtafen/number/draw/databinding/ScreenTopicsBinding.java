/*
 * Implements ViewBinding with a TopicsView as the root type, so callers of getRoot need no cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.topics.TopicsView;

public final class ScreenTopicsBinding implements ViewBinding {
  private TopicsView rootView;

  @Override
  public TopicsView getRoot() {
    return rootView;
  }
}
