// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): interstitial ad.
// There is no ad network: load() ends in onInterstitialAdLoadFail (no fill) on the main thread,
// isAdReady() is always false and show() shows nothing.
package com.brilano.sdk.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilano.sdk.core.api.ATAdStatusInfo;
import com.brilano.sdk.core.api.AdError;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loading;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (loading) return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATInterstitialListener l = listener;
                if (l != null) {
                    l.onInterstitialAdLoadFail(new AdError("no_fill",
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
        Log.w("ATInterstitial", "show: no ad loaded (placement " + placementId + ")");
    }
}
