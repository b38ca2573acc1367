package me.solvino.common.function;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Screen sizes and dp to pixel conversion, by the device's display.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Tablets: the smallest screen width is at least 600dp.
     */
    public static boolean isSW600dp() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenWidth(View view) {
        return getAppScreenWidth(view.getContext());
    }
}
