package com.ixtafen.mixcore;

import android.content.Context;

/**
 * Stand-in for the native integrity session (a native library that isn't here). No session
 * starts, so the check always refuses and no password is handed out.
 */
public class TimeUtils implements Manager {

    @Override
    public boolean start(Context context) {
        return false;
    }

    @Override
    public boolean check() {
        return false;
    }

    @Override
    public String getPassword() {
        return null;
    }
}
