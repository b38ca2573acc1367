/*
 * Draws the ImageView's image with anti-aliasing and bitmap filtering switched off so enlarged
 * pixel art keeps hard edges. onDraw swaps in that filter around the superclass draw, catches any
 * exception the draw throws, and then restores the canvas and puts back its previous filter.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.umeng.analytics.MobclickAgent;

/**
 * Custom View for drawing pixel art.
 */
public class PixelatedView extends AppCompatImageView {
    /**
     * disable the anti-aliased and bitmap filtering of BitmapDrawable. It can give a better pixel art representation.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG, 0);
    DrawFilter savedDrawFilter;

    public PixelatedView(Context context) {
        this(context, null);
    }

    public PixelatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PixelatedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Kept so the canvas gets back the filter it had, leaving later drawing on it unaffected.
        savedDrawFilter = canvas.getDrawFilter();

        canvas.save();

        canvas.setDrawFilter(drawFilter);
        // Catching here lets the restore steps below run even when the superclass draw fails; the
        // exception is printed and the string "recycled" is passed to MobclickAgent.a.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.a(getContext(), "recycled");
        }

        canvas.restore();
        canvas.setDrawFilter(savedDrawFilter);

    }


}
