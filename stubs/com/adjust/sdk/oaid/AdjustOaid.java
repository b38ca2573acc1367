// Stand-in for the Adjust OAID plugin (not served here): reading the OAID is only recorded as
// switched on; no device id is read or sent.
package com.adjust.sdk.oaid;

public final class AdjustOaid {
    private static boolean enabled;

    private AdjustOaid() {
    }

    public static void readOaid() {
        enabled = true;
    }
}
