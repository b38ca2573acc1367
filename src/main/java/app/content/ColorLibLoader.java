package app.content;

import com.facebook.soloader.SoLoader;

public abstract class ColorLibLoader {

    public static void loadColorLibrary() {
        try {
            SoLoader.loadLibrary("color");
        } catch (Throwable e) {
            // Fall back to the system loader when SoLoader fails
            System.loadLibrary("color");
            // Reached only if the fallback load succeeded; otherwise its error propagates.
            e.printStackTrace();
        }
    }
}
