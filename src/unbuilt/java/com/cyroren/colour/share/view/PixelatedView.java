/*
 * An image view that draws with anti-aliasing and bitmap filtering cleared from every paint, so
 * scaled images keep hard pixel edges. Any exception thrown while drawing the image is printed and
 * reported as a "recycled" analytics event instead of propagating.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.umeng.analytics.MobclickAgent;

public class PixelatedView extends AppCompatImageView {

    DrawFilter savedDrawFilter;
    /**
     * Clears the two flags and sets none; the same filter is reused on every draw of this view.
     */
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG,
            0);

    public PixelatedView(Context context) {
        this(context, null);
    }

    public PixelatedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PixelatedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // disable anti-aliasing
        savedDrawFilter = canvas.getDrawFilter();
        canvas.save();
        canvas.setDrawFilter(drawFilter);

        // draw imageView with anti-aliasing disabled
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.onEvent(getContext(), "recycled");
        }
        // Restore runs even when drawing failed, since the exception is caught above; the previous
        // filter is then put back.
        canvas.restore();

        // re-enable anti-aliasing
        canvas.setDrawFilter(savedDrawFilter);
    }
}
