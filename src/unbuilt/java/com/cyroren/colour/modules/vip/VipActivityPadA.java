/*
 * Tablet variant that shows the paywall as a window 60% of the screen wide, sized to its content,
 * with extra space under the plan buttons.
 */
package com.cyroren.colour.modules.vip;

import android.view.Window;
import android.view.WindowManager;

import com.creative.sandbox.number.drawning.coloring.R;

import me.solvino.common.util.DimenUtils;

@Deprecated
public class VipActivityPadA extends VipActivityA {
  @Override
  protected void setupWindow() {
    // Called from onCreate before setContentView, which requestWindowFeature requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    WindowManager.LayoutParams lgp = getWindow().getAttributes();
    // For example, a 1600 px wide screen gives a 960 px window.
    lgp.width = (int) (DimenUtils.getScreenWidth(this) * 0.6f);
    lgp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    lgp.alpha = 1;
    getWindow().setAttributes(lgp);
  }

  @Override
  protected void setupButtons() {
    findViewById(R.id.act_vip_btn_layout).setPadding(0, 0, 0, DimenUtils.dpToPx(36.0F));
  }
}
