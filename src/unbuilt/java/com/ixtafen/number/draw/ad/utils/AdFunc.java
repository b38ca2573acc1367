/*
 * Gates ad display on network reachability and user status: checkNetwork throttles a network-error
 * dialog, and iShowNativeAd combines the VIP check with ADCtrl's native flag.
 */
package com.ixtafen.number.draw.ad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.core.App;
import com.ixtafen.policy.EwPolicySDK;

import me.solvino.common.base.AndroidScheduler;

public class AdFunc {

    /**
     * Uptime in ms when the dialog was last posted; it is 0 before the first post.
     */
    private static long sLastShowTips = 0L;

    /**
     * 10分钟弹出一次网络错误的提示
     * @param context Context
     * @return false 不弹出广告播放
     */
    public static boolean checkNetwork(@NonNull Context context) {
        if (AdFunc.isNetWorkAvailable(context)) return true;
        long cur = SystemClock.elapsedRealtime();
        // When offline, this returns false only on the call that posts the dialog, at most once
        // per 10 minutes, and other offline calls return true; starting from 0, the first post
        // needs more than 10 minutes of uptime.
        if (Math.abs(sLastShowTips - cur) > 10 * 60_000L) {
            sLastShowTips = cur;
            // The dialog is posted to the main thread, and any failure to show it is swallowed.
            AndroidScheduler.postMainThread(() -> {
                try {
                    EwPolicySDK.networkDialogBuilder(context).show();
                } catch (Exception ignored) {/* Do Nothing */}
            });
            return false;
        }
        return true;
    }

    /**
     * 是否显示Native广告
     * @return if return true, show NativeAd. otherwise else.
     */
    public static boolean iShowNativeAd() {
        return !App.getInst().isVip() && ADCtrl.isShowNativeAD();
    }

    private static boolean isNetWorkAvailable(@NonNull Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An unknown network state counts as available, so ads are not blocked.
            if (null == mgr) return true; // Don't Know.
            NetworkInfo info = mgr.getActiveNetworkInfo();
            return null != info && info.isAvailable();
        } catch (Throwable ignored) {
            // Don't Know.
            return true;
        }
    }
}
