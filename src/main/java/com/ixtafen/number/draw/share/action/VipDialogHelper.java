/*
 * Static entry points that open a VIP purchase dialog from any Context. When Config.subscribeABC
 * is above 0, VipDialog2 is shown and logged only for non-VIP users. Otherwise VipDialog is shown
 * with no VIP check and no logged event.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;
import android.content.Context;

import com.ixtafen.number.draw.modules.vip.VipDialog;
import com.ixtafen.number.draw.modules.vip.VipDialog2;
import com.ixtafen.number.draw.utils.LogEvent;

import com.ixtafen.number.draw.share.constant.Config;

import billing.GoogleBillingManager;

public abstract class VipDialogHelper {

    public static void showVipDialog(Context context) {
        showVipDialogWithSource(context, "");
    }

    public static void showVipDialogWithSource(Context context, String source) {
        // Non-Activity contexts return silently, because both dialogs take an Activity.
        if (!(context instanceof Activity)) return;
        if (Config.subscribeABC > 0) {
            if (!GoogleBillingManager.isVip()) {
                new VipDialog2((Activity) context, source).show();
                LogEvent.onVipDialogShow(source);
            }
        } else {
            new VipDialog((Activity) context, source).show();
        }

    }

    public static void showVipDialogWithListener(Context context, String source, VipDialog2.PurchaseListener listener) {
        // There is no instanceof check here, so a non-Activity context throws ClassCastException;
        // subscribeABC is not consulted.
        if (!GoogleBillingManager.isVip()) {
            new VipDialog2((Activity) context, source)
                    .setPurchaseListener(listener)
                    .show();
            LogEvent.onVipDialogShow(source);
        }
    }
}
