/*
 * VipActivityA variant started for a result with request code 69; its window and data hooks do
 * nothing.
 */
package com.cyroren.colour.activity.vip;

import android.app.Activity;
import android.content.Intent;

public class VipActivityPhoneA extends VipActivityA {
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, VipActivityPhoneA.class), 69);
    }

    @Override
    protected void setupWindow() {

    }

    @Override
    protected void initData() {

    }
}
