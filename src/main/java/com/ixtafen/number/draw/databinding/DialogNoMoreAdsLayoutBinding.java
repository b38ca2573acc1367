/*
 * Binds the no-more-ads dialog layout, whose root is a LinearLayout, to five typed child fields.
 * inflate builds the tree, optionally adds it to a parent, and hands the root to bind. bind looks
 * the children up by ID one at a time and stops at the first missing one, throwing a
 * NullPointerException that names it. Otherwise it returns a binding whose fields are all
 * non-null.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogNoMoreAdsLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found under the buttonAction ID; this class registers no click listener on it.
   */
  public final AppCompatButton buttonAction;

  public final RelativeLayout layoutButton;

  public final LinearLayout layoutContent;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textMessage;

  /**
   * Private, so every instance comes from bind with each view already checked; the parameter order
   * is not the lookup order, so arguments are matched by name.
   */
  private DialogNoMoreAdsLayoutBinding(LinearLayout rootView, AppCompatButton buttonAction,
      RelativeLayout layoutButton, LinearLayout layoutContent, AppCompatImageView imageIcon,
      AppCompatTextView textMessage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutButton = layoutButton;
    this.layoutContent = layoutContent;
    this.imageIcon = imageIcon;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoMoreAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoMoreAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in the inflater call, so the returned view is the layout root.
    // The optional addView follows and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_more_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoMoreAdsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // imageIcon is checked first, so a layout missing both it and textMessage reports imageIcon.
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      AppCompatButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.textMessage;
      AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only once all five views are found.
      return new DialogNoMoreAdsLayoutBinding((LinearLayout) rootView, buttonAction, layoutButton,
          layoutContent, imageIcon, textMessage);
    }
    // The message carries the "package:id/name" form, for example
    // "com.ixtafen.number.draw:id/textMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
