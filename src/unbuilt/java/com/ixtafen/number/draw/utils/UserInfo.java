/*
 * Stores the user name and the terms-of-service agreement in the SharedPreferences that SpfHelper
 * returns for "NoDrawUserInfo". Access goes through one instance, created when InstanceHolder is
 * first loaded. The name is read once, defaulting to "Anonymous", and then served from memory;
 * setUserName updates both memory and storage.
 */
package com.ixtafen.number.draw.utils;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ixtafen.pool.expand.SpfHelper;

import me.solvino.common.function.Objects;

public class UserInfo {

    private static final String TAG_USER_NAME = "NM6P";
    private static final String AGREE_TERMS_OF_SERVICE = "Kr8N";

    public static UserInfo getInst() {
        return InstanceHolder.instance;
    }

    private String userName;
    private final SharedPreferences preferences = SpfHelper.getSpf("NoDrawUserInfo");

    @NonNull
    public String getUserName() {
        if (userName == null) {
            synchronized (this) {
                userName = preferences.getString(TAG_USER_NAME, "Anonymous");
            }
        }
        return userName;
    }

    public boolean hasAgreedTermsOfService() {
        return preferences.getBoolean(AGREE_TERMS_OF_SERVICE, false);
    }

    public void setAgreedTermsOfService(boolean hasAgree) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit()
                .putBoolean(AGREE_TERMS_OF_SERVICE, hasAgree)
                .apply();
    }

    public synchronized void setUserName(@NonNull String userName) {
        Objects.checkNonNull(userName);
        this.userName = userName;
        preferences.edit()
                .putString(TAG_USER_NAME, userName)
                .apply();
    }

    public boolean userNameEqEmpty() {
        // True only when the key has never been stored. The second read uses a different default,
        // so a user who saved "Anonymous" gets false.
        return this.getUserName().equals("Anonymous") && preferences.getString(TAG_USER_NAME, ".~Draw*").equals(".~Draw*");
    }

    private UserInfo() { }

    private static final class InstanceHolder {
        static UserInfo instance = new UserInfo();
    }
}
