// Stand-in for the Adjust SDK v5 (not served here): adid callback.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
