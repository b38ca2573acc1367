/*
 * Binds the unlock-all-palettes dialog layout, a LinearLayout root with five children, to typed
 * fields. inflate builds the tree, optionally adds it to a parent and calls bind, which looks the
 * children up by ID in a fixed order. The first absent child ends the lookups with a
 * NullPointerException naming its ID; otherwise the binding is built through the private
 * constructor.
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

public final class DialogUnlockAllPalettesLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * bind looks this button up under the buttonAction ID, the same ID the other dialog bindings
   * here use for their button.
   */
  public final AppCompatButton buttonUnlock;

  public final RelativeLayout layoutButton;

  public final LinearLayout layoutContent;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textMessage;

  /**
   * Private, so instances come only from bind after each view was found.
   */
  private DialogUnlockAllPalettesLayoutBinding(LinearLayout rootView, AppCompatButton buttonUnlock,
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
  public static DialogUnlockAllPalettesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockAllPalettesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false in the inflater call so that bind receives the layout root. The
    // addView below attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_unlock_all_palettes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockAllPalettesLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // With imageIcon and buttonAction both missing, the message names imageIcon, since it is
      // checked first.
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

      // The LinearLayout cast of rootView runs only after all five lookups succeed.
      return new DialogUnlockAllPalettesLayoutBinding((LinearLayout) rootView, buttonUnlock,
          layoutButton, layoutContent, imageIcon, textMessage);
    }
    // Any path here comes through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
