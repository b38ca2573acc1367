/*
 * Custom view that draws a row of three dots on a white background. The dot at index page uses the
 * highlight bitmap and the other two use the normal bitmap. Both bitmaps are decoded once in the
 * constructor. setPage stores the index and calls postInvalidate, so it can be called from a
 * background thread.
 */
package com.ixtafen.number.draw.modules.vip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixtafen.number.draw.R;

public class Indicator extends View {

    Bitmap dotNormal, dotHighlight;
    int page = 0, extra = 0;

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    void loadBitmaps() {
        dotHighlight = BitmapFactory.decodeResource(getResources(), R.drawable.dot_highlight);
        dotNormal = BitmapFactory.decodeResource(getResources(), R.drawable.dot_normal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        // Dots are placed left to right, 8 pixels apart, each offset by the widths of the bitmaps
        // before it; page only decides which of the three slots gets the highlight bitmap.
        switch(page) {
            case 0:
                canvas.drawBitmap(dotHighlight, 0, 0, null);
                canvas.drawBitmap(dotNormal, dotHighlight.getWidth() + 8, 0, null);
                canvas.drawBitmap(dotNormal, dotHighlight.getWidth() + 8 + dotNormal.getWidth() + 8, 0, null);
                break;
            case 1:
                canvas.drawBitmap(dotNormal, 0, 0, null);
                canvas.drawBitmap(dotHighlight, dotNormal.getWidth() + 8, 0, null);
                canvas.drawBitmap(dotNormal, dotHighlight.getWidth() + 8 + dotNormal.getWidth() + 8, 0, null);
                break;
            case 2:
                canvas.drawBitmap(dotNormal, 0, 0, null);
                canvas.drawBitmap(dotNormal, dotNormal.getWidth() + 8, 0, null);
                canvas.drawBitmap(dotHighlight, dotNormal.getWidth() + 8 + dotNormal.getWidth() + 8, 0, null);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPage(int page) {
        // The remainder maps any non-negative page into 0 to 2, so 4 becomes 1; a negative page
        // gives a negative remainder that matches no case, so only the white background is drawn.
        this.page = page % 3;
        postInvalidate();
    }
}
