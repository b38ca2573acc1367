/*
 * Binds the dlg_check_in layout. inflate builds the tree, and bind finds fifteen required
 * descendants by id and stores them with the LinearLayout root. Seven of them are card roots, each
 * wrapped in an ItemCheckInCardBinding. The other eight are the reward container, the reward,
 * sign, tip and title texts, the close image, the card grid and the content layout. Both inflate
 * overloads end in bind, so any returned instance has every view and every nested card binding.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DlgCheckInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven card fields hold nested bindings rather than views, one for each card root found by
   * bind.
   */
  @NonNull
  public final ItemCheckInCardBinding cardFiveRoot;

  @NonNull
  public final ItemCheckInCardBinding cardFourRoot;

  @NonNull
  public final ItemCheckInCardBinding cardOneRoot;

  @NonNull
  public final ItemCheckInCardBinding cardSevenRoot;

  @NonNull
  public final ItemCheckInCardBinding cardSixRoot;

  @NonNull
  public final ItemCheckInCardBinding cardThreeRoot;

  @NonNull
  public final ItemCheckInCardBinding cardTwoRoot;

  /**
   * Plain FrameLayout found by id; this class puts nothing in it.
   */
  @NonNull
  public final FrameLayout rewardVideoContainer;

  @NonNull
  public final AppCompatTextView rewardText;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The grid is bound separately from the card bindings, and bind does not check that the cards
   * sit inside it.
   */
  @NonNull
  public final GridLayout cardGrid;

  @NonNull
  public final AppCompatTextView signText;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; only bind calls it, passing the card bindings already built and the other views
   * already checked for null.
   */
  private DlgCheckInBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCheckInCardBinding cardFiveRoot, @NonNull ItemCheckInCardBinding cardFourRoot,
      @NonNull ItemCheckInCardBinding cardOneRoot,
      @NonNull ItemCheckInCardBinding cardSevenRoot, @NonNull ItemCheckInCardBinding cardSixRoot,
      @NonNull ItemCheckInCardBinding cardThreeRoot, @NonNull ItemCheckInCardBinding cardTwoRoot,
      @NonNull FrameLayout rewardVideoContainer, @NonNull AppCompatTextView rewardText,
      @NonNull AppCompatImageView ivClose, @NonNull GridLayout cardGrid,
      @NonNull AppCompatTextView signText, @NonNull AppCompatTextView tipText,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardFiveRoot = cardFiveRoot;
    this.cardFourRoot = cardFourRoot;
    this.cardOneRoot = cardOneRoot;
    this.cardSevenRoot = cardSevenRoot;
    this.cardSixRoot = cardSixRoot;
    this.cardThreeRoot = cardThreeRoot;
    this.cardTwoRoot = cardTwoRoot;
    this.rewardVideoContainer = rewardVideoContainer;
    this.rewardText = rewardText;
    this.ivClose = ivClose;
    this.cardGrid = cardGrid;
    this.signText = signText;
    this.tipText = tipText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root takes no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attachment happens by addView only when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dlg_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws with the root already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static DlgCheckInBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Cards are checked in the order five, four, one, seven, six, three, two, not by number. If
    // card_one_root and card_two_root are both missing, the message names card_one_root, since it
    // is checked third and card_two_root seventh.
    missingId: {
      id = R.id.card_five_root;
      View cardFiveRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardFiveRoot == null) {
        break missingId;
      }
      // The card binding is built right after its view is found, before later ids here are
      // checked. Any exception from ItemCheckInCardBinding.bind therefore leaves this method ahead
      // of a missing-view error for a later id.
      ItemCheckInCardBinding binding_cardFiveRoot = ItemCheckInCardBinding.bind(cardFiveRoot);

      id = R.id.card_four_root;
      View cardFourRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardFourRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardFourRoot = ItemCheckInCardBinding.bind(cardFourRoot);

      id = R.id.card_one_root;
      View cardOneRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardOneRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardOneRoot = ItemCheckInCardBinding.bind(cardOneRoot);

      id = R.id.card_seven_root;
      View cardSevenRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardSevenRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardSevenRoot = ItemCheckInCardBinding.bind(cardSevenRoot);

      id = R.id.card_six_root;
      View cardSixRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardSixRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardSixRoot = ItemCheckInCardBinding.bind(cardSixRoot);

      id = R.id.card_three_root;
      View cardThreeRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardThreeRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardThreeRoot = ItemCheckInCardBinding.bind(cardThreeRoot);

      id = R.id.card_two_root;
      View cardTwoRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardTwoRoot == null) {
        break missingId;
      }
      ItemCheckInCardBinding binding_cardTwoRoot = ItemCheckInCardBinding.bind(cardTwoRoot);

      // From here on, each view is used directly as found, with no nested binding.
      id = R.id.reward_video_container;
      FrameLayout rewardVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoContainer == null) {
        break missingId;
      }

      id = R.id.reward_text;
      AppCompatTextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.card_grid;
      GridLayout cardGrid = ViewBindings.findChildViewById(rootView, id);
      if (cardGrid == null) {
        break missingId;
      }

      id = R.id.sign_text;
      AppCompatTextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // title_text is the last lookup, so it is reported only when everything before it was
      // present.
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Needs the given root to be a LinearLayout; otherwise the cast throws ClassCastException
      // after all fifteen lookups have passed.
      return new DlgCheckInBinding((LinearLayout) rootView, binding_cardFiveRoot,
          binding_cardFourRoot, binding_cardOneRoot, binding_cardSevenRoot, binding_cardSixRoot,
          binding_cardThreeRoot, binding_cardTwoRoot, rewardVideoContainer, rewardText, ivClose,
          cardGrid, signText, tipText, contentLayout, titleText);
    }
    // id holds the one that failed, and getResourceName turns it into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
