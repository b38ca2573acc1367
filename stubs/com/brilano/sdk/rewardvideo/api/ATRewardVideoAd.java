// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): rewarded video ad.
// There is no ad network: load() ends in onRewardedVideoAdFailed (no fill) on the main thread,
// isAdReady() is always false and show() shows nothing (no reward is ever given).
package com.brilano.sdk.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilano.sdk.core.api.ATAdStatusInfo;
import com.brilano.sdk.core.api.AdError;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATRewardVideoListener l = listener;
                if (l != null) {
                    l.onRewardedVideoAdFailed(new AdError("no_fill",
                            "no fill: no ad network available (placement " + placementId + ")"));
                }
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public void show(Activity activity) {
        Log.w("ATRewardVideoAd", "show: no ad loaded (placement " + placementId + ")");
    }
}
