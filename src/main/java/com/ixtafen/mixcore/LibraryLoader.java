/*
 * Loads the native library color-thin through SoLoader, falling back to System.loadLibrary when
 * SoLoader throws anything.
 */
package com.ixtafen.mixcore;

import com.facebook.soloader.SoLoader;

public class LibraryLoader {
    public static void load() {
        try {
            SoLoader.loadLibrary("color-thin");
        } catch (Throwable e) {
            System.loadLibrary("color-thin");
            e.printStackTrace();
        }
    }
}
