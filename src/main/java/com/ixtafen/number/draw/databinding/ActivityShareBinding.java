/*
 * Binds the views of the share screen layout to typed fields so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a root that is already inflated. bind looks up every
 * required child by id, stops at the first one it cannot find, and otherwise passes them all to
 * the private constructor. The fields are final, so an instance points at the same views for its
 * whole lifetime.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.modules.share.view.PaintingWall;
import com.ixtafen.number.draw.share.view.PressChangeColorImageButton;

public final class ActivityShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so a layout with
   * a root of another type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PressChangeColorImageButton bottomBtn01;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final PressChangeColorImageButton bottomBtn02;

  /**
   * This is the same object as rootView, exposed publicly so callers can reach the root under a
   * name. bind fills both from the one cast.
   */
  @NonNull
  public final ConstraintLayout containerParent;

  @NonNull
  public final AppCompatButton createdBtn;

  /**
   * Filled from the view with id paintingWall, not from an id that matches the field name.
   */
  @NonNull
  public final PaintingWall coverContainer;

  /**
   * When a ViewStub is inflated it removes itself from the hierarchy, so after that this field no
   * longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub coverViewDownload;

  @NonNull
  public final ViewStub coverViewGf;

  @NonNull
  public final FrameLayout frameAdaContainer;

  @NonNull
  public final AppCompatImageView ivCreated;

  /**
   * Filled from the view with id maskList.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * Filled from the view with id loadingBar.
   */
  @NonNull
  public final ContentLoadingProgressBar pbLoading;

  @NonNull
  public final FrameLayout playCard;

  @NonNull
  public final AppCompatTextView sdTextTipsPlay;

  @NonNull
  public final LinearLayout skeletonMainUi;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull PressChangeColorImageButton bottomBtn01, @NonNull FrameLayout bottomFrame,
      @NonNull PressChangeColorImageButton bottomBtn02, @NonNull ConstraintLayout containerParent,
      @NonNull AppCompatButton createdBtn, @NonNull PaintingWall coverContainer,
      @NonNull ViewStub coverViewDownload, @NonNull ViewStub coverViewGf,
      @NonNull FrameLayout frameAdaContainer, @NonNull AppCompatImageView ivCreated,
      @NonNull RecyclerView listView, @NonNull ContentLoadingProgressBar pbLoading,
      @NonNull FrameLayout playCard, @NonNull AppCompatTextView sdTextTipsPlay,
      @NonNull LinearLayout skeletonMainUi) {
    this.rootView = rootView;
    this.bottomBtn01 = bottomBtn01;
    this.bottomFrame = bottomFrame;
    this.bottomBtn02 = bottomBtn02;
    this.containerParent = containerParent;
    this.createdBtn = createdBtn;
    this.coverContainer = coverContainer;
    this.coverViewDownload = coverViewDownload;
    this.coverViewGf = coverViewGf;
    this.frameAdaContainer = frameAdaContainer;
    this.ivCreated = ivCreated;
    this.listView = listView;
    this.pbLoading = pbLoading;
    this.playCard = playCard;
    this.sdTextTipsPlay = sdTextTipsPlay;
    this.skeletonMainUi = skeletonMainUi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent without adding it; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id just before searching, so when a view is missing, the break leaves id
    // naming exactly that view. The lookups run in a fixed order and stop at the first miss: if
    // both created_btn and iv_created are absent, the exception names created_btn because it is
    // checked first.
    missingId: {
      id = R.id.bottom_btn01;
      // findChildViewById searches the root's descendants and not the root itself. That is why the
      // container parent is taken from the root by a cast instead of by a lookup.
      PressChangeColorImageButton bottomBtn01 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn01 == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.bottom_btn02;
      PressChangeColorImageButton bottomBtn02 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn02 == null) {
        break missingId;
      }

      // The root view doubles as the container parent.
      ConstraintLayout containerParent = (ConstraintLayout) rootView;

      id = R.id.created_btn;
      AppCompatButton createdBtn = ViewBindings.findChildViewById(rootView, id);
      if (createdBtn == null) {
        break missingId;
      }

      id = R.id.paintingWall;
      PaintingWall coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_view_download;
      ViewStub coverViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (coverViewDownload == null) {
        break missingId;
      }

      id = R.id.cover_view_gf;
      ViewStub coverViewGf = ViewBindings.findChildViewById(rootView, id);
      if (coverViewGf == null) {
        break missingId;
      }

      id = R.id.frame_ada_container;
      FrameLayout frameAdaContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameAdaContainer == null) {
        break missingId;
      }

      id = R.id.iv_created;
      AppCompatImageView ivCreated = ViewBindings.findChildViewById(rootView, id);
      if (ivCreated == null) {
        break missingId;
      }

      id = R.id.maskList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ContentLoadingProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.play_card;
      FrameLayout playCard = ViewBindings.findChildViewById(rootView, id);
      if (playCard == null) {
        break missingId;
      }

      id = R.id.sd_text_tips_play;
      AppCompatTextView sdTextTipsPlay = ViewBindings.findChildViewById(rootView, id);
      if (sdTextTipsPlay == null) {
        break missingId;
      }

      id = R.id.skeleton_main_ui;
      LinearLayout skeletonMainUi = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMainUi == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each public field of the new binding is
      // non-null.
      return new ActivityShareBinding((ConstraintLayout) rootView, bottomBtn01, bottomFrame,
          bottomBtn02, containerParent, createdBtn, coverContainer, coverViewDownload, coverViewGf,
          frameAdaContainer, ivCreated, listView, pbLoading, playCard, sdTextTipsPlay,
          skeletonMainUi);
    }
    // getResourceName turns the failing id into its full package, type and entry name, which
    // identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
