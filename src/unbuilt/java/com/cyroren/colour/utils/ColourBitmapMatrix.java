/*
 * Wraps a native analysis object identified by the handle that init returns in the constructor.
 * analyze feeds it a bitmap's pixels, and the getters read the matrix, colour pool and line data
 * back through the same handle. clearData drops cached data but keeps the handle, and finalize
 * releases the handle itself. Static helpers pack and unpack the long matrix cells.
 */
package com.cyroren.colour.utils;

import android.graphics.Bitmap;

import com.cyroren.colour.utils.exception.NullBitmapException;

public final class ColourBitmapMatrix {

    // 低24位存颜色值，第24-27位与第28-31位为标志位，高32位另存数据

    private long nativeHandle;

    public ColourBitmapMatrix() {
        nativeHandle = init();
    }

    /**
     * @param bitmap 处理的位图
     */
    public void analyze(Bitmap bitmap) throws NullBitmapException {
        if (bitmap == null) {
            throw new NullBitmapException();
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Zero or negative sizes are rejected the same way as a null bitmap, before any array is
        // allocated.
        if (w <= 0 || h <= 0) {
            throw new NullBitmapException();
        }
        int[] colors = new int[w * h];
        bitmap.getPixels(colors, 0, w, 0, 0, w, h);
        analyzeNative(nativeHandle, colors, w, h);
    }

    /**
     * 获取矩阵
     */
    public long[][] getMatrix() {
        return getBitmapMatrix(nativeHandle);
    }

    /**
     * 获取调色板
     */
    public int[] getColors() {
        return getColorPool(nativeHandle);
    }

    /**
     * 获取线条
     */
    public float[] getLines() {
        return nativeLines(nativeHandle);
    }

    @Override
    protected void finalize() throws Throwable {
        release(nativeHandle);
        super.finalize();
    }

    private native long init();
    private native void analyzeNative(long handle, int[] bitmap, int w, int h);
    private native long[][] getBitmapMatrix(long handle);
    private native int[] getColorPool(long handle);
    private native float[] nativeLines(long handle);
    private native void release(long handle);
    /**
     * 释放缓存数据
     */
    public void clearData(){
        releaseData(nativeHandle);
    }

    private native void releaseData(long nativeHandle);

    static {
        System.loadLibrary("colour-native");
    }

    public static int highBits(long c) {
        return (int) (c >>> 32);
    }
    public static long setHighBits(long c, int v) {
        // Shifting left and then unsigned-right by 32 keeps only the low 32 bits of c, and masking
        // v stops sign extension, so setHighBits(0x12345678L, -1) gives 0xFFFFFFFF12345678.
        return (c << 32 >>> 32) | (v & 0xffffffffL) << 32;
    }
    public static long setFlagA(long c, boolean visible) {
        return visible ? (c | 0x0f000000L) : (c & ~0x0f000000L);
    }
    public static int lowBits(long c) {
        return 0xffffff & (int) c;
    }

    public static long setFlagB(long c, boolean visible) {
        // Setting turns on bit 28 only, while clearing turns off all of bits 28 to 31.
        return visible ? (c | 0x10000000L) : (c & ~0xf0000000L);
    }
    public static boolean hasFlag(long c) {
        // Only bits 24 to 27 are tested, which are the bits setFlagA sets.
        return (c & 0xf000000) != 0;
    }
}
