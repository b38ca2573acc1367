// Stand-in for the Fineboost data-acquisition SDK (not served here): events are logged and user
// properties kept in memory; nothing is sent. Init succeeds (on the main thread) since the local
// store needs no server.
package com.fineboost.sdk.dataacqu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.HashMap;
import java.util.Map;

public final class YFDataAgent {
    private static final String TAG = "YFDataAgent";
    private static final Map<String, Object> userProperties = new HashMap<>();
    private static boolean logSwitch;

    private YFDataAgent() {
    }

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
    }

    public static void init(Context context, final AcquInitCallBack callBack) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitSuccess();
            }
        });
    }

    public static void trackEvents(String eventName, Map<String, Object> properties) {
        if (logSwitch) Log.d(TAG, "event " + eventName + " " + properties);
    }

    public static synchronized void trackUserSet(Map<String, Object> properties) {
        if (properties == null) return;
        userProperties.putAll(properties);
        if (logSwitch) Log.d(TAG, "userSet " + properties);
    }

    public static synchronized void trackUserSetOnce(Map<String, Object> properties) {
        if (properties == null) return;
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (!userProperties.containsKey(e.getKey())) userProperties.put(e.getKey(), e.getValue());
        }
        if (logSwitch) Log.d(TAG, "userSetOnce " + properties);
    }
}
