/*
 * Binds a FrameLayout root to one AppCompatImageView found by the image id, and the root is
 * exposed both through getRoot() and through the container field. Because there is only one child,
 * bind checks it directly instead of using a labelled block.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPlayTopBarGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView image;

  /**
   * The constructor takes image before container, the reverse of the field order; bind passes the
   * same cast root for both rootView and container.
   */
  private ItemPlayTopBarGiftBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView image, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayTopBarGiftBinding bind(@NonNull View rootView) {
    AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the image check, so a missing image is reported before a wrong root type
    // could be.
    FrameLayout container = (FrameLayout) rootView;
    return new ItemPlayTopBarGiftBinding(container, image, container);
  }
}
