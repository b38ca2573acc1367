/*
 * Binds the no-watermark dialog layout, a LinearLayout root with seven typed children, for callers
 * that need its title, message, icon and button. inflate builds the tree, optionally adds it to a
 * parent and passes the root to bind. bind finds each child by ID in order and breaks out at the
 * first absent one to throw a NullPointerException naming it. Otherwise it builds the binding
 * through the private constructor.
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

public final class DialogNoWatermarkLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatButton buttonAction;

  public final RelativeLayout layoutBottom;

  public final LinearLayout layoutContent;

  /**
   * bind fills layoutTop from the view found under the layoutButton ID.
   */
  public final RelativeLayout layoutTop;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textTitle;

  public final AppCompatTextView textMessage;

  /**
   * Private, so instances come only from bind. Two RelativeLayout and two AppCompatTextView
   * parameters sit side by side, so swapping them would still compile.
   */
  private DialogNoWatermarkLayoutBinding(LinearLayout rootView, AppCompatButton buttonAction,
      RelativeLayout layoutBottom, LinearLayout layoutContent, RelativeLayout layoutTop,
      AppCompatImageView imageIcon, AppCompatTextView textTitle, AppCompatTextView textMessage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutTop = layoutTop;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoWatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoWatermarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment false keeps the returned view as the layout root that bind
    // expects. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_watermark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoWatermarkLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The seven lookups run in this order, so with textTitle and imageIcon both absent the message
    // names imageIcon.
    missingId: {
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

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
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

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Every one of the seven lookups returned a view by this point, and the root is cast to
      // LinearLayout only here.
      return new DialogNoWatermarkLayoutBinding((LinearLayout) rootView, buttonAction, layoutBottom,
          layoutContent, layoutTop, imageIcon, textTitle, textMessage);
    }
    // The only way here is a break, so id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
