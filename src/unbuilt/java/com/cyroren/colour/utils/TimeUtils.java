/*
 * A session backed by native code: start gets a handle from the library using the application
 * context and reports success when that handle is nonzero. isReady and getInfo pass the handle,
 * which stays 0 until start succeeds.
 */
package com.cyroren.colour.utils;

import android.content.Context;

import com.cyroren.colour.App;
import com.facebook.soloader.SoLoader;

public class TimeUtils implements TimeCheck.NativeSession {

    private long handle = 0;

    @Override
    public boolean isReady() {
        return check(handle);
    }

    @Override
    public String getInfo() {
        return get(handle);
    }

    @Override
    public boolean start() {
        handle = startNative(App.getContext());
        return handle != 0;
    }

    private native boolean check(long handle);

    private native String get(long handle);

    private native long startNative(Context context);

    static {
        try {
            // If SoLoader throws, the library is loaded with System.loadLibrary instead and the
            // SoLoader error is printed.
            SoLoader.loadLibrary("colour-native");
        } catch (Throwable e) {
            System.loadLibrary("colour-native");
            e.printStackTrace();
        }
    }

}
