/*
 * Binds a RelativeLayout root to five gift slots, an info LinearLayoutCompat, two
 * PressChangeColorImageButton controls, a LinearProgressIndicator, a title AppCompatTextView and
 * an icon AppCompatImageView. Each gift slot is wrapped in its own ItemPlayTopBarGiftBinding as
 * soon as it is found. A slot whose image child is missing therefore throws from that nested bind
 * before any later ids are checked. The root is reachable both through getRoot() and through
 * contentLayout, which are the same object, and instances come only from bind.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.share.view.PressChangeColorImageButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemPlayTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PressChangeColorImageButton backButton;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Each gift field is a nested binding, so a caller reaches a slot's parts as, for example,
   * giftOne.getRoot() or giftOne.image rather than as raw views.
   */
  @NonNull
  public final ItemPlayTopBarGiftBinding giftFive;

  @NonNull
  public final ItemPlayTopBarGiftBinding giftFour;

  @NonNull
  public final ItemPlayTopBarGiftBinding giftOne;

  @NonNull
  public final ItemPlayTopBarGiftBinding giftThree;

  @NonNull
  public final ItemPlayTopBarGiftBinding giftTwo;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final PressChangeColorImageButton menuButton;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView titleLabel;

  /**
   * The constructor takes the gifts from five down to two, then infoLayout, backButton,
   * progressIndicator, titleLabel, menuButton, contentLayout and iconView. This order differs from
   * the field order, and the call at the end of bind must match it.
   */
  private ItemPlayTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemPlayTopBarGiftBinding giftFive, @NonNull ItemPlayTopBarGiftBinding giftFour,
      @NonNull ItemPlayTopBarGiftBinding giftOne, @NonNull ItemPlayTopBarGiftBinding giftThree,
      @NonNull ItemPlayTopBarGiftBinding giftTwo, @NonNull LinearLayoutCompat infoLayout,
      @NonNull PressChangeColorImageButton backButton,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull AppCompatTextView titleLabel, @NonNull PressChangeColorImageButton menuButton,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.giftFive = giftFive;
    this.giftFour = giftFour;
    this.giftOne = giftOne;
    this.giftThree = giftThree;
    this.giftTwo = giftTwo;
    this.iconView = iconView;
    this.infoLayout = infoLayout;
    this.menuButton = menuButton;
    this.progressIndicator = progressIndicator;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayTopBarBinding bind(@NonNull View rootView) {
    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.gift_five;
      // The gift child is kept as a plain View because ItemPlayTopBarGiftBinding.bind does its own
      // image lookup and casts the child to FrameLayout itself.
      View giftFive = ViewBindings.findChildViewById(rootView, id);
      if (giftFive == null) {
        break missingId;
      }
      // If the nested bind fails, it throws its own NullPointerException naming the image id
      // rather than gift_five, and that exception skips the missingId handling here.
      ItemPlayTopBarGiftBinding binding_giftFive = ItemPlayTopBarGiftBinding.bind(giftFive);

      id = R.id.gift_four;
      View giftFour = ViewBindings.findChildViewById(rootView, id);
      if (giftFour == null) {
        break missingId;
      }
      ItemPlayTopBarGiftBinding binding_giftFour = ItemPlayTopBarGiftBinding.bind(giftFour);

      id = R.id.gift_one;
      View giftOne = ViewBindings.findChildViewById(rootView, id);
      if (giftOne == null) {
        break missingId;
      }
      ItemPlayTopBarGiftBinding binding_giftOne = ItemPlayTopBarGiftBinding.bind(giftOne);

      id = R.id.gift_three;
      View giftThree = ViewBindings.findChildViewById(rootView, id);
      if (giftThree == null) {
        break missingId;
      }
      ItemPlayTopBarGiftBinding binding_giftThree = ItemPlayTopBarGiftBinding.bind(giftThree);

      id = R.id.gift_two;
      View giftTwo = ViewBindings.findChildViewById(rootView, id);
      if (giftTwo == null) {
        break missingId;
      }
      ItemPlayTopBarGiftBinding binding_giftTwo = ItemPlayTopBarGiftBinding.bind(giftTwo);

      id = R.id.info_layout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      PressChangeColorImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title_label;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The view found by share_btn is stored in the menuButton field.
      id = R.id.share_btn;
      PressChangeColorImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The root is cast after the share_btn lookup and before the sub_view lookup. A root that is
      // not a RelativeLayout therefore throws ClassCastException here, even when sub_view is also
      // missing.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.sub_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // contentLayout is passed both as rootView and as contentLayout, so the two fields share one
      // view.
      return new ItemPlayTopBarBinding(contentLayout, binding_giftFive, binding_giftFour,
          binding_giftOne, binding_giftThree, binding_giftTwo, infoLayout, backButton,
          progressIndicator, titleLabel, menuButton, contentLayout, iconView);
    }
    // id holds the first lookup, in the order gift_five through sub_view, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
