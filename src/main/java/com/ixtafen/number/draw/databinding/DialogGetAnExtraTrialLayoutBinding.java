/*
 * Gives typed access to every view of the dialog_get_an_extra_trial_layout layout, whose root is a
 * LinearLayoutCompat. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or call bind directly on a view that is already inflated. bind looks up
 * twenty-one child views by id in a fixed order and passes them to the private constructor. An
 * instance therefore exists only when all of them were found; otherwise bind throws
 * NullPointerException naming the first missing id.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogGetAnExtraTrialLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView caption;

  /**
   * Bound from R.id.header_text_view rather than an id named after the field; several field names
   * here differ from their layout ids, so match views to fields by the id used in bind.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView two;

  @NonNull
  public final TextView three;

  /**
   * Looked up under R.id.second_image_view, while the four icons that follow map in order to
   * image_view2, image_view3, image_view4 and image_view5.
   */
  @NonNull
  public final AppCompatImageView bottomIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView topIcon;

  @NonNull
  public final LinearLayoutCompat rowFive;

  @NonNull
  public final LinearLayoutCompat rowFour;

  /**
   * rowOne, rowSix and rowThree come from option_layout1, option_layout2 and option_layout3, while
   * rowTwo, rowFour and rowFive use row_* ids.
   */
  @NonNull
  public final LinearLayoutCompat rowOne;

  @NonNull
  public final LinearLayoutCompat rowSix;

  @NonNull
  public final LinearLayoutCompat rowThree;

  @NonNull
  public final LinearLayoutCompat rowTwo;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Bound from R.id.text_view4; subtitle and title likewise come from text_view1_2 and text_view2.
   */
  @NonNull
  public final TextView note;

  /**
   * Only bind calls this, and only after every argument was found, so each public field is
   * non-null; the fields are final and set once, so the binding keeps pointing at the tree it was
   * built from.
   */
  private DialogGetAnExtraTrialLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView caption, @NonNull FrameLayout frame, @NonNull TextView one,
      @NonNull TextView two, @NonNull TextView three, @NonNull AppCompatImageView bottomIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView topIcon,
      @NonNull LinearLayoutCompat rowFive, @NonNull LinearLayoutCompat rowFour,
      @NonNull LinearLayoutCompat rowOne, @NonNull LinearLayoutCompat rowSix,
      @NonNull LinearLayoutCompat rowThree, @NonNull LinearLayoutCompat rowTwo,
      @NonNull ContentLoadingProgressBar progress, @NonNull TextView message,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView note) {
    this.rootView = rootView;
    this.caption = caption;
    this.frame = frame;
    this.one = one;
    this.two = two;
    this.three = three;
    this.bottomIcon = bottomIcon;
    this.closeIcon = closeIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowSix = rowSix;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.progress = progress;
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
  public static DialogGetAnExtraTrialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetAnExtraTrialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from parent
    // without adding the view, and it keeps the returned view the layout root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_get_an_extra_trial_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetAnExtraTrialLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order, so only the first absent view is reported; for example,
      // with caption present and header_text_view absent, the exception names header_text_view and
      // none of the later ids is checked.
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.second_image_view;
      AppCompatImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.image_view2;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.image_view3;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.image_view4;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.image_view5;
      AppCompatImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.row_five;
      LinearLayoutCompat rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayoutCompat rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.option_layout1;
      LinearLayoutCompat rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.option_layout2;
      LinearLayoutCompat rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.option_layout3;
      LinearLayoutCompat rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayoutCompat rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.text_view1_2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views, and the argument order must match
      // the constructor's parameter order exactly.
      return new DialogGetAnExtraTrialLayoutBinding((LinearLayoutCompat) rootView, caption,
          frame, one, two, three, bottomIcon, closeIcon, leftIcon, rightIcon, topIcon, rowFive,
          rowFour, rowOne, rowSix, rowThree, rowTwo, progress, message, subtitle, title, note);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
