/*
 * Answers device questions: matches on the manufacturer and build-user strings, whether the system
 * build.prop defines certain keys, and whether the device reports OpenGL ES 3. isEMUI and isMIUI
 * read build.prop again on every call through BuildPropReader, and a read failure counts as false.
 */
package com.ixtafen.number.draw.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Environment;

import com.ixtafen.number.draw.core.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 操作系统帮助
 */
public class OSHelper {

    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * 检测华为ROM
     *
     * @return 是否为华为系统
     */
    public static boolean checkIsHuaweiRom() {
        // Case-sensitive substring match on Build.MANUFACTURER.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean checkIsHuaweiRom2() {
        // Checks the lowercase text inside Build.USER, the build user name, not the manufacturer.
        return Build.USER.contains("huawei");
    }


    public static boolean isEMUI() {
        return isPropertiesExist(KEY_EMUI_VERSION_CODE);
    }

    public static boolean isMIUI() {
        // True when any one of the three keys is present.
        return isPropertiesExist(KEY_MIUI_VERSION_CODE, KEY_MIUI_VERSION_NAME, KEY_MIUI_INTERNAL_STORAGE);
    }

    private static boolean isPropertiesExist(String... keys) {
        if (keys == null || keys.length == 0) {
            return false;
        }
        try {
            final BuildPropReader reader = BuildPropReader.open();
            for (String key : keys) {
                // Only presence counts and the value is ignored, so a key with an empty value
                // still returns true.
                if(reader.getProperty(key) != null){
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /**
     * 是否支持ES3
     *
     * @return true 支持ES3
     */
    public static boolean isSupportES3() {
        final ActivityManager am = (ActivityManager) App.getInst().getSystemService(Context.ACTIVITY_SERVICE);

        // 无法获取服务时默认支持
        if (am == null) {
            return true;
        }
        final ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // ES3：0x00030000 = 196608
        return info.reqGlEsVersion >= 0x00030000;
    }

    private static final class BuildPropReader {
        private final Properties props;

        private BuildPropReader() throws IOException {
            props = new Properties();
            // Loads build.prop from the system root directory in the Properties key=value format.
            // The finally closes the stream even when load throws.
            final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                props.load(in);
            } finally {
                in.close();
            }
        }

        static BuildPropReader open() throws IOException {
            return new BuildPropReader();
        }

        String getProperty(String name) {
            return props.getProperty(name);
        }
    }
}
