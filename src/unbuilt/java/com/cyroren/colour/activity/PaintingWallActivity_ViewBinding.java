/*
 * Connects PaintingWallActivity's main layout field and four controls to its handler methods. The
 * constructor stores each control so that unbind can detach its listener later. Unbind clears the
 * activity field and all four listeners. Call unbind at most once, because it reads the fields
 * that it then sets to null.
 */
package com.cyroren.colour.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.colour.R;

public class PaintingWallActivity_ViewBinding implements Unbinder {
  private PaintingWallActivity target;

  /**
   * These views are kept only so unbind can remove the listeners attached to them.
   */
  private View displayView;

  private View encodingView;

  private View shareInstView;

  private View shareMoreView;

  /**
   * Each quoted method name must match a handler on PaintingWallActivity.
   */
  public PaintingWallActivity_ViewBinding(final PaintingWallActivity target, View source) {
    this.target = target;

    View view;
    target.mMainLayout = Utils.a(source, R.id.act_paint_main, "field 'mMainLayout'", RelativeLayout.class);
    view = Utils.a(source, R.id.act_paint_display, "method 'click'");
    displayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // This runs on every checked-state change, in either direction, and unlike the three click
        // handlers it is not debounced.
        target.click();
      }
    });
    view = Utils.a(source, R.id.act_paint_encoding, "method 'clickEncoding'");
    encodingView = view;
    // Debounced so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEncoding();
      }
    });
    view = Utils.a(source, R.id.act_paint_share_inst, "method 'clickShareIn'");
    shareInstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareIn();
      }
    });
    view = Utils.a(source, R.id.act_paint_share_more, "method 'clickShareMore'");
    shareMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShareMore();
      }
    });
  }

  @Override
  public void unbind() {
    PaintingWallActivity target = this.target;
    // Nulling the field first drops this binder's hold on the activity, while the local copy
    // finishes the cleanup.
    this.target = null;

    target.mMainLayout = null;

    ((CompoundButton) displayView).setOnCheckedChangeListener(null);
    // The display control got a checked-change listener rather than a click listener, so that is
    // the listener cleared on the line above.
    displayView = null;
    encodingView.setOnClickListener(null);
    encodingView = null;
    shareInstView.setOnClickListener(null);
    shareInstView = null;
    shareMoreView.setOnClickListener(null);
    shareMoreView = null;
  }

}
