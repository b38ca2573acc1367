/*
 * Hides or shows the soft keyboard for an Activity through the system InputMethodManager service,
 * doing nothing when that service is unavailable.
 */
package com.cyroren.colour.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputManagerUtils {

    /**
     * @param activity current Activity;
     */
    public static void hideSoftInput(@NonNull Activity activity) {
        InputMethodManager imm = getInputMethodManager(activity);
        View currentView = activity.getCurrentFocus();
        // Hiding needs the window token of the focused view, so with no focused view there is
        // nothing to hide from.
        if (null == imm || null == currentView) {
            return;
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
    }


    public static void showSoftInput(@NonNull Activity activity, @NonNull EditText currentView) {
        InputMethodManager imm = getInputMethodManager(activity);
        if (null == imm) {
            return;
        }
        // SHOW_FORCED keeps the keyboard open until it is explicitly closed.
        imm.showSoftInput(currentView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * getSystemService can return null, so both callers check before use.
     */
    @Nullable
    private static InputMethodManager getInputMethodManager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
