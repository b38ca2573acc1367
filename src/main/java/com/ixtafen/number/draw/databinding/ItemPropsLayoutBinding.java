/*
 * Binds an inflated props-item layout to typed references for its RelativeLayout root and seven
 * child views: four CircleBucketViews, a CountDownView, a TimerView and an image view. bind looks
 * up each child by resource id among the root's descendants. Only when all are found does it call
 * the private constructor, which stores them in final fields; getRoot then returns the root. The
 * root also fills the container field, because bind casts the same view for both. A missing child
 * stops binding with a NullPointerException.
 */
package com.ixtafen.number.draw.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.drawboard.CountDownView;
import com.ixtafen.number.draw.share.view.CircleBucketView;
import com.ixtafen.number.draw.share.view.TimerView;

public final class ItemPropsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleBucketView circleBucketOne;

  @NonNull
  public final CircleBucketView circleBucketThree;

  @NonNull
  public final CircleBucketView circleBucketTwo;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final CircleBucketView circleBucketFour;

  /**
   * Private, so a binding is only built by bind after every lookup has succeeded, which keeps each
   * NonNull field non-null.
   */
  private ItemPropsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleBucketView circleBucketOne, @NonNull CircleBucketView circleBucketThree,
      @NonNull CircleBucketView circleBucketTwo, @NonNull RelativeLayout container,
      @NonNull CountDownView countDownView, @NonNull AppCompatImageView imageView,
      @NonNull TimerView timerView, @NonNull CircleBucketView circleBucketFour) {
    this.rootView = rootView;
    this.circleBucketOne = circleBucketOne;
    this.circleBucketThree = circleBucketThree;
    this.circleBucketTwo = circleBucketTwo;
    this.container = container;
    this.countDownView = countDownView;
    this.imageView = imageView;
    this.timerView = timerView;
    this.circleBucketFour = circleBucketFour;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing resource
    // id, so control skips the return and reaches the error path below.
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.circleBucketOne;
      CircleBucketView circleBucketOne = ViewBindings.findChildViewById(rootView, id);
      if (circleBucketOne == null) {
        break missingId;
      }

      id = R.id.circleBucketThree;
      CircleBucketView circleBucketThree = ViewBindings.findChildViewById(rootView, id);
      if (circleBucketThree == null) {
        break missingId;
      }

      id = R.id.circleBucketTwo;
      CircleBucketView circleBucketTwo = ViewBindings.findChildViewById(rootView, id);
      if (circleBucketTwo == null) {
        break missingId;
      }

      id = R.id.countDownView;
      CountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.timerView;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.circle_bucket_four;
      CircleBucketView circleBucketFour = ViewBindings.findChildViewById(rootView, id);
      if (circleBucketFour == null) {
        break missingId;
      }

      // Lookup order decides which id is reported when several are absent: if both circleBucketTwo
      // and timerView are missing, circleBucketTwo is named, because it is checked first.
      return new ItemPropsLayoutBinding((RelativeLayout) rootView, circleBucketOne,
          circleBucketThree, circleBucketTwo, container, countDownView, imageView, timerView,
          circleBucketFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
