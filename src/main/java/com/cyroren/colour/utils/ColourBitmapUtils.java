/*
 * Converts bitmaps to grayscale in three steps: it copies their ARGB pixels into an int array,
 * lets the native library rewrite that array in place, and writes the result into a new ARGB_4444
 * bitmap. The library is loaded when the class initializes, before any native method can run. The
 * two public methods differ only in the native routine they call and the background alpha passed
 * to it.
 */
package com.cyroren.colour.utils;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

public final class ColourBitmapUtils {
    static {
        System.loadLibrary("colour-native");
    }

    /**
     * native 方法，转灰化位图
     *
     * @param pixels        像素源
     * @param width         像素宽度
     * @param height        像素高度
     */
    @Deprecated
    private static native int[] colorToGray(int[] pixels, int width, int height);

    private static native void colorToGrayLite(int[] pixels, int size);

    /**
     * native 方法，清除背景色
     *
     * @param pixels        像素源
     * @param width         像素宽度
     * @param height        像素高度
     * @param clearColor    待清除背景色
     */
    private static native int[] colorToGrayClear(int[] pixels, int width, int height, int clearColor);

    private static native void colorToGrayAlphaLite(int[] pixels, int size, float alpha);

    @Deprecated
    private static native int[] colorToGrayAlpha(int[] pixels, int width, int height, float alpha);

    public static Bitmap toGrayscale(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        // One int per pixel, row after row; a 40x30 bitmap gives 1200 entries, and a stride equal
        // to the width packs the rows without gaps.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        colorToGrayLite(pixels, pixels.length);
        // ARGB_4444 keeps 4 bits per channel, so the copy has less colour depth than an ARGB_8888
        // source.
        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        temp.setPixels(pixels, 0, width, 0, 0, width, height);
        return temp;
    }

    public static Bitmap toGrayscaleAlpha(Bitmap bitmap, @FloatRange(from = 0.0f, to = 1.0f) float bgAlpha) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            // Unlike toGrayscale, an empty bitmap is handed back unchanged rather than as null.
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        colorToGrayAlphaLite(pixels, pixels.length, bgAlpha);
        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        temp.setPixels(pixels, 0, width, 0, 0, width, height);
        return temp;
    }
}
