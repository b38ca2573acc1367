/*
 * Detects device traits in two ways: a substring check on Build.USER, and whether a named key is
 * present in the system build.prop file. hasBuildProperty loads the whole file afresh through
 * BuildProperties on every call and reports whether any requested key has a value. An IOException,
 * such as an unreadable file, makes it report false.
 */
package com.cyroren.colour.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class OSHelper {

    public static boolean isHuawei() {
        // contains is case-sensitive, so only the lowercase "huawei" matches.
        return Build.USER.contains("huawei");
    }

    public static boolean isEmui() {
        return hasBuildProperty("ro.build.version.emui");
    }

    // Properties Helper

    private static boolean hasBuildProperty(final String... names) {
        // Null or empty input returns false without opening the file.
        if (names == null || names.length == 0)
            return false;
        try {
            final BuildProperties properties = BuildProperties.open();
            // Returns on the first key with a value; for ("a", "b") where only "b" is set, the
            // result is true.
            for (final String n : names)
                if (properties.getProperty(n) != null)
                    return true;
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private static final class BuildProperties {

        private final Properties properties;

        private BuildProperties() throws IOException {
            properties = new Properties();
            // The file is read from Environment.getRootDirectory(). The finally block closes the
            // stream even when load throws, and the exception then reaches hasBuildProperty.
            final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        }

        String getProperty(final String name) {
            return properties.getProperty(name);
        }

        static BuildProperties open() throws IOException {
            return new BuildProperties();
        }
    }
}
