package ixtafen.com.create.board.util;

import android.graphics.Bitmap;

public final class ColorPickerUtil {

    private ColorPickerUtil() {
    }

    /**
     * Bitmap.createBitmap that, when memory runs out, collects garbage and tries once more. The
     * second OutOfMemoryError is not caught, so the result is never null.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            System.gc();
            return Bitmap.createBitmap(width, height, config);
        }
    }
}
