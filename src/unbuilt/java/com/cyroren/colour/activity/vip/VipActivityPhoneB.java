/*
 * VipActivityB variant started for a result with request code 69. Apart from the fullscreen flag
 * set in onCreate, it keeps the default window.
 */
package com.cyroren.colour.activity.vip;

import android.app.Activity;
import android.content.Intent;

public class VipActivityPhoneB extends VipActivityB {

    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, VipActivityPhoneB.class), 69);
    }

    @Override
    protected void setupWindow() {

    }
}
