/*
 * Holds mutable static settings and counters shared across the app, plus two helpers that read
 * them. isPaywallDue combines the forced flag, three counters, ignoreCounts and pendingTime into
 * one yes-or-no answer. isOlderThanDays tells whether a millisecond timestamp lies more than a
 * given number of days in the past.
 */
package app.content;

import android.util.Log;

public abstract class AppConfig {

    public static boolean enabled = true;
    public static int maxCount = 2;
    public static boolean active = true;
    public static long timestamp = 0L;
    public static boolean forced = false;
    public static int retryLimit = 2;
    public static boolean pending = false;

    public static int firstCount = 0;
    public static int secondCount = 0;
    public static int thirdCount = 0;
    public static int defaultLevel = 2;
    public static int extraCount = 0;
    public static long pendingTime = 0L;
    public static long lastTime = 0L;
    public static boolean ignoreCounts = false;

    public static long intervalShortMs = 2 * 60 * 60 * 1000L;   // 2小时
    public static long intervalLongMs = 6 * 60 * 60 * 1000L;    // 6小时

    public static final String[] yearlyDiscountKeys = {
            "yearly_discount_80", "yearly_discount_70", "yearly_discount_60"
    };

    public static void logDebug(String tag, Object msg) {
        Log.d("", tag + "==" + msg);
    }

    // True when forced, when any counter exceeds 5 (unless counts are ignored), or when a pending time is set
    public static boolean isPaywallDue() {
        if (forced) return true;
        // When ignoreCounts is set, counters of 6 or more no longer trigger the result; only
        // forced or a positive pendingTime do.
        if (!ignoreCounts) {
            if (firstCount > 5 || secondCount > 5 || thirdCount > 5) return true;
        }
        if (pendingTime > 0) return true;
        return false;
    }

    public static boolean isOlderThanDays(int days, long timestamp) {
        // Uses float division, so a timestamp 36 hours old gives 1.5 days: true for 1, false for
        // 2. An age of exactly N days returns false, and a future timestamp gives a negative age.
        return ((System.currentTimeMillis() - timestamp) / 1000f / 3600 / 24) > days;
    }
}
