// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): SDK entry point.
// Nothing is sent anywhere; settings are only kept and logged.
package com.brilano.sdk.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean networkLogDebug;
    private static String channel;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId + " (stand-in: no ad network)");
    }

    public static void setChannel(String value) {
        channel = value;
        if (networkLogDebug) Log.d(TAG, "channel=" + channel);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration check: no ad network adapters present (stand-in)");
    }

    /** No server can be asked, so the check ends in onErrorCallback, on the main thread. */
    public static void checkIsEuTraffic(Context context, final NetTrafficeCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorCallback("no network: EU traffic check is not available");
            }
        });
    }
}
