/*
 * Binds a LinearLayoutCompat root to three children: a ColorCard found by color_card, an
 * AppCompatImageView found by image_view and a HueBoard found by hue_board. The root is also
 * published as the container field, so container and getRoot() return the same view. Instances are
 * created only through bind, which throws when any child is missing.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.share.view.ColorCard;
import com.ixtafen.number.draw.share.view.HueBoard;

public final class ItemColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ColorCard colorCard;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final HueBoard hueBoard;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The parameter order is colorCard, container, imageView, hueBoard, which differs from the field
   * order; the call at the end of bind matches this list.
   */
  private ItemColorPickerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ColorCard colorCard, @NonNull LinearLayoutCompat container,
      @NonNull AppCompatImageView imageView, @NonNull HueBoard hueBoard) {
    this.rootView = rootView;
    this.colorCard = colorCard;
    this.container = container;
    this.hueBoard = hueBoard;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorPickerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.color_card;
      ColorCard colorCard = ViewBindings.findChildViewById(rootView, id);
      if (colorCard == null) {
        break missingId;
      }

      // The root is cast only after color_card has been found. A missing color_card therefore
      // raises NullPointerException before a wrong root type could raise ClassCastException.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.hue_board;
      HueBoard hueBoard = ViewBindings.findChildViewById(rootView, id);
      if (hueBoard == null) {
        break missingId;
      }

      return new ItemColorPickerBinding(container, colorCard, container,
          imageView, hueBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
