/*
 * Gives typed access to the import screen from R.layout.activity_import, whose ConstraintLayout
 * root holds toolbars, containers, a progress bar, custom image views and two included
 * sub-layouts. For each included sub-layout, bind first checks that the host view exists, then
 * hands it to that sub-layout's own bind and keeps the nested binding instead of the raw view. The
 * inflate overloads and direct bind calls all go through bind. bind either returns a binding with
 * every reference set or throws for the first missing ID.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.modules.imports.view.CutImageSquareView;
import com.ixtafen.number.draw.share.view.PixelSquareGrayView;
import com.ixtafen.number.draw.share.view.ToolBarImageView;

public final class ActivityImportBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as constraintContainer, because bind assigns the
   * cast root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolBarImageView toolBarFirst;

  /**
   * Holds the result of ItemImportColorBinding.bind on the view found under R.id.colorBinding, not
   * that view itself.
   */
  @NonNull
  public final ItemImportColorBinding colorBinding;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final ItemImportModeBinding modeBinding;

  @NonNull
  public final ToolBarImageView toolBarSecond;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout linearFooter;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CutImageSquareView cutImageView;

  /**
   * Not looked up as a child: bind stores the cast root here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final PixelSquareGrayView pixelSquareView;

  private ActivityImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolBarImageView toolBarFirst, @NonNull ItemImportColorBinding colorBinding,
      @NonNull TextView textLabel, @NonNull ItemImportModeBinding modeBinding,
      @NonNull ToolBarImageView toolBarSecond, @NonNull LinearLayout linearContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout linearFooter, @NonNull AppCompatImageView imageView,
      @NonNull Toolbar toolbar, @NonNull CutImageSquareView cutImageView,
      @NonNull ConstraintLayout constraintContainer,
      @NonNull PixelSquareGrayView pixelSquareView) {
    this.rootView = rootView;
    this.toolBarFirst = toolBarFirst;
    this.colorBinding = colorBinding;
    this.textLabel = textLabel;
    this.modeBinding = modeBinding;
    this.toolBarSecond = toolBarSecond;
    this.linearContainer = linearContainer;
    this.relativeContainer = relativeContainer;
    this.progressBar = progressBar;
    this.linearFooter = linearFooter;
    this.imageView = imageView;
    this.toolbar = toolbar;
    this.cutImageView = cutImageView;
    this.constraintContainer = constraintContainer;
    this.pixelSquareView = pixelSquareView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs. Attaching, if
    // asked for, happens through addView, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first missing one.
    int id;
    missingId: {
      id = R.id.tool_bar_first;
      ToolBarImageView toolBarFirst = ViewBindings.findChildViewById(rootView, id);
      if (toolBarFirst == null) {
        break missingId;
      }

      // The include host is fetched as a plain View so that a missing host goes through the shared
      // missing-ID error. Only after the null check is it passed to the nested bind.
      id = R.id.colorBinding;
      View colorBinding = ViewBindings.findChildViewById(rootView, id);
      if (colorBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out unchanged and does not produce
      // the missing-view message below.
      ItemImportColorBinding colorBinding_ = ItemImportColorBinding.bind(colorBinding);

      // Some IDs differ from their field names, such as import_text_label for textLabel and
      // import_linear_container for linearContainer. Renaming an ID in the layout needs the
      // matching change in its lookup.
      id = R.id.import_text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.modeBinding;
      View modeBinding = ViewBindings.findChildViewById(rootView, id);
      if (modeBinding == null) {
        break missingId;
      }
      ItemImportModeBinding modeBinding_ = ItemImportModeBinding.bind(modeBinding);

      id = R.id.tool_bar_second;
      ToolBarImageView toolBarSecond = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSecond == null) {
        break missingId;
      }

      id = R.id.import_linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.linear_footer;
      LinearLayout linearFooter = ViewBindings.findChildViewById(rootView, id);
      if (linearFooter == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cut_image_view;
      CutImageSquareView cutImageView = ViewBindings.findChildViewById(rootView, id);
      if (cutImageView == null) {
        break missingId;
      }

      // There is no lookup here; the root itself becomes constraintContainer. This cast runs
      // before pixelSquare_view is checked, so a non-ConstraintLayout root throws
      // ClassCastException here even if later views are missing.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      id = R.id.pixelSquare_view;
      PixelSquareGrayView pixelSquareView = ViewBindings.findChildViewById(rootView, id);
      if (pixelSquareView == null) {
        break missingId;
      }

      // Passes the nested bindings, the underscore locals, into the constructor, not the raw
      // include host views.
      return new ActivityImportBinding((ConstraintLayout) rootView, toolBarFirst, colorBinding_,
          textLabel, modeBinding_, toolBarSecond, linearContainer, relativeContainer, progressBar,
          linearFooter, imageView, toolbar, cutImageView, constraintContainer, pixelSquareView);
    }
    // id holds whichever lookup broke out. For example, if only tool_bar_second is absent, the
    // message names tool_bar_second, and import_linear_container onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
