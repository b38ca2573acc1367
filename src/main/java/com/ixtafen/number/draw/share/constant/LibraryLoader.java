/*
 * Loads the native library named color through SoLoader, and falls back to System.loadLibrary if
 * that throws.
 */
package com.ixtafen.number.draw.share.constant;

import com.facebook.soloader.SoLoader;

public final class LibraryLoader {
    public static void load() {
        try {
            SoLoader.loadLibrary("color");
        } catch (Throwable e) {
            System.loadLibrary("color");
            e.printStackTrace();
        }
    }
}
