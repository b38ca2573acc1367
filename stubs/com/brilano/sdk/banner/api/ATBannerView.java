// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): banner view.
// There is no ad network, so a load never fills: it ends in onBannerFailed on the main thread,
// and the view stays empty.
package com.brilano.sdk.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brilano.sdk.core.api.ATAdStatusInfo;
import com.brilano.sdk.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading || destroyed) return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATBannerListener l = listener;
                if (l != null && !destroyed) {
                    l.onBannerFailed(new AdError("no_fill",
                            "no fill: no ad network available (placement " + placementId + ")"));
                }
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public void destroy() {
        destroyed = true;
        loading = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
