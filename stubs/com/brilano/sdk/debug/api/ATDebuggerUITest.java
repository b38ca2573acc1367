// Stand-in for the TopOn SDK debugger UI (renamed com.brilano.sdk; not served here).
// There is no mediation to inspect, so it only logs that the debugger is unavailable.
package com.brilano.sdk.debug.api;

import android.content.Context;
import android.util.Log;

public final class ATDebuggerUITest {
    private ATDebuggerUITest() {
    }

    public static void showDebuggerUI(Context context) {
        showDebuggerUI(context, null);
    }

    public static void showDebuggerUI(Context context, String debugKey) {
        Log.i("ATDebuggerUITest", "debugger UI not available (stand-in), key=" + debugKey);
    }
}
