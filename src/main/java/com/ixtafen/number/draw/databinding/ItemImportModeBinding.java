/*
 * Binds a LinearLayout root to two CheckedView children found by import_mode_anim and
 * import_mode_art, exposed as firstMode and secondMode. bind checks import_mode_anim first, so
 * when both are absent the exception names that id.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.share.view.CheckedView;

public final class ItemImportModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedView firstMode;

  @NonNull
  public final CheckedView secondMode;

  /**
   * The constructor is private, so instances come only from bind, which makes sure both children
   * are non-null before building one.
   */
  private ItemImportModeBinding(@NonNull LinearLayout rootView, @NonNull CheckedView firstMode,
      @NonNull CheckedView secondMode) {
    this.rootView = rootView;
    this.firstMode = firstMode;
    this.secondMode = secondMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportModeBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.import_mode_anim;
      CheckedView firstMode = ViewBindings.findChildViewById(rootView, id);
      if (firstMode == null) {
        break missingId;
      }

      id = R.id.import_mode_art;
      CheckedView secondMode = ViewBindings.findChildViewById(rootView, id);
      if (secondMode == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed; any other root type throws
      // ClassCastException here.
      return new ItemImportModeBinding((LinearLayout) rootView, firstMode, secondMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
