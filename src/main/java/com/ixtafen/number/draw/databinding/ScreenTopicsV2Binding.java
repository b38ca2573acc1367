/*
 * Implements ViewBinding with a TopicsViewV2 as the root type, so getRoot returns it without a
 * cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.topics2.TopicsViewV2;

public final class ScreenTopicsV2Binding implements ViewBinding {
  private TopicsViewV2 rootView;

  @Override
  public TopicsViewV2 getRoot() {
    return rootView;
  }
}
