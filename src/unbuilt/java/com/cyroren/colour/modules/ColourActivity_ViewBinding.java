/*
 * Wires the colouring screen's views into ColourActivity fields and routes their clicks to its
 * handler methods. The constructor looks up each id in the source view, casts it to the field's
 * declared type and installs a debouncing click listener that calls the matching method on the
 * target, so rapid repeat taps reach the handler once. An id missing from the layout, or a view of
 * the wrong type, fails at once, and the quoted field and method names appear in the error
 * message. unbind does nothing, leaving every field and listener in place.
 */
package com.cyroren.colour.modules;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.drawboard.DrawingBoardView;
import com.cyroren.colour.share.view.CircleBucketView;
import com.cyroren.colour.share.view.CircleDrawableView;
import com.cyroren.colour.share.view.PressChangeColorImgBtn;

public class ColourActivity_ViewBinding implements Unbinder {
  @UiThread
  public ColourActivity_ViewBinding(final ColourActivity target, View source) {
    // These two views are only assigned to fields; neither gets a click listener.
    target.mColourRecycler = Utils.findRequiredViewAsType(source, R.id.colour_color_pool_recycler, "field 'mColourRecycler'", RecyclerView.class);
    target.mDrawingBoard = Utils.findRequiredViewAsType(source, R.id.colour_drawing, "field 'mDrawingBoard'", DrawingBoardView.class);
    View view;
    // The raw View is kept so the listener can be attached to it after castView narrows the type
    // for the field.
    view = Utils.findRequiredView(source, R.id.colour_clear_color, "field 'mClearColorBtn' and method 'clearColor'");
    target.mClearColorBtn = Utils.castView(view, R.id.colour_clear_color, "field 'mClearColorBtn'", CircleDrawableView.class);
    // A second click arriving before the debounce resets is dropped, so one tap triggers
    // clearColor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_wall_btn, "field 'mWallBtn' and method 'wallClick'");
    target.mWallBtn = Utils.castView(view, R.id.act_colour_wall_btn, "field 'mWallBtn'", PressChangeColorImgBtn.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_back, "field 'mBackBtn' and method 'backClick'");
    target.mBackBtn = Utils.castView(view, R.id.act_colour_back, "field 'mBackBtn'", PressChangeColorImgBtn.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_recovery, "field 'mRecoveryBtn' and method 'recoveryClick'");
    target.mRecoveryBtn = Utils.castView(view, R.id.act_colour_recovery, "field 'mRecoveryBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoveryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_zoom_out, "field 'mZoomOutBtn' and method 'zoomOutClick'");
    target.mZoomOutBtn = Utils.castView(view, R.id.act_colour_zoom_out, "field 'mZoomOutBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_zoom_in, "field 'mZoomInBtn' and method 'zoomInClick'");
    target.mZoomInBtn = Utils.castView(view, R.id.act_colour_zoom_in, "field 'mZoomInBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_tint, "field 'mTintView' and method 'tintClick'");
    target.mTintView = Utils.castView(view, R.id.act_colour_tint, "field 'mTintView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, tintClick and doubleFingerClick receive the clicked view
        // itself.
        target.tintClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_colour_help, "field 'mHelpView' and method 'helpClick'");
    target.mHelpView = Utils.castView(view, R.id.act_colour_help, "field 'mHelpView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
    // The bucket is bound like the buttons, with both a typed field and a debounced click handler.
    view = Utils.findRequiredView(source, R.id.colour_bucket, "field 'mBucket' and method 'bucketOnClick'");
    target.mBucket = Utils.castView(view, R.id.colour_bucket, "field 'mBucket'", CircleBucketView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bucketOnClick();
      }
    });
    // This view has no backing field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.act_colour_double_finger, "method 'doubleFingerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleFingerClick(p0);
      }
    });
  }

  /**
   * Empty, so the target's view fields are not cleared and listeners stay attached after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
