/*
 * An image view drawn with smoothing turned off, through PixelatedView, and measured as a square.
 * Each side takes the parent's size when it is bounded, or 16dp otherwise, and the smaller of
 * width and height is used for both.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class PixelSquareView extends PixelatedView {
    public PixelSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelSquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to the nearest pixel:
     * 16dp at density 1.33 gives 21.28, then 21.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * UNSPECIFIED yields defaultSize, while AT_MOST and EXACTLY both take the full spec size, so a
     * wrap_content view fills whatever its parent offers.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = defaultSize;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(dpToPx(16), widthMeasureSpec);
        int height = measureDimension(dpToPx(16), heightMeasureSpec);
        width = width < height ? width : height;
        height = width;
        setMeasuredDimension(width, height);
    }
}
