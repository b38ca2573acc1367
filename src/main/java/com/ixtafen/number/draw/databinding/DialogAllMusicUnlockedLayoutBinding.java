/*
 * Binds the views of the all-music-unlocked dialog layout to typed fields. inflate builds the
 * layout and passes its root to bind, which looks up five required children by id. bind throws on
 * the first one that is missing and otherwise hands them to the private constructor. The root must
 * be a LinearLayout, because bind casts it to one.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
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

public final class DialogAllMusicUnlockedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view with id image_view_2.
   */
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatTextView textView;

  private DialogAllMusicUnlockedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllMusicUnlockedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllMusicUnlockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached below only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_all_music_unlocked_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllMusicUnlockedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order differs from the field order. image_view_2 is checked first, so it is the
    // view named when several views are missing, for example both image_view_2 and text_view.
    missingId: {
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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all five lookups found their view, so every field of the binding is
      // non-null.
      return new DialogAllMusicUnlockedLayoutBinding((LinearLayout) rootView, actionButton,
          contentLayout, imageView, relativeLayout, textView);
    }
    // id still holds the id whose lookup failed, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
