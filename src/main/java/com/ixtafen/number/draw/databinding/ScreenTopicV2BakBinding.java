/*
 * Implements ViewBinding with a TopicViewV2 root; getRoot returns that same type, the same root
 * type as ScreenTopicV2Binding.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.topic2.TopicViewV2;

public final class ScreenTopicV2BakBinding implements ViewBinding {
  private TopicViewV2 rootView;

  @Override
  public TopicViewV2 getRoot() {
    return rootView;
  }
}
