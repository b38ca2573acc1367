/*
 * VipActivityB variant opened with plain startActivity, whose window is 60% of the screen width
 * with height fitted to its content.
 */
package com.cyroren.colour.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import me.lime.easyutilslibs.display.ScreenUtils;

public class VipActivityPadB extends VipActivityB {
    public static void start(Activity context) {
        context.startActivity(new Intent(context, VipActivityPadB.class));
    }

    @Override
    protected void setupWindow() {
        // Runs from VipActivityB.onCreate before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A 1080 px wide screen gives 648 px; the cast truncates.
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.6f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }
}
