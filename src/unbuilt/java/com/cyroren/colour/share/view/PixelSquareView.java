/*
 * A PixelatedView that measures itself as a square whose side is the smaller of the two measured
 * sizes, using 16dp for a side whose spec is UNSPECIFIED.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import me.solvino.common.util.DimenUtils;

public class PixelSquareView extends PixelatedView {

    public PixelSquareView(Context context) {
        super(context, null);
    }

    public PixelSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelSquareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the spec size for AT_MOST and EXACTLY, otherwise the default size
    private int measureSize(int defaultSize, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        if (specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return defaultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width AT_MOST 200 and height EXACTLY 150 give 150 by 150; the super call above
        // only runs the image view's own measuring, which this result then replaces.
        int w = measureSize(DimenUtils.dp2px(16f), widthMeasureSpec);
        int h = measureSize(DimenUtils.dp2px(16f), heightMeasureSpec);
        if (w >= h) w = h;
        setMeasuredDimension(w, w);
    }
}
