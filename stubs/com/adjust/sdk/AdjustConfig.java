// Stand-in for the Adjust SDK v5 (not served here): SDK configuration, kept as given.
package com.adjust.sdk;

import android.content.Context;

/**
 * Configuration fields serve only toString here.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private LogLevel logLevel;
    private String defaultTracker;
    private String fbAppId;
    private OnAttributionChangedListener attributionListener;

    /**
     * This stub ignores the context argument, unlike Adjust, which stores it in the config.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    /** Kept, but never called: without a server no attribution arrives. */
    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    @Override
    public String toString() {
        return "AdjustConfig{token=" + appToken + ", env=" + environment + ", logLevel=" + logLevel
                + ", defaultTracker=" + defaultTracker + ", fbAppId=" + fbAppId + "}";
    }
}
