// Stand-in for the Adjust IMEI plugin (not served here): reading the IMEI is only recorded as
// switched on; no device id is read or sent.
package com.adjust.sdk.imei;

public final class AdjustImei {
    private static boolean enabled;

    private AdjustImei() {
    }

    public static void readImei() {
        enabled = true;
    }
}
