/*
 * Builds and shows a new VipDialog over the given activity on every call.
 */
package com.cyroren.colour.share.action;

import android.app.Activity;

import com.cyroren.colour.modules.vip.VipDialog;

public final class VipChose {

    public static void show(Activity context) {
        VipDialog dialog = new VipDialog(context);
        dialog.show();
    }
}
