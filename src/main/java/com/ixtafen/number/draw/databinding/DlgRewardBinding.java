/*
 * Binds the dlg_reward layout. inflate builds the tree, bind finds ten required descendants by id,
 * and the private constructor keeps them with the LinearLayout root. Six of them, card and root_1
 * through root_5, are wrapped in ItemRewardCardBinding instances. The other four, the ok button
 * and three LinearLayouts, are kept as views. Both inflate overloads end in bind, so every
 * instance returned has all ten.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;

public final class DlgRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton okBtn;

  /**
   * card and root1 to root5 share one binding type, so each holds a nested binding rather than a
   * view.
   */
  @NonNull
  public final ItemRewardCardBinding card;

  @NonNull
  public final ItemRewardCardBinding root1;

  @NonNull
  public final ItemRewardCardBinding root2;

  @NonNull
  public final ItemRewardCardBinding root3;

  @NonNull
  public final ItemRewardCardBinding root4;

  @NonNull
  public final ItemRewardCardBinding root5;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Private; bind is the only caller and passes every argument already found and wrapped.
   */
  private DlgRewardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton okBtn,
      @NonNull ItemRewardCardBinding card, @NonNull ItemRewardCardBinding root1,
      @NonNull ItemRewardCardBinding root2, @NonNull ItemRewardCardBinding root3,
      @NonNull ItemRewardCardBinding root4, @NonNull ItemRewardCardBinding root5,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.card = card;
    this.root1 = root1;
    this.root2 = root2;
    this.root3 = root3;
    this.root4 = root4;
    this.root5 = root5;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dlg_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // okBtn and card are found but root_1 is not, the message names root_1, and root_2 through
    // content_layout are never searched.
    missingId: {
      id = R.id.okBtn;
      AppCompatButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      // Each nested binding is built right after its view is found, so an exception from
      // ItemRewardCardBinding.bind propagates before later ids are checked.
      ItemRewardCardBinding binding_card = ItemRewardCardBinding.bind(card);

      id = R.id.root_1;
      View root1 = ViewBindings.findChildViewById(rootView, id);
      if (root1 == null) {
        break missingId;
      }
      ItemRewardCardBinding binding_root1 = ItemRewardCardBinding.bind(root1);

      id = R.id.root_2;
      View root2 = ViewBindings.findChildViewById(rootView, id);
      if (root2 == null) {
        break missingId;
      }
      ItemRewardCardBinding binding_root2 = ItemRewardCardBinding.bind(root2);

      id = R.id.root_3;
      View root3 = ViewBindings.findChildViewById(rootView, id);
      if (root3 == null) {
        break missingId;
      }
      ItemRewardCardBinding binding_root3 = ItemRewardCardBinding.bind(root3);

      id = R.id.root_4;
      View root4 = ViewBindings.findChildViewById(rootView, id);
      if (root4 == null) {
        break missingId;
      }
      ItemRewardCardBinding binding_root4 = ItemRewardCardBinding.bind(root4);

      id = R.id.root_5;
      View root5 = ViewBindings.findChildViewById(rootView, id);
      if (root5 == null) {
        break missingId;
      }
      ItemRewardCardBinding binding_root5 = ItemRewardCardBinding.bind(root5);

      // The three layouts are plain views, found like the button, with no nested binding.
      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups pass. The cast throws ClassCastException if the given
      // root is not a LinearLayout.
      return new DlgRewardBinding((LinearLayout) rootView, okBtn, binding_card, binding_root1,
          binding_root2, binding_root3, binding_root4, binding_root5, topLayout, middleLayout,
          contentLayout);
    }
    // Turns the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
