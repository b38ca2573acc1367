// Stand-in for Google UMP consent (not served here): a consent form. No form is ever available
// here, so no instance is ever handed out.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
