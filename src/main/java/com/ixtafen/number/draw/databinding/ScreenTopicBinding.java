/*
 * Implements ViewBinding with a TopicView as the root type, so callers of getRoot need no cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.topic.TopicView;

public final class ScreenTopicBinding implements ViewBinding {
  private TopicView rootView;

  @Override
  public TopicView getRoot() {
    return rootView;
  }
}
