/*
 * Shows a dialog and logs a WindowManager BadTokenException instead of letting it crash the
 * caller.
 */
package com.ixtafen.number.draw.utils;

import android.app.Dialog;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public final class TryItUtils {
    public static void tryShow(@NonNull Dialog dialog) {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Log.e("TradPlus", "Show dialog exception: " + e.getMessage());
        }
    }
}
