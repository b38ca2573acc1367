/*
 * Gives typed access to the create-board layout, whose RelativeLayout root holds sixteen required
 * children, among them nine CheckedView instances, a RecyclerView and a CreateBoardView. Both
 * inflate overloads inflate R.layout.activity_create_board and pass the result to bind, and bind
 * may also be called directly on a tree inflated elsewhere. bind checks each child in a fixed
 * order. It either builds the binding with all sixteen references or throws for the first one
 * absent, so a caller never receives a partly filled binding.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;
import ixtafen.com.create.board.view.CreateBoardView;
import com.ixtafen.number.draw.share.view.CheckedView;

public final class ActivityCreateBoardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout only after all sixteen lookups
   * succeed, so a wrong root type shows up as ClassCastException rather than as a missing-view
   * message.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final CheckedView checkedFirst;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final CheckedView checkedSecond;

  /**
   * Typed as CreateBoardView, so the view under fake_board must be that class or a subclass.
   * Otherwise the assignment from the generic findChildViewById throws ClassCastException inside
   * bind.
   */
  @NonNull
  public final CreateBoardView fakeBoard;

  @NonNull
  public final CheckedView checkedThird;

  @NonNull
  public final CheckedView checkedFourth;

  @NonNull
  public final CheckedView checkedFifth;

  @NonNull
  public final CheckedView checkedSixth;

  @NonNull
  public final CheckedView checkedSeventh;

  @NonNull
  public final CheckedView checkedEighth;

  /**
   * Held as a plain View, so any widget type under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView textLabel;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final CheckedView checkedNinth;

  /**
   * Parameters come in the same order bind looks the views up. Only bind calls this, after every
   * lookup has succeeded, so no argument is null.
   */
  private ActivityCreateBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearContainer,
      @NonNull CheckedView checkedFirst, @NonNull RecyclerView recyclerList,
      @NonNull CheckedView checkedSecond, @NonNull CreateBoardView fakeBoard,
      @NonNull CheckedView checkedThird, @NonNull CheckedView checkedFourth,
      @NonNull CheckedView checkedFifth, @NonNull CheckedView checkedSixth,
      @NonNull CheckedView checkedSeventh, @NonNull CheckedView checkedEighth,
      @NonNull View dividerView, @NonNull AppCompatTextView textLabel,
      @NonNull ConstraintLayout constraintContainer, @NonNull CheckedView checkedNinth) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.checkedFirst = checkedFirst;
    this.recyclerList = recyclerList;
    this.checkedSecond = checkedSecond;
    this.fakeBoard = fakeBoard;
    this.checkedThird = checkedThird;
    this.checkedFourth = checkedFourth;
    this.checkedFifth = checkedFifth;
    this.checkedSixth = checkedSixth;
    this.checkedSeventh = checkedSeventh;
    this.checkedEighth = checkedEighth;
    this.dividerView = dividerView;
    this.textLabel = textLabel;
    this.constraintContainer = constraintContainer;
    this.checkedNinth = checkedNinth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return the parent instead of the
    // layout root, and bind would then search and cast the wrong view. The parent is passed only
    // so it can supply layout params.
    View root = inflater.inflate(R.layout.activity_create_board, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBoardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first missing one.
    int id;
    // Each break leaves id set to the lookup that failed. For example, if every child exists
    // except checked_seventh, the first ten lookups pass, id is R.id.checked_seventh at the break,
    // and checked_eighth through checked_ninth are never looked up.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.checked_first;
      CheckedView checkedFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkedFirst == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.checked_second;
      CheckedView checkedSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkedSecond == null) {
        break missingId;
      }

      id = R.id.fake_board;
      CreateBoardView fakeBoard = ViewBindings.findChildViewById(rootView, id);
      if (fakeBoard == null) {
        break missingId;
      }

      id = R.id.checked_third;
      CheckedView checkedThird = ViewBindings.findChildViewById(rootView, id);
      if (checkedThird == null) {
        break missingId;
      }

      id = R.id.checked_fourth;
      CheckedView checkedFourth = ViewBindings.findChildViewById(rootView, id);
      if (checkedFourth == null) {
        break missingId;
      }

      id = R.id.checked_fifth;
      CheckedView checkedFifth = ViewBindings.findChildViewById(rootView, id);
      if (checkedFifth == null) {
        break missingId;
      }

      id = R.id.checked_sixth;
      CheckedView checkedSixth = ViewBindings.findChildViewById(rootView, id);
      if (checkedSixth == null) {
        break missingId;
      }

      id = R.id.checked_seventh;
      CheckedView checkedSeventh = ViewBindings.findChildViewById(rootView, id);
      if (checkedSeventh == null) {
        break missingId;
      }

      id = R.id.checked_eighth;
      CheckedView checkedEighth = ViewBindings.findChildViewById(rootView, id);
      if (checkedEighth == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // No narrower type is asked for here, matching the field's View type.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.text_label;
      AppCompatTextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.checked_ninth;
      CheckedView checkedNinth = ViewBindings.findChildViewById(rootView, id);
      if (checkedNinth == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only at this point, after every child has been
      // found.
      return new ActivityCreateBoardBinding((RelativeLayout) rootView, frameContainer,
          linearContainer, checkedFirst, recyclerList, checkedSecond, fakeBoard, checkedThird,
          checkedFourth, checkedFifth, checkedSixth, checkedSeventh, checkedEighth, dividerView,
          textLabel, constraintContainer, checkedNinth);
    }
    // Reached only through a break, because the block otherwise returns, so id always names the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
