// Stand-in for the TopOn SDK (renamed com.brilano.sdk; not served here): an ad error.
package com.brilano.sdk.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getFullErrorInfo() {
        return "code=" + code + ", desc=" + desc;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
