/*
 * Binds the loading interstitial dialog layout, a FrameLayout root holding one image, to a typed
 * field. inflate builds the view tree and passes the root to bind, which finds the image by ID and
 * either constructs the binding or throws a NullPointerException naming the missing ID.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogLoadingInterstitialLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * The only child looked up; bind fails if the layout lacks it.
   */
  public final AppCompatImageView imageLoading;

  private DialogLoadingInterstitialLayoutBinding(FrameLayout rootView,
      AppCompatImageView imageLoading) {
    this.rootView = rootView;
    this.imageLoading = imageLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingInterstitialLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingInterstitialLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView rather than through LayoutInflater, so that bind always receives
    // the FrameLayout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_loading_interstitial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingInterstitialLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_loading;
      AppCompatImageView imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the image is found, so a wrong root type throws
      // ClassCastException here.
      return new DialogLoadingInterstitialLayoutBinding((FrameLayout) rootView, imageLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
