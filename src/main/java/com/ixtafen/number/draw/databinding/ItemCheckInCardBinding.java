/*
 * Wraps a CheckedFrameLayout root and three of its children: an AppCompatImageView found by icon,
 * a LinearLayout found by rewardsLayout and an AppCompatTextView found by dayLabel. The class has
 * no inflate method, so callers inflate the layout themselves and pass the root to bind. The
 * private constructor means every instance comes from bind.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.share.view.CheckedFrameLayout;

public final class ItemCheckInCardBinding implements ViewBinding {
  @NonNull
  private final CheckedFrameLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView label;

  private ItemCheckInCardBinding(@NonNull CheckedFrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout container,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public CheckedFrameLayout getRoot() {
    return rootView;
  }

  /**
   * bind looks up the children in the order icon, rewardsLayout, dayLabel and stops at the first
   * one that is absent. As a result, the exception message names only that first missing id, even
   * when several are missing.
   */
  @NonNull
  public static ItemCheckInCardBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rewardsLayout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dayLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type fails with ClassCastException only
      // after all three children have been found.
      return new ItemCheckInCardBinding((CheckedFrameLayout) rootView, icon, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
