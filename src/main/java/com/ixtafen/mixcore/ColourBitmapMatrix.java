/*
 * Holds a native analysis instance created with the object. analyze() copies a bitmap's ARGB
 * pixels into it; getMatrix() and getPalette() then read the results, clearData() drops them and
 * finalize() releases the instance. The static helpers read and rewrite packed long keys: bits
 * 32–63 hold the high value, bits 0–23 the colour, bits 24–27 the alpha flag and bit 28 the
 * special flag.
 */
package com.ixtafen.mixcore;

import android.graphics.Bitmap;

import com.ixtafen.mixcore.LibraryLoader;

public final class ColourBitmapMatrix {

    static {
        LibraryLoader.load();
    }

    private long nativeHandle = init();

    public static int getHigh(long key) {
        return (int) (key >>> 32);
    }

    public static int getColor(long key) {
        return (int) (key) & 0xffffff;
    }

    public static boolean hasAlpha(long key) {
        return ((int) (key) & 0xf000000) != 0;
    }

    public static long withHigh(long key, int high) {
        // Shifting left and then unsigned right by 32 keeps only the low word; for example, key
        // 0x1_00FF0000 with high 5 gives 0x5_00FF0000.
        key = (key << 32 >>> 32) | ((long) high << 32);
        return key;
    }

    public static long withAlpha(long key, boolean alpha) {
        if (alpha) {
            key = key | 0xf000000l;
        } else {
            key = key & ~0xf000000l;
        }
        return key;
    }

    public static long withSpecialFlag(long key, boolean special) {
        if (special) {
            key = key | 0x10000000L;
        } else {
            // Clearing removes bits 28 to 31, while setting adds only bit 28.
            key = key & ~0xf0000000L;
        }
        return key;
    }

    public void analyze(Bitmap bmp) throws NullBitmapException {
        if (bmp == null) {
            throw new NullBitmapException();
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // A zero or negative size is rejected the same way as a null bitmap.
        if (width <= 0 || height <= 0) {
            throw new NullBitmapException();
        }
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        analyzeNative(nativeHandle, pixels, width, height);
    }

    public void clearData() {
        releaseData(nativeHandle);
    }

    public long[][] getMatrix() {
        return getBitmapMatrix(nativeHandle);
    }

    public int[] getPalette() {
        return getColorPool(nativeHandle);
    }

    @Override
    protected void finalize() throws Throwable {
        release(nativeHandle);
        super.finalize();
        nativeHandle = 0;
    }

    private native long init();

    private native void analyzeNative(long address, int[] pixels, int width, int height);

    private native void release(long address);

    private native void releaseData(long address);

    private native long[][] getBitmapMatrix(long address);

    private native int[] getColorPool(long address);

}
