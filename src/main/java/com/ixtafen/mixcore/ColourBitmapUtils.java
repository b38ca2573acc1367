/*
 * Converts bitmaps to grayscale, mostly through a native routine. convertToGray returns null for a
 * null or zero-sized source. Without createCopy, a bitmap that is not RGB_565 is changed and
 * returned itself; otherwise a new ARGB_8888 bitmap of the same size receives the result. The gray
 * byte is passed on as is: toGray passes 255, and toGrayScaled passes 255 times its factor.
 */
package com.ixtafen.mixcore;

import android.graphics.Bitmap;

import com.ixtafen.mixcore.LibraryLoader;

public abstract class ColourBitmapUtils {

    static {
        LibraryLoader.load();
    }

    public static Bitmap toGray(Bitmap bmp, boolean createCopy) {
        return convertToGray(bmp, createCopy, (byte) 255);
    }

    private static Bitmap convertToGray(Bitmap src, boolean createCopy, byte gray) {
        if (null == src) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        // Without a copy, non-RGB_565 bitmaps are converted in place
        if (!createCopy) {
            Bitmap.Config config = src.getConfig();
            if (config != Bitmap.Config.RGB_565) {
                if (src.getConfig() == Bitmap.Config.RGB_565) {
                    grayscaleInPlace(src, gray);
                    return src;
                }
                colorToGrayFromBitmap(src, null, gray);
                return src;
            }
        }
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        colorToGrayFromBitmap(src, dst, gray);
        return dst;
    }

    public static Bitmap toGrayScaled(Bitmap bmp, boolean createCopy, float neww) {
        // The product is truncated and then cast to byte: neww 0.5 gives 127, and 1 gives 255,
        // which as a byte is -1.
        return convertToGray(bmp, createCopy, (byte) ((int) (255 * neww)));

    }

    private static native void colorToGrayFromBitmap(Bitmap bitmap, Bitmap dst, byte gray);

    private static void grayscaleInPlace(Bitmap bitmap, byte gray) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int length = pixels.length;
        for (int i = 0; i < length; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            // Transparent and near-opaque white pixels become fully transparent
            if (pixel == 0
                    || ((pixel << 8 == 0xffffff00)
                    && alpha >= 0xfc)) {
                pixels[i] = 0;
                continue;
            }
            int red = pixel & 0xff0000;
            red >>>= 16;
            int green = pixel & 0x00ff00;
            green >>>= 8;
            int blue = pixel & 0x0000ff;
            // The weights 307, 604 and 113 sum to 1024, so the shift divides by 1024; pure red 255
            // gives 78285 >>> 10 = 76.
            final int pixelGray = (red * 0x133 + green * 0x25c + blue * 0x71) >>> 10;
            // The byte is sign-extended before the shift, but only its low eight bits stay in the
            // top byte, so gray becomes the alpha; 255 gives 0xFF000000.
            pixel = gray << 24;
            pixel |= pixelGray << 16;
            pixel |= pixelGray << 8;
            pixel |= pixelGray;
            pixels[i] = pixel;
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth()
                , bitmap.getHeight());
    }
}
