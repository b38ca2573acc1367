// Stand-in for the native picture analysis of libcolor-thin (com.ixtafen.mixcore.ColourBitmapMatrix;
// the .so is not in the project and no package serves it). It runs under the Robolectric host, which
// puts it in place of the native methods. The palette is the picture's distinct colours in the order
// they first appear, row by row; a cell holds its colour's 1-based palette number in the low 24
// bits, or 0 where the picture is transparent or white (no number to paint), and in the high 32 bits
// the grey the grey conversion gives its pixel (what the board draws under the number, and what an
// erased cell returns to); no cell starts filled.
package nativehost;

import com.ixtafen.mixcore.ColourBitmapMatrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(ColourBitmapMatrix.class)
public class ShadowColourBitmapMatrix {

    private long[][] matrix;
    private int[] palette;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long init() {
        return 1;
    }

    @Implementation
    protected void analyzeNative(long address, int[] pixels, int width, int height) {
        Map<Integer, Integer> numbers = new LinkedHashMap<>();
        matrix = new long[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                if (isBackground(pixel)) continue;
                Integer number = numbers.get(pixel);
                if (number == null) {
                    number = numbers.size() + 1;
                    numbers.put(pixel, number);
                }
                int level = ShadowColourBitmapUtils.level(pixel);
                matrix[y][x] = ColourBitmapMatrix.withHigh(number, 0xff000000 | level << 16 | level << 8 | level);
            }
        }
        palette = new int[numbers.size()];
        int i = 0;
        for (int colour : numbers.keySet()) {
            palette[i++] = colour;
        }
    }

    /** Transparent, and nearly opaque white, as the grey conversion treats them. */
    static boolean isBackground(int pixel) {
        return pixel == 0 || (pixel << 8 == 0xffffff00 && pixel >>> 24 >= 0xfc);
    }

    @Implementation
    protected long[][] getBitmapMatrix(long address) {
        return matrix;
    }

    @Implementation
    protected int[] getColorPool(long address) {
        return palette;
    }

    @Implementation
    protected void releaseData(long address) {
        matrix = null;
        palette = null;
    }

    @Implementation
    protected void release(long address) {
        releaseData(address);
    }
}
