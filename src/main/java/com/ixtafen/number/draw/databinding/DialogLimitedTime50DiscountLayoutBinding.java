/*
 * Binds the dialog_limited_time_50_discount_layout layout, rooted in a LinearLayoutCompat, to
 * fourteen typed views. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves the children by id in a fixed order and constructs the binding only when each one is
 * found. The first absent id ends the search and is raised as a NullPointerException naming that
 * resource. The binding holds final references, so it reflects the tree it was bound to and never
 * queries it again.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogLimitedTime50DiscountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView caption;

  /**
   * Bound from R.id.header_text_view as a RelativeLayout, while the extra-trial binding reads the
   * same id as a FrameLayout; the declared type must match the view in this layout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView two;

  @NonNull
  public final TextView three;

  @NonNull
  public final ConstraintLayout content;

  /**
   * imageLeft comes from R.id.second_image_view and imageRight from R.id.image_view2.
   */
  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  /**
   * progressFirst uses R.id.progress and progressSecond uses R.id.progress_second; both must exist
   * for bind to succeed.
   */
  @NonNull
  public final ContentLoadingProgressBar progressFirst;

  @NonNull
  public final ContentLoadingProgressBar progressSecond;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Bound from R.id.text_view4, unlike subtitle and title, whose ids match their names in this
   * layout.
   */
  @NonNull
  public final TextView note;

  /**
   * Called only from bind, with references that bind has already null-checked, so every public
   * field is non-null once the binding is constructed.
   */
  private DialogLimitedTime50DiscountLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView caption, @NonNull RelativeLayout frame, @NonNull TextView one,
      @NonNull TextView two, @NonNull TextView three, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull ContentLoadingProgressBar progressFirst,
      @NonNull ContentLoadingProgressBar progressSecond, @NonNull TextView message,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView note) {
    this.rootView = rootView;
    this.caption = caption;
    this.frame = frame;
    this.one = one;
    this.two = two;
    this.three = three;
    this.content = content;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.progressFirst = progressFirst;
    this.progressSecond = progressSecond;
    this.message = message;
    this.subtitle = subtitle;
    this.title = title;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitedTime50DiscountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no LayoutParams derived from a parent until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitedTime50DiscountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs;
    // the optional addView afterward requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_limited_time_50_discount_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitedTime50DiscountLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow declaration order; for example, if both content and title are absent, the
      // search stops at content and the message names it.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      RelativeLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.one;
      TextView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_view2;
      AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progressFirst = ViewBindings.findChildViewById(rootView, id);
      if (progressFirst == null) {
        break missingId;
      }

      id = R.id.progress_second;
      ContentLoadingProgressBar progressSecond = ViewBindings.findChildViewById(rootView, id);
      if (progressSecond == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the cast then needs the layout root to
      // be a LinearLayoutCompat.
      return new DialogLimitedTime50DiscountLayoutBinding((LinearLayoutCompat) rootView, caption,
          frame, one, two, three, content, imageLeft, imageRight, progressFirst, progressSecond,
          message, subtitle, title, note);
    }
    // id still holds the failed lookup, so the message names that resource in its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
