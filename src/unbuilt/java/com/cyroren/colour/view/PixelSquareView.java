/*
 * Measures a PixelatedView as a square whose side is the smaller of the two sizes the parent
 * allows, using 16 dp for any side the parent leaves unspecified.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.util.AttributeSet;

import me.lime.easyutilslibs.utils.ScreenUtils;

/**
 * A PixelatedView that measures itself as a square.
 */
public class PixelSquareView extends PixelatedView {
    public PixelSquareView(Context context) {
        super(context, null);
    }

    public PixelSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 多重测量大小模式
     */
    private int resolveSideSize(int wrapSize, int measureSpec) {
        // AT_MOST and EXACTLY both take the offered size; only an unspecified mode falls back to
        // wrapSize.
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                result = specSize;
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            default: {
                result = wrapSize;
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width exactly 300 and height unspecified at density 2 gives 300 and 32, so both
        // sides become 32.
        int width = resolveSideSize(ScreenUtils.dpToPx(getContext(), 16f), widthMeasureSpec);
        int height = resolveSideSize(ScreenUtils.dpToPx(getContext(), 16f), heightMeasureSpec);

        if (width < height) {
            height = width;
        } else {
            width = height;
        }
        setMeasuredDimension(width, height);
    }


}
