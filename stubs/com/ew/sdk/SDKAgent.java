// Stand-in for the EW SDK (not served here): there is no online-parameter server, so every
// online parameter is empty and the check-control switch is off.
package com.ew.sdk;

public final class SDKAgent {
    private SDKAgent() {
    }

    public static boolean getCheckCtrl() {
        return false;
    }

    public static String getOnlineParam(String key) {
        return "";
    }
}
