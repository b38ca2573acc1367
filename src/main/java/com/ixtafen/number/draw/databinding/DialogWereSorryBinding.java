/*
 * Binds the dialog_were_sorry layout to typed fields. The inflate methods build the view tree from
 * that layout. bind finds twelve required descendants by id, and the private constructor stores
 * them with the root, so callers reach each view without their own lookups. Both inflate overloads
 * end in bind, so every path that yields an instance has checked all twelve ids. An instance holds
 * only these references and keeps no other state.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DialogWereSorryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind fills it by casting the view it is
   * given, so it never needs a lookup of its own.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final ContentLoadingProgressBar loadingBarSecondary;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Private, so instances come only from bind, which passes views already checked for null in the
   * same order as these parameters.
   */
  private DialogWereSorryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonText, @NonNull RelativeLayout contentLayout,
      @NonNull TextView closeText, @NonNull TextView footerText,
      @NonNull TextView tertiaryText, @NonNull AppCompatImageView iconImage,
      @NonNull ContentLoadingProgressBar loadingBar,
      @NonNull ContentLoadingProgressBar loadingBarSecondary, @NonNull TextView primaryText,
      @NonNull TextView titleText, @NonNull TextView secondaryText,
      @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.contentLayout = contentLayout;
    this.closeText = closeText;
    this.footerText = footerText;
    this.tertiaryText = tertiaryText;
    this.iconImage = iconImage;
    this.loadingBar = loadingBar;
    this.loadingBarSecondary = loadingBarSecondary;
    this.primaryText = primaryText;
    this.titleText = titleText;
    this.secondaryText = secondaryText;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWereSorryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWereSorryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachment is always false here. Attaching is done by the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_were_sorry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogWereSorryBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id still names the
    // view that was missing. For example, if button_text is found and content is not, the
    // exception names content.
    missingId: {
      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ContentLoadingProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_bar_secondary;
      ContentLoadingProgressBar loadingBarSecondary = ViewBindings.findChildViewById(rootView, id);
      if (loadingBarSecondary == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast needs the given root to be a
      // LinearLayoutCompat; otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new DialogWereSorryBinding((LinearLayoutCompat) rootView, buttonText, contentLayout,
          closeText, footerText, tertiaryText, iconImage, loadingBar, loadingBarSecondary,
          primaryText, titleText, secondaryText, ivClose);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
