/*
 * Binds a RelativeLayout root to four children: a CircleDrawableView found by iv_paint_bucket, a
 * CircleBucketView found by bucket_view, a RecyclerView found by recycler_view and an
 * AppCompatImageView found by image_view_3. The root is exposed twice, through getRoot() and
 * through the content field, and both refer to the same object. bind is the only way to create an
 * instance, and it throws as soon as a child is missing.
 */
package com.ixtafen.number.draw.databinding;

import com.ixtafen.number.draw.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtafen.number.draw.share.view.CircleBucketView;
import com.ixtafen.number.draw.share.view.CircleDrawableView;

public final class ItemColorBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CircleBucketView bucketView;

  @NonNull
  public final CircleDrawableView drawableView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters take drawableView before bucketView and recyclerView before imageView. This
   * differs from the field order, so the call in bind must follow this parameter list and not the
   * field list.
   */
  private ItemColorBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull CircleDrawableView drawableView,
      @NonNull CircleBucketView bucketView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.content = content;
    this.bucketView = bucketView;
    this.drawableView = drawableView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBottomBarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when every child is present.
    RelativeLayout content = (RelativeLayout) rootView;

    // A missing child leaves the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.iv_paint_bucket;
      CircleDrawableView drawableView = ViewBindings.findChildViewById(rootView, id);
      if (drawableView == null) {
        break missingId;
      }

      id = R.id.bucket_view;
      CircleBucketView bucketView = ViewBindings.findChildViewById(rootView, id);
      if (bucketView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.image_view_3;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemColorBottomBarBinding(content, content, drawableView, bucketView,
          recyclerView, imageView);
    }
    // Each step assigns id before it searches, so id still holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
