/*
 * Draws a progress ring over the image with one paint recolored for each arc: white for the ring,
 * then blue for the progress. setProgress stores a new fraction and schedules a redraw, and onDraw
 * rebuilds the arc bounds from the width on every frame.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RewardView2 extends AppCompatImageView {

    private final Paint paint = new Paint();
    private final RectF arcRect = new RectF();
    private float strokeWidth;
    private float progress = 0.3F; // 0...1 之间

    public RewardView2(Context context) {
        super(context);
        initPaints();
    }

    public RewardView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RewardView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private int getStrokeWidthPx() {
        return (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initPaints() {
        float strokeWidth = this.strokeWidth = getStrokeWidthPx();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The redraw runs on the next animation frame, not immediately.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getWidth();
        float sweepAngle = -progress * 360f;
        arcRect.set(strokeWidth, strokeWidth, size - strokeWidth, size - strokeWidth);
        paint.setColor(0xffffffff);
        // With progress 0.3 the sweep is -108, so this arc starts at -198° and sweeps 468°, which
        // Canvas draws as a full ring.
        canvas.drawArc(arcRect, sweepAngle - 90, 360 - sweepAngle, false, paint);
        paint.setColor(0xff0855be);
        // Starts at -90° (the top), and the negative sweep runs counterclockwise, so the blue
        // covers the progress fraction on top of the white ring.
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
    }
}
