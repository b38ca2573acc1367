// Stand-in for the Ixtafen feedback library (com.ixtafen.android:feedback; not served here): the
// feedback page sends to the feedback server, which can't be had, so open() shows nothing.
package com.ixtafen.feedback;

import android.app.Activity;
import android.util.Log;

public final class FeedbackShare {
    private FeedbackShare() {
    }

    public static void open(Activity activity, String version, String appId, String appSecret) {
        Log.w("FeedbackShare", "open " + appId + " v" + version + ": no feedback server (stand-in)");
    }
}
