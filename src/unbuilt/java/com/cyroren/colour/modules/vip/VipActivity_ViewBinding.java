/*
 * Binds the base paywall's top image and hooks the close and restore controls to closeBtnClose and
 * recovery through debounced listeners; subclass bindings call this constructor first.
 */
package com.cyroren.colour.modules.vip;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.creative.sandbox.number.drawning.coloring.R;

public class VipActivity_ViewBinding implements Unbinder {
  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    target.mVipTopPic = Utils.findRequiredViewAsType(source, R.id.act_vip_top, "field 'mVipTopPic'", ImageView.class);
    View view;
    // The close and restore views have no backing fields; they are looked up only to carry click
    // handlers.
    view = Utils.findRequiredView(source, R.id.act_vip_close_btn, "method 'closeBtnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_vip_recovery, "method 'recovery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recovery();
      }
    });
  }

  /**
   * Empty, so the image field stays assigned after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
