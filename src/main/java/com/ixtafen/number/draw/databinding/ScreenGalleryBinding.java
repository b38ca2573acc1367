/*
 * Implements ViewBinding with a GalleryView root, so getRoot hands back that type without a cast.
 */
package com.ixtafen.number.draw.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixtafen.number.draw.modules.main.modules.gallery.GalleryView;

public final class ScreenGalleryBinding implements ViewBinding {
  private GalleryView rootView;

  @Override
  public GalleryView getRoot() {
    return rootView;
  }
}
