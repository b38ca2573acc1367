// Stand-in for the EW policy SDK (com.ixtafen.policy; not served here): the first-start policy
// dialog. It asks the user to agree to the privacy policy and the terms of service, with a link to
// each; it can't be cancelled, only answered. Agreeing is remembered (EwPolicySDK.isPolicyShown).
package com.ixtafen.policy.dialog.builder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixtafen.policy.EwPolicySDK;
import com.ixtafen.policy.callbacks.PolicyListener;

public final class PolicyDialogBuilder {

    /** Turns a link of the dialog text into the span that opens it. */
    public interface LinkSpanProvider {
        URLSpan provide(URLSpan span);
    }

    private final Activity activity;
    private int type;
    private PolicyListener callback;
    private LinkSpanProvider linkSpanProvider;

    public PolicyDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The dialog's layout variant; the stand-in has one layout for every type. */
    public PolicyDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PolicyDialogBuilder setCallback(PolicyListener callback) {
        this.callback = callback;
        return this;
    }

    public PolicyDialogBuilder setLinkSpanProvider(LinkSpanProvider provider) {
        this.linkSpanProvider = provider;
        return this;
    }

    public void show() {
        SpannableStringBuilder text = new SpannableStringBuilder(
                "Please read and agree to our Privacy Policy and Terms of Service before you go on.");
        link(text, "Privacy Policy", "privacy");
        link(text, "Terms of Service", "terms");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Privacy Policy")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Agree", (d, which) -> {
                    EwPolicySDK.setPolicyShown(activity);
                    if (callback != null) callback.onAccept();
                })
                .setNegativeButton("Exit", (d, which) -> {
                    if (callback != null) callback.onExit();
                })
                .show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableStringBuilder text, String label, String url) {
        int start = text.toString().indexOf(label);
        URLSpan span = new URLSpan(url);
        if (linkSpanProvider != null) span = linkSpanProvider.provide(span);
        text.setSpan(span, start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
