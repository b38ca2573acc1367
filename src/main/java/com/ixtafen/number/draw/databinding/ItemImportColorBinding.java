/*
 * Binds a LinearLayout root to two BubbleSeekBar controls and two AppCompatTextView labels, found
 * by import_color_seek, import_size_color, import_size_count and import_size_seek. bind looks them
 * up in that order, and the first one that is absent ends the lookup, so the exception names only
 * that id. There is no inflate method, so the caller supplies an already inflated root.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xw.repo.BubbleSeekBar;

public final class ItemImportColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleSeekBar firstSeekBar;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final BubbleSeekBar secondSeekBar;

  /**
   * The parameters follow the lookup order in bind: firstSeekBar, firstLabel, secondLabel,
   * secondSeekBar.
   */
  private ItemImportColorBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar firstSeekBar, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull BubbleSeekBar secondSeekBar) {
    this.rootView = rootView;
    this.firstSeekBar = firstSeekBar;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondSeekBar = secondSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportColorBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.import_color_seek;
      BubbleSeekBar firstSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (firstSeekBar == null) {
        break missingId;
      }

      id = R.id.import_size_color;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.import_size_count;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.import_size_seek;
      BubbleSeekBar secondSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (secondSeekBar == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type shows up as ClassCastException only after all
      // four children have been found.
      return new ItemImportColorBinding((LinearLayout) rootView, firstSeekBar, firstLabel,
          secondLabel, secondSeekBar);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
