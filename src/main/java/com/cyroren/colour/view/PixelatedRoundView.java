/*
 * Clips a PixelatedView's drawing to a rectangle with rounded corners. onLayout rebuilds the clip
 * path from the current size after each layout, and onDraw applies it before the superclass draws.
 * Both steps are skipped unless width and height are each larger than the corner radius.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.ixtafen.number.draw.share.view.PixelatedView;

/**
 * Rounded corners are added to the PixelatedView.
 */
@Deprecated
public class PixelatedRoundView extends PixelatedView {

    private Path clipPath;
    /**
     * Corner size in pixels: each corner is a quadratic curve that starts and ends this far from
     * the corner point, with the corner itself as the control point.
     */
    private int cornerRadius = 4;

    public PixelatedRoundView(Context context) {
        this(context, null);
    }

    public PixelatedRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PixelatedRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (getHeight() > cornerRadius && getWidth() > cornerRadius) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getHeight() > cornerRadius && getWidth() > cornerRadius) {
            //四角圆角的裁剪路径
            clipPath = new Path();
            // Traced clockwise from the top edge. For a 100 by 60 view with radius 4, the path
            // starts at (4,0), runs to (96,0), curves via (100,0) to (100,4), and continues around
            // back to (4,0).
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(getWidth() - cornerRadius, 0);
            clipPath.quadTo(getWidth(), 0, getWidth(), cornerRadius);
            clipPath.lineTo(getWidth(), getHeight() - cornerRadius);
            clipPath.quadTo(getWidth(), getHeight(), getWidth() - cornerRadius, getHeight());
            clipPath.lineTo(cornerRadius, getHeight());
            clipPath.quadTo(0, getHeight(), 0, getHeight() - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
            clipPath.close();

        }

    }
}
