// Stand-in for the tracer of the Ixtafen pixelize library (com.ixtafen.pixelize; its BitmapTracer
// is in no version of the tree and not served here): it traces nothing. The SVG it returns holds
// the bitmap itself as an embedded PNG image of the bitmap's size; the colour count and path
// omission of the options are only kept. Pixelize then renders it and quantizes the colours.
package com.ixtafen.pixelize;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapTracer {
    private BitmapTracer() {
    }

    public static class TraceOptions {
        public int colors = 16;
        public int pathOmit = 8;
    }

    public static String trace(Context context, Bitmap bitmap, TraceOptions options) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                + " width=\"" + w + "\" height=\"" + h + "\"><image width=\"" + w + "\" height=\"" + h
                + "\" xlink:href=\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"/></svg>";
    }
}
