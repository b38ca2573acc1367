/*
 * Binds the views of the best-conditions dialog layout to typed fields. inflate builds the layout
 * and passes its root to bind. bind looks up six required children by id in a fixed order and
 * breaks out of the labelled block at the first miss, throwing with that view's resource name.
 * Otherwise it builds the binding through the private constructor. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBestConditionsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Filled from the view with id content_layout and typed as LinearLayoutCompat. The assignment
   * from the generic lookup fails with a ClassCastException if that view has an incompatible
   * class.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * Filled from the view with id image_view_2; secondImageView comes from second_image_view.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final AppCompatTextView textView;

  private DialogBestConditionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayoutCompat linearLayout, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView secondImageView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBestConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBestConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. A true attachToParent requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_best_conditions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBestConditionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If image_view_2 and text_view are both absent, the exception names image_view_2, because
      // it is checked first.
      id = R.id.image_view_2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      AppCompatImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All six lookups succeeded at this point, so no field of the binding is null.
      return new DialogBestConditionsLayoutBinding((ConstraintLayout) rootView, actionButton,
          relativeLayout, linearLayout, imageView, secondImageView, textView);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
