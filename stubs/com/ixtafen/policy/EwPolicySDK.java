// Stand-in for the EW policy SDK (com.ixtafen.policy; not served here): the first-start policy
// dialog, the in-app privacy policy and terms pages, and the "no network" dialog. The SDK's own
// policy texts come with it, so the stand-in's pages are short: a title and, when the app sets
// one, its publisher and contact address.
package com.ixtafen.policy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixtafen.policy.dialog.builder.PolicyDialogBuilder;

public final class EwPolicySDK {

    /** Whose policy applies: the global (Google Play) publisher or the mainland China one. */
    public enum Region {
        GP_IXTAFEN,
        MAINLAND_CHINA,
    }

    private static final String PREFS = "ew_policy";
    private static final String KEY_SHOWN = "policyShown";

    private EwPolicySDK() {
    }

    /** Whether the user has agreed in the first-start policy dialog on this install. */
    public static boolean isPolicyShown(Context context) {
        return prefs(context).getBoolean(KEY_SHOWN, false);
    }

    public static void setPolicyShown(Context context) {
        prefs(context).edit().putBoolean(KEY_SHOWN, true).apply();
    }

    public static PolicyDialogBuilder policyDialog(Activity activity) {
        return new PolicyDialogBuilder(activity);
    }

    /** Tells the user that the device is offline. */
    public static AlertDialog.Builder networkDialogBuilder(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle("No network")
                .setMessage("Please check your network connection and try again.")
                .setPositiveButton(android.R.string.ok, null);
    }

    public static PolicyBuilder policyBuilder(Context context) {
        return new PolicyBuilder();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Builds the HTML page of the privacy policy (content type 1) or the terms (2). */
    public static final class PolicyBuilder {
        private int contentType = 1;
        private Region region = Region.GP_IXTAFEN;
        private String company;
        private String email;

        public PolicyBuilder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public PolicyBuilder setRegion(Region region) {
            this.region = region;
            return this;
        }

        /** The app's own publisher and contact address, in place of the region's. */
        public PolicyBuilder setCustomAccount(String company, String email, boolean mainland) {
            this.company = company;
            this.email = email;
            return this;
        }

        public String build() {
            String title = contentType == 2 ? "Terms of Service" : "Privacy Policy";
            StringBuilder html = new StringBuilder("<html><body><h2>").append(title).append("</h2>");
            if (!TextUtils.isEmpty(company)) {
                html.append("<p>Publisher: ").append(TextUtils.htmlEncode(company)).append("</p>");
            }
            if (!TextUtils.isEmpty(email)) {
                html.append("<p>Contact: ").append(TextUtils.htmlEncode(email)).append("</p>");
            }
            return html.append("</body></html>").toString();
        }
    }
}
