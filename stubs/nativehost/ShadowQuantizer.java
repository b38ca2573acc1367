// Stand-in for the native colour quantizer libquantizer (com.ixtafen.quant.Quantizer; the .so is
// not in the project and no package serves it). It runs under the Robolectric host in place of the
// native method: it reads the PNG, keeps the maxColors most used colours (averaged over 4-bit
// buckets per channel), maps every pixel to the nearest of them and writes the PNG. It does not
// dither.
package nativehost;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtafen.quant.Quantizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@Implements(Quantizer.class)
public class ShadowQuantizer {

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean process(String inputFilePath, String outputFilePath,
                                     float ditherStrength, int maxColors, int speed) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputFilePath);
        if (bitmap == null || maxColors <= 0) return false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        long[][] buckets = new long[4096][5]; // count, alpha, red, green, blue
        for (int pixel : pixels) {
            long[] bucket = buckets[bucketOf(pixel)];
            bucket[0]++;
            bucket[1] += pixel >>> 24;
            bucket[2] += (pixel >> 16) & 0xff;
            bucket[3] += (pixel >> 8) & 0xff;
            bucket[4] += pixel & 0xff;
        }
        Integer[] order = new Integer[buckets.length];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, (a, b) -> Long.compare(buckets[b][0], buckets[a][0]));
        int count = 0;
        int[] palette = new int[maxColors];
        for (int i = 0; i < order.length && count < maxColors && buckets[order[i]][0] > 0; i++) {
            long[] bucket = buckets[order[i]];
            long n = bucket[0];
            palette[count++] = (int) (bucket[1] / n) << 24 | (int) (bucket[2] / n) << 16
                    | (int) (bucket[3] / n) << 8 | (int) (bucket[4] / n);
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = nearest(pixels[i], palette, count);
        }
        Bitmap out = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream stream = new FileOutputStream(outputFilePath)) {
            return out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            return false;
        }
    }

    private static int bucketOf(int pixel) {
        return ((pixel >> 20) & 0xf) << 8 | ((pixel >> 12) & 0xf) << 4 | ((pixel >> 4) & 0xf);
    }

    private static int nearest(int pixel, int[] palette, int count) {
        int best = palette[0];
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            long distance = 0;
            for (int shift = 0; shift <= 24; shift += 8) {
                int d = ((pixel >>> shift) & 0xff) - ((palette[i] >>> shift) & 0xff);
                distance += (long) d * d;
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = palette[i];
            }
        }
        return best;
    }
}
