/*
 * Picks which subscription dialog to open from Config.subscribeABC. A positive value opens
 * VipDialog2, and only for users GoogleBillingManager does not report as VIP. Zero or below opens
 * VipDialog with the caller's from tag and no VIP check.
 */
package com.ixtafen.number.draw.share.action;

import android.app.Activity;

import androidx.annotation.NonNull;

import billing.GoogleBillingManager;
import com.ixtafen.number.draw.modules.vip.VipDialog;
import com.ixtafen.number.draw.modules.vip.VipDialog2;
import com.ixtafen.number.draw.share.constant.Config;

public final class VipChose {

    /**
     * 在此修改做优惠 A B / C
     */
    public static void start(@NonNull Activity activity, @NonNull String from) {
        if (Config.subscribeABC > 0) {
            if (!GoogleBillingManager.isVip()) {
                new VipDialog2(activity, "").show();
            }
        } else {
            new VipDialog(activity, from).show();
        }
    }
}
