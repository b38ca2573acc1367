/*
 * Variant of VipActivityA whose window is 60% of the screen width with height fitted to its
 * content, and whose button layout gets extra bottom padding.
 */
package com.cyroren.colour.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.cyroren.colour.R;

import me.lime.easyutilslibs.display.ScreenUtils;

public class VipActivityPadA extends VipActivityA {
    public static void start(Activity context) {
        // Plain startActivity with no request code, unlike the phone variants, which use 69.
        context.startActivity(new Intent(context, VipActivityPadA.class));
    }

    @Override
    protected void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For a 1080 px wide screen this gives 648 px; the int cast drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.6f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void initData() {
        // Adds 36 dp, converted to pixels, below act_vip_btn_layout and keeps its other padding at
        // 0.
        findViewById(R.id.act_vip_btn_layout).setPadding(0, 0, 0, ScreenUtils.dp2px(this, 36.0f));
    }
}
