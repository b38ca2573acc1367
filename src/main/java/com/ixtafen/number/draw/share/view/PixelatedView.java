/*
 * An image view that draws its image with anti-aliasing and bitmap filtering switched off, so
 * scaled pixel art keeps hard edges. onDraw swaps pixelFilter in around the normal image drawing,
 * then puts the canvas's earlier filter back.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PixelatedView extends AppCompatImageView {

    /**
     * The filter the canvas had before this view drew; it is set back after drawing.
     */
    DrawFilter savedDrawFilter;
    // Clears anti-aliasing and bitmap filtering so pixels stay sharp
    PaintFlagsDrawFilter pixelFilter = new PaintFlagsDrawFilter(
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG, 0);

    public PixelatedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PixelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        savedDrawFilter = canvas.getDrawFilter();
        canvas.save();
        canvas.setDrawFilter(pixelFilter);
        // Exceptions from the image drawing are printed instead of thrown, so the restore steps
        // below still run.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
        // Puts the earlier filter back, so views drawn later on the same canvas keep their
        // smoothing.
        canvas.setDrawFilter(savedDrawFilter);
    }
}
