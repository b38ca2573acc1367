// Stand-in for Google UMP consent (not served here): consent state. An update always succeeds
// (on the main thread) with consent "not required" and no form available.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class ConsentInformation {
    private static final int STATUS_UNKNOWN = 0;
    private static final int STATUS_NOT_REQUIRED = 1;

    private int consentStatus = STATUS_UNKNOWN;

    ConsentInformation() {
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Debug settings are only logged here, whereas UMP applies them, for example by treating
        // the device as in the EEA.
        if (params != null && params.getDebugSettings() != null) {
            Log.d("ConsentInformation", "debug settings ignored: " + params.getDebugSettings());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                consentStatus = STATUS_NOT_REQUIRED;
                if (onSuccess != null) onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    /**
     * Always false here; UMP reports true when the update found a form to show.
     */
    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getConsentStatus() {
        return consentStatus;
    }
}
