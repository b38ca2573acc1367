/*
 * Binds the dialog_unlock_all_pic_layout resource, a LinearLayout root with five children, to
 * typed fields. inflate builds the tree, optionally adds it to a parent and calls bind. bind finds
 * the children by ID in order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class DialogUnlockAllPicLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * bind finds this button under the buttonAction ID rather than an ID matching the field name.
   */
  public final AppCompatButton buttonUnlock;

  public final RelativeLayout layoutButton;

  public final LinearLayout layoutContent;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textMessage;

  /**
   * Private so that bind is the only way to build one; its argument order differs from the lookup
   * order, so each argument is matched by name.
   */
  private DialogUnlockAllPicLayoutBinding(LinearLayout rootView, AppCompatButton buttonUnlock,
      RelativeLayout layoutButton, LinearLayout layoutContent, AppCompatImageView imageIcon,
      AppCompatTextView textMessage) {
    this.rootView = rootView;
    this.buttonUnlock = buttonUnlock;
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
  public static DialogUnlockAllPicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockAllPicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment false makes inflate return the layout root itself; the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock_all_pic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockAllPicLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If imageIcon and textMessage were both missing, the message would name imageIcon, the
      // first ID checked.
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      AppCompatButton buttonUnlock = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlock == null) {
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

      // Reached only after all five lookups return a view; rootView is cast here.
      return new DialogUnlockAllPicLayoutBinding((LinearLayout) rootView, buttonUnlock,
          layoutButton, layoutContent, imageIcon, textMessage);
    }
    // id holds the ID of the lookup that returned null, since only a break leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
