// Stand-in for the Adjust SDK v5 (not served here): events and ad revenue are only logged
// locally; nothing is sent, so no adid and no attribution ever arrive.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class Adjust {
    static final String TAG = "Adjust";
    private static final AdjustInstance defaultInstance = new AdjustInstance();
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "initSdk " + adjustConfig + " (stand-in: local log only)");
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        if (event == null) return;
        Log.d(TAG, "trackEvent " + event + (config == null ? " (sdk not initialised)" : ""));
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (adRevenue == null) return;
        Log.d(TAG, "trackAdRevenue " + adRevenue + (config == null ? " (sdk not initialised)" : ""));
    }

    /** No Adjust server, so there is no adid: the listener gets null on the main thread. */
    public static void getAdid(final OnAdidReadListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdidRead(null);
            }
        });
    }

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }
}
