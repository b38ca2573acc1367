// Stand-in for the native grey conversion of libcolor-thin (com.ixtafen.mixcore.ColourBitmapUtils;
// the .so is not in the project). It runs under the Robolectric host in place of the native
// method, with the formula of the class's own Java twin (grayscaleInPlace): transparent and white
// pixels become transparent, the rest a grey of the given alpha.
package nativehost;

import android.graphics.Bitmap;

import com.ixtafen.mixcore.ColourBitmapUtils;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ColourBitmapUtils.class)
public class ShadowColourBitmapUtils {

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void colorToGrayFromBitmap(Bitmap bitmap, Bitmap dst, byte gray) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (ShadowColourBitmapMatrix.isBackground(pixel)) {
                pixels[i] = 0;
                continue;
            }
            int level = level(pixel);
            pixels[i] = gray << 24 | level << 16 | level << 8 | level;
        }
        Bitmap target = dst != null ? dst : bitmap;
        if (target.isMutable()) {
            target.setPixels(pixels, 0, width, 0, 0, width, height);
            return;
        }
        // The native code writes into a decoded (immutable) picture as well; setPixels refuses one,
        // so the pixels go through a mutable copy and a buffer.
        Bitmap copy = Bitmap.createBitmap(width, height, target.getConfig());
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer buffer = ByteBuffer.allocate(copy.getByteCount());
        copy.copyPixelsToBuffer(buffer);
        buffer.rewind();
        target.copyPixelsFromBuffer(buffer);
    }

    /** The grey level of a pixel, by the formula of grayscaleInPlace. */
    static int level(int pixel) {
        return (((pixel >>> 16) & 0xff) * 0x133 + ((pixel >>> 8) & 0xff) * 0x25c + (pixel & 0xff) * 0x71) >>> 10;
    }
}
