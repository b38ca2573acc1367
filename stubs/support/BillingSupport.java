// Stand-in for the Ixtafen SDK's integration switches (renamed support; not served here): which
// SDKs the app carries. This build carries Umeng, the Yifan data agent, Adjust and TopOn (each
// through its stand-in) and no AppLovin MAX.
package support;

public final class BillingSupport {
    private BillingSupport() {
    }

    public static boolean isUmengEnabled() {
        return true;
    }

    public static boolean isYifanEnabled() {
        return true;
    }

    public static boolean isAdjustEnabled() {
        return true;
    }

    public static boolean isMaxEnabled() {
        return false;
    }

    public static boolean isTopOnEnabled() {
        return true;
    }
}
