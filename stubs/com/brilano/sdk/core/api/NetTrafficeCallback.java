// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): EU traffic check callback.
package com.brilano.sdk.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEuTraffic);

    void onErrorCallback(String msg);
}
