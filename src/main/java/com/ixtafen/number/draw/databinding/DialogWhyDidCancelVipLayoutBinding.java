/*
 * Binds the dialog_why_did_cancel_vip_layout layout. inflate builds the tree, bind finds four
 * required descendants by id, and the private constructor keeps them with the LinearLayoutCompat
 * root. Both inflate overloads finish in bind, so any instance returned has all four views.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogWhyDidCancelVipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView contentText;

  /**
   * The list view itself; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView title;

  private DialogWhyDidCancelVipLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView contentText, @NonNull RecyclerView optionsList,
      @NonNull TextView titleText, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.optionsList = optionsList;
    this.titleText = titleText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhyDidCancelVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhyDidCancelVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, the addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_why_did_cancel_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhyDidCancelVipLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Lookup order is content, options_list, title_text, title. If title_text and title are both
    // absent, the message names title_text because it is checked first.
    missingId: {
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view handed to bind is not a
      // LinearLayoutCompat.
      return new DialogWhyDidCancelVipLayoutBinding((LinearLayoutCompat) rootView, contentText,
          optionsList, titleText, title);
    }
    // Builds the message from the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
