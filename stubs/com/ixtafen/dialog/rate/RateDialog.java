// Stand-in for the Ixtafen rate dialog library (com.ixtafen.dialog:rate; not served here): a dialog
// that asks for a rating of one to five stars. The library sends the rating to its server, which
// can't be had: here the pick (the number of stars) only goes to the listener.
package com.ixtafen.dialog.rate;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class RateDialog {

    public interface Listener {
        void onRateClick(int flags);
    }

    private final AlertDialog.Builder builder;
    private Listener listener;

    private RateDialog(Activity activity, int theme, boolean actionContinue) {
        builder = theme >= 0 ? new AlertDialog.Builder(activity, theme) : new AlertDialog.Builder(activity);
        builder.setTitle("Rate us")
                .setItems(new CharSequence[]{"★", "★★", "★★★", "★★★★", "★★★★★"}, (d, which) -> {
                    if (listener != null) listener.onRateClick(which + 1);
                })
                .setNegativeButton(actionContinue ? "Continue" : "Later", null);
    }

    public RateDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        builder.show();
    }

    public static final class Builder {
        private int theme = -1;

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public RateDialog create(Activity activity, String appId, String appSecret, boolean actionContinue) {
            return new RateDialog(activity, theme, actionContinue);
        }
    }
}
