// Stand-in for the Fineboost data-acquisition SDK (not served here): init callback.
package com.fineboost.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitSuccess();

    void onInitFailed(String errorMsg);
}
