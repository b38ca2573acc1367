/*
 * Draws a circular progress ring around an image: an optional filled disc behind the image, a full
 * track circle, and a progress arc on top. Colors come from XML attributes. setProgress stores the
 * fraction and schedules a redraw for the next animation frame.
 */
package com.ixtafen.number.draw.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixtafen.number.draw.R;

public class RewardView2 extends AppCompatImageView {

    private final Paint arcPaint = new Paint();
    private final RectF arcBounds = new RectF();
    private float progress = 0.3f;
    private int fillColor = 0;
    private int progressColor = 0xFF0855BE;
    private int trackColor = Color.WHITE;

    /**
     * 2dp in pixels, used both as the stroke width and as the inset of the arc bounds from each
     * edge.
     */
    private float inset;

    public RewardView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Converts a fixed 2dp to pixels with rounding: density 3 gives 6.
     */
    private int dp2px() {
        return (int) (getResources().getDisplayMetrics().density * 2 + 0.5f);
    }

    @SuppressLint("ResourceType")
    private void init(Context context, AttributeSet attrs) {
        inset = dp2px();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(inset);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Without attributes the field defaults stay: no fill, progress color 0xFF0855BE and a
        // white track.
        if (attrs == null) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RewardView2);
        fillColor = ta.getColor(R.styleable.RewardView2_rewardFillColor, fillColor);
        progressColor = ta.getColor(R.styleable.RewardView2_rewardValueColor, progressColor);
        trackColor = ta.getColor(R.styleable.RewardView2_rewardTrackColor, trackColor);
        ta.recycle();
    }


    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();

        // A fill color of 0 skips the disc; the paint is switched back to stroke afterwards for
        // the arcs.
        if (fillColor != 0) {
            arcPaint.setColor(fillColor);
            arcPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2f, arcPaint);
            arcPaint.setStyle(Paint.Style.STROKE);
        }
        super.onDraw(canvas);

        // For progress 0.3, startAngle is -108 and sweepAngle is 468. The track arc starts at -198
        // degrees, and a sweep of 360 or more draws the whole oval, so the track is a full circle.
        // The progress arc then runs 108 degrees counter-clockwise from the top (-90), because its
        // sweep is negative.
        float startAngle = -progress * 360;
        float sweepAngle = 360 - startAngle;
        // The bounds use the width for both sides, so the ring assumes a square view.
        arcBounds.set(inset, inset, width - inset, width - inset);
        arcPaint.setColor(trackColor);
        canvas.drawArc(arcBounds, startAngle - 90, sweepAngle, false, arcPaint);
        arcPaint.setColor(progressColor);
        canvas.drawArc(arcBounds, -90, startAngle, false, arcPaint);

    }
}
