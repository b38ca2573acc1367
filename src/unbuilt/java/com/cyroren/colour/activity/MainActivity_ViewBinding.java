/*
 * Connects a MainActivity to its inflated views. The constructor fills the activity's recycler,
 * main layout and swipe-refresh fields from the source view, and makes the work view call
 * workClick through a debounced click listener; unbind undoes both steps.
 */
package com.cyroren.colour.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.colour.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so that unbind can detach the click listener later.
   */
  private View workView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.a(source, R.id.content_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mMainLayout = Utils.a(source, R.id.content_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mRefreshLayout = Utils.a(source, R.id.content_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.a(source, R.id.act_main_work, "method 'workClick'");
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.workClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The binding's own reference is cleared before the activity's fields, so afterwards neither
    // object points at the bound views.
    this.target = null;

    target.mRecycler = null;
    target.mMainLayout = null;
    target.mRefreshLayout = null;

    // Removing the listener breaks the path from the view back to the activity, which the
    // anonymous listener captured as target.
    workView.setOnClickListener(null);
    workView = null;
  }

}
