/*
 * Turns a bitmap into a pixel-art image by tracing it into an SVG with a limited color count,
 * rendering that SVG back to a bitmap, then shrinking and quantizing it. generate caches the
 * rendered SVG bitmap in lastSVGBitmap, so later calls only redo the resize and quantize.
 * setColors and setPathOmit clear that cache because they change the trace, but setSize does not.
 */
package com.ixtafen.pixelize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.ixtafen.quant.QuantOptions;
import com.ixtafen.quant.Quantizer;

public class Pixelize {
    private Context context;
    private Bitmap bitmap;
    private int size;
    private int maxSVGSize;
    private int maxSize;
    private int colors = 16;
    private boolean pathOmit = true;
    private Bitmap lastSVGBitmap;


    public Pixelize(Context context, Bitmap bitmap, int size) {
        this.context = context;
        // Size 100 gives output 50, trace limit 400 and maxSize 100.
        this.size = size / 2;
        this.maxSVGSize = size * 4;
        this.bitmap = resize(bitmap, maxSVGSize);
        this.maxSize = size;
    }

    /**
     * Shrinks the longer side to size, keeping aspect ratio with rounding, e.g. 800x600 at 400
     * becomes 400x300; smaller bitmaps are never enlarged.
     */
    private static Bitmap resize(Bitmap bitmap, int size) {
        if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, size, (int) ((float) (bitmap.getHeight() * size) / bitmap.getWidth() + 0.5f), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) (bitmap.getWidth() * size) / bitmap.getHeight() + 0.5f), size, true);
            }
        }
        return bitmap;
    }

    public Bitmap generate() {
        if (lastSVGBitmap == null) {
            BitmapTracer.TraceOptions options = new BitmapTracer.TraceOptions();
            options.colors = colors;
            options.pathOmit = pathOmit ? 8 : 0;
            String svgData = BitmapTracer.trace(context, bitmap, options);

            try {
                SVG svg = SVG.getFromString(svgData);
                int width, height;
                // A -1 dimension from the document falls back to maxSVGSize.
                if (svg.getDocumentWidth() != -1) {
                    width = (int) (svg.getDocumentWidth() + 0.5);
                } else {
                    width = maxSVGSize;
                }
                if (svg.getDocumentHeight() != -1) {
                    height = (int) (svg.getDocumentHeight() + 0.5);
                } else {
                    height = maxSVGSize;
                }
                // 800x400 against a limit of 400 becomes 400x200.
                if (width > maxSVGSize || height > maxSVGSize) {
                    if (width > height) {
                        height = (int) ((float) (height * maxSVGSize) / width + 0.5f);
                        width = maxSVGSize;
                    } else {
                        width = (int) ((float) (width * maxSVGSize) / height + 0.5f);
                        height = maxSVGSize;
                    }
                }
                Bitmap btm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(btm);
                svg.renderToCanvas(canvas);
                lastSVGBitmap = btm;
            } catch (SVGParseException e) {
                e.printStackTrace();
                // The cache stays empty, so the next call traces again.
                return null;
            }
        }
        // Dithering is off and the palette uses the same color count as tracing.
        return Quantizer.quantize(context, resize(lastSVGBitmap, size), new QuantOptions.Builder().setDitherStrength(0).setMaxColors(colors).build(), false);
    }


    public void setColors(int colors) {
        this.colors = colors;
        this.lastSVGBitmap = null;
    }

    public void setPathOmit(boolean pathOmit) {
        this.pathOmit = pathOmit;
        this.lastSVGBitmap = null;
    }

    public void setSize(int size) {
        // Clamped to the constructor's size, and the cached render stays valid.
        this.size = Math.min(size, maxSize);
    }
}
