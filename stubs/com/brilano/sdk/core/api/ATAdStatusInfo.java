// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): load status of an ad.
package com.brilano.sdk.core.api;

public class ATAdStatusInfo {
    private final boolean loading;

    public ATAdStatusInfo(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
