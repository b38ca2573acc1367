// Stand-in for the Ixtafen ad card library (com.ixtafen.ad:card; not served here): the
// cross-promotion card fetches its cards from a server, which can't be had, so it never has a card
// to show: canShow is false and refresh shows nothing. Parameters are only kept.
package com.ixtafen.ad.card;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class IxtafenAdCard {
    private static final String TAG = "IxtafenAdCard";
    private static final Map<String, Object> params = new HashMap<>();
    private static boolean testMode;

    private IxtafenAdCard() {
    }

    public static void setTestMode(boolean on) {
        testMode = on;
    }

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel + " (stand-in: no card server)");
    }

    public static void start() {
    }

    public static boolean canShow(Activity activity) {
        return false;
    }

    public static synchronized void setParam(String key, Object value) {
        params.put(key, value);
    }

    public static void refresh(Activity activity) {
        if (testMode) Log.d(TAG, "refresh: no card to show, params=" + params);
    }
}
