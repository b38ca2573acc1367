// Stand-in for the Adjust SDK v5 (not served here): the default instance; the referrer is only
// logged locally.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class AdjustInstance {
    AdjustInstance() {
    }

    public void sendReferrer(String referrer, Context context) {
        Log.d(Adjust.TAG, "sendReferrer " + referrer + " (kept local)");
    }
}
