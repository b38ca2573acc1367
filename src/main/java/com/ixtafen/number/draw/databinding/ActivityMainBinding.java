/*
 * Gives typed access to the main screen from R.layout.activity_main, whose FrameLayout root has
 * fourteen required children. These include an AppBarLayout, a TabLayout, a Toolbar, a
 * StartFreeTrialButton and several FrameLayout containers. Both inflate overloads inflate that
 * layout and pass the root to bind, which callers may also use on a tree inflated elsewhere. bind
 * looks up the children in a fixed order and builds the binding only when all are present. On the
 * first absent child it throws, naming that child's ID.
 */
package com.ixtafen.number.draw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.ui.StartFreeTrialButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout only after every child lookup
   * succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the lookup of main_frame_container, not from the root, even though both are
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageView imageThird;

  /**
   * Typed as StartFreeTrialButton, so the view under free_trial_button must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StartFreeTrialButton freeTrialButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout mainContinueCard;

  /**
   * Kept as a plain View, so any widget type under bottom_shadow is accepted.
   */
  @NonNull
  public final View bottomShadow;

  /**
   * Only bind calls this, with arguments in lookup order and none null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView imageFirst,
      @NonNull AppCompatImageView imageSecond, @NonNull RelativeLayout relativeContainer,
      @NonNull FrameLayout frameSecond, @NonNull FrameLayout frameThird,
      @NonNull TabLayout tabLayout, @NonNull AppCompatImageView imageThird,
      @NonNull StartFreeTrialButton freeTrialButton, @NonNull Toolbar toolbar,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout mainContinueCard,
      @NonNull View bottomShadow) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.appBarLayout = appBarLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.relativeContainer = relativeContainer;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.tabLayout = tabLayout;
    this.imageThird = imageThird;
    this.freeTrialButton = freeTrialButton;
    this.toolbar = toolbar;
    this.adContainer = adContainer;
    this.mainContinueCard = mainContinueCard;
    this.bottomShadow = bottomShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root, not the parent. The parent, if any,
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in order and reports the first missing one.
    int id;
    // Each check either continues or breaks with id set to the failing ID. For example, with
    // ad_container absent, the lookups through main_toolbar pass and id is R.id.ad_container at
    // the break. The message names ad_container, and main_continue_card and bottom_shadow are
    // never checked.
    missingId: {
      id = R.id.main_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.main_image_first;
      AppCompatImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.main_image_second;
      AppCompatImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.main_relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.frame_third;
      FrameLayout frameThird = ViewBindings.findChildViewById(rootView, id);
      if (frameThird == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.main_image_third;
      AppCompatImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.free_trial_button;
      StartFreeTrialButton freeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialButton == null) {
        break missingId;
      }

      // Several IDs carry a main_ prefix that the fields drop, as with main_toolbar for toolbar.
      // Lookups go by ID, so layout changes must keep these in step.
      id = R.id.main_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.main_continue_card;
      FrameLayout mainContinueCard = ViewBindings.findChildViewById(rootView, id);
      if (mainContinueCard == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // The FrameLayout cast of the root runs here, so a wrong root type throws ClassCastException
      // instead of the missing-view message.
      return new ActivityMainBinding((FrameLayout) rootView, frameContainer, appBarLayout,
          imageFirst, imageSecond, relativeContainer, frameSecond, frameThird, tabLayout,
          imageThird, freeTrialButton, toolbar, adContainer, mainContinueCard, bottomShadow);
    }
    // Only reachable through a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
