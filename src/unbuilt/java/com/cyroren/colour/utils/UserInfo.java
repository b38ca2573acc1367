/*
 * A process-wide singleton storing a user name and a boolean flag in the private "NoDrawUserInfo"
 * SharedPreferences. Holder defers creation until getInstance is first called, relying on JVM
 * class initialisation for thread safety. The name is cached in memory after its first read.
 */
package com.cyroren.colour.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.cyroren.colour.App;

import me.solvino.common.function.Objects;

public class UserInfo {
    private SharedPreferences preferences;
    private String name;

    public static UserInfo getInstance() {
        return Holder.instance;
    }

    private UserInfo(App app) {
        preferences = app.getSharedPreferences("NoDrawUserInfo", Context.MODE_PRIVATE);
    }

    @NonNull
    public String getName() {
        if (name == null)
            synchronized (this) {
                // "Anonymous" is returned when no name has been stored.
                name = preferences.getString("NM6P", "Anonymous");
            }
        return name;
    }

    public boolean isAnonymous() {
        // True only when the name is "Anonymous" and the second lookup returns its own default,
        // meaning no value is stored. An explicitly saved "Anonymous" therefore does not count.
        return getName().equals("Anonymous") &&
                preferences.getString("NM6P", ".~Draw*").equals(".~Draw*");
    }

    public synchronized void setName(@NonNull String name) {
        Objects.b(name);
        // The cache is updated before the asynchronous apply, so getName sees the new value at
        // once.
        this.name = name;
        preferences.edit().putString("NM6P", name).apply();
    }

    public boolean isFlagSet() {
        return preferences.getBoolean("Kr8N", false);
    }

    public void setFlag(boolean set) {
        preferences.edit().putBoolean("Kr8N", set).apply();
    }

    /**
     * Inner instance
     */
    private static final class Holder {
        static UserInfo instance = new UserInfo(App.k());
    }
}
