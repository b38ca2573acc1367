// Stand-in for the Yifan purchase-verification SDK (not served here): verification settings.
package com.yifants.sdk.purchase;

public final class GIAPConfig {
    private static boolean debugAble;
    private static int maxVerifyTime;

    private GIAPConfig() {
    }

    public static void setDebugAble(boolean debug) {
        debugAble = debug;
    }

    public static void setMaxVerifyTime(int times) {
        maxVerifyTime = times;
    }

    static boolean isDebugAble() {
        return debugAble;
    }

    static int getMaxVerifyTime() {
        return maxVerifyTime;
    }
}
