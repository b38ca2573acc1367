package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Square pixelated preview on a light gray ground, so transparent pixels of the picture show as
 * gray.
 */
public class PixelSquareGrayView extends PixelSquareView {
    private static final int GROUND_COLOR = 0xFFE4E4E4;

    public PixelSquareGrayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PixelSquareGrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND_COLOR);
        super.onDraw(canvas);
    }
}
