// Stand-in for the Umeng remote config SDK (not served here): settings are kept; no server is
// ever asked, so nothing is updated.
package com.umeng.cconfig;

import android.util.Log;

public final class UMRemoteConfig {
    private static final UMRemoteConfig INSTANCE = new UMRemoteConfig();
    private RemoteConfigSettings settings;

    private UMRemoteConfig() {
    }

    public static UMRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        this.settings = settings;
        Log.d("UMRemoteConfig", "autoUpdate=" + (settings != null && settings.isAutoUpdateModeEnabled())
                + " (stand-in: no remote updates)");
    }
}
