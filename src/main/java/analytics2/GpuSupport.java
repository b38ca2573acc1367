/*
 * Reports whether the device declares OpenGL ES 3.0 or later, and assumes support when no
 * ActivityManager is available.
 */
package analytics2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.ixtafen.number.draw.core.App;

public abstract class GpuSupport {

    public static boolean supportsGles3() {

        ActivityManager activityManager = (ActivityManager) App.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        } else {
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // reqGlEsVersion holds the major version in its upper 16 bits, so 0x00030000 means
            // 3.0.
            return configurationInfo.reqGlEsVersion >= 0x00030000;
        }
    }
}
