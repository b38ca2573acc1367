/*
 * Gives typed access to the play screen from R.layout.activity_play, a RelativeLayout root whose
 * required children include a DrawingBoardView, a TimerView, a SidebarSpinView, a ViewStub and
 * four included sub-layouts. Both inflate overloads end in bind, which checks children in a fixed
 * order. For each include, bind checks that the host exists, then right away turns it into a
 * nested binding. It either returns a complete binding or throws naming the first absent ID.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.ai.view.SidebarSpinView;
import com.ixtafen.number.draw.drawboard.DrawingBoardView;
import com.ixtafen.number.draw.share.view.TimerView;

public final class ActivityPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemColorBottomBarBinding bottomBarBinding;

  @NonNull
  public final ItemColorPickerBinding colorPickerBinding;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final DrawingBoardView drawingBoardView;

  /**
   * Not a child lookup: bind stores the cast root here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final ItemPropsLayoutBinding propsLayoutBinding;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ItemPlayTopBarBinding topBarBinding;

  @NonNull
  public final TimerView timerView;

  /**
   * Holds the ViewStub object found at bind time. If the stub is later inflated and leaves the
   * tree, this final field still refers to the stub, not to the view that replaces it.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final SidebarSpinView sidebarSpinView;

  /**
   * Arguments come from bind in lookup order, with nested bindings in place of include hosts, and
   * none is null.
   */
  private ActivityPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemColorBottomBarBinding bottomBarBinding,
      @NonNull ItemColorPickerBinding colorPickerBinding, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatImageView imageView, @NonNull DrawingBoardView drawingBoardView,
      @NonNull RelativeLayout relativeContainer, @NonNull ItemPropsLayoutBinding propsLayoutBinding,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ItemPlayTopBarBinding topBarBinding,
      @NonNull TimerView timerView, @NonNull ViewStub viewStub,
      @NonNull SidebarSpinView sidebarSpinView) {
    this.rootView = rootView;
    this.bottomBarBinding = bottomBarBinding;
    this.colorPickerBinding = colorPickerBinding;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.drawingBoardView = drawingBoardView;
    this.relativeContainer = relativeContainer;
    this.propsLayoutBinding = propsLayoutBinding;
    this.linearLayout = linearLayout;
    this.topBarBinding = topBarBinding;
    this.timerView = timerView;
    this.viewStub = viewStub;
    this.sidebarSpinView = sidebarSpinView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects. Any attaching is
    // left to addView below.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first missing one.
    int id;
    // A break leaves id on the failing lookup. For example, if topBarBinding's host is absent, the
    // checks through linear_layout pass, id is R.id.topBarBinding, and timer_view, view_stub and
    // spin_view are never checked.
    missingId: {
      id = R.id.bottomBarBinding;
      View bottomBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBinding == null) {
        break missingId;
      }
      // The nested bind runs straight after the host check, and any exception it throws propagates
      // unchanged rather than taking the missing-ID path.
      ItemColorBottomBarBinding bottomBarBinding_ = ItemColorBottomBarBinding.bind(bottomBarBinding);

      id = R.id.colorPickerBinding;
      View colorPickerBinding = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerBinding == null) {
        break missingId;
      }
      ItemColorPickerBinding colorPickerBinding_ = ItemColorPickerBinding.bind(colorPickerBinding);

      id = R.id.play_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.play_image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.drawing_board_view;
      DrawingBoardView drawingBoardView = ViewBindings.findChildViewById(rootView, id);
      if (drawingBoardView == null) {
        break missingId;
      }

      // There is no lookup here; the root is cast and reused. The cast runs before
      // propsLayoutBinding is checked, so a non-RelativeLayout root throws ClassCastException at
      // this point.
      RelativeLayout relativeContainer = (RelativeLayout) rootView;

      id = R.id.propsLayoutBinding;
      View propsLayoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (propsLayoutBinding == null) {
        break missingId;
      }
      ItemPropsLayoutBinding propsLayoutBinding_ = ItemPropsLayoutBinding.bind(propsLayoutBinding);

      id = R.id.linear_layout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.topBarBinding;
      View topBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBarBinding == null) {
        break missingId;
      }
      ItemPlayTopBarBinding topBarBinding_ = ItemPlayTopBarBinding.bind(topBarBinding);

      id = R.id.timer_view;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.view_stub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The ID is spin_view while the field is sidebarSpinView, so renaming either side needs both
      // kept in step.
      id = R.id.spin_view;
      SidebarSpinView sidebarSpinView = ViewBindings.findChildViewById(rootView, id);
      if (sidebarSpinView == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as relativeContainer, alongside the four nested
      // bindings.
      return new ActivityPlayBinding((RelativeLayout) rootView, bottomBarBinding_,
          colorPickerBinding_, frameContainer, imageView, drawingBoardView, relativeContainer,
          propsLayoutBinding_, linearLayout, topBarBinding_, timerView, viewStub, sidebarSpinView);
    }
    // Reached only through a break, so id is the ID whose lookup returned null, and
    // getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
