/*
 * Answers permission questions for an app: whether runtime permissions are currently granted to a
 * context, and which permissions a package declares. Grant checks go through hasPermission, which
 * counts every permission as granted below Android 6.0 because runtime grants begin there.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PermissionUtils {
    private static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lists what the calling app's own package requests, not what it has been granted.
     */
    public static List<String> getPermissions(Context context) {
        return getPermissions(context, context.getPackageName());
    }

    /**
     * Stops at the first permission not granted; with no arguments it returns true.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getPermissions(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the package requests none
            if (packageInfo.requestedPermissions == null) {
                return Collections.emptyList();
            }
            // Arrays.asList returns a fixed-size list backed by the array, so add and remove on it
            // throw.
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }
}
