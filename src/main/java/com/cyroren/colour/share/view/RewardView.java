/*
 * Draws a ring over the image: a white full circle with a blue arc covering the progress fraction.
 * onLayout builds the circle path and cuts the progress segment from it, and onDraw strokes both.
 * On API 19 and below, the arc is instead drawn with drawArc from the view width.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class RewardView extends AppCompatImageView {

    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Path circlePath = new Path();
    private final Path progressPath = new Path();
    private float strokeWidth;
    /**
     * Fraction of the ring shown in blue; 0.3 gives 30% of the circle, or a 108° arc.
     */
    private float progress = 0.3F; // 0...1 之间
    private final PathMeasure pathMeasure = new PathMeasure();
    private final RectF arcRect = new RectF();

    public RewardView(Context context) {
        super(context);
        initPaints();
    }

    public RewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Rounds 2 dp to whole pixels: density 2.75 gives 5.5 + 0.5 = 6.0, so 6 px.
     */
    private int getStrokeWidthPx() {
        return (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initPaints() {
        // Kept in the field because both onDraw and onLayout inset the circle by the full stroke
        // width, keeping the stroke inside the view.
        float strokeWidth = this.strokeWidth = getStrokeWidthPx();
        progressPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0xffffffff);
        progressPaint.setColor(0xff0855be);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(circlePath, backgroundPaint);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            float width = getWidth();
            arcRect.set(strokeWidth, strokeWidth, width - strokeWidth, width - strokeWidth);
            // A negative sweep runs counterclockwise from 0° on the right side; progress 0.3 gives
            // -108°.
            float sweepAngle = -progress * 360f;
            canvas.drawArc(arcRect, 0f, sweepAngle, false, progressPaint);
        } else {
            canvas.drawPath(progressPath, progressPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the width is used, so the circle is placed as if the view were square: width 100
        // with a 6 px stroke gives center 50 and radius 44.
        float center = getWidth() / 2f;
        circlePath.reset();
        progressPath.reset();
        circlePath.addCircle(center, center, center - strokeWidth, Path.Direction.CCW);
        pathMeasure.setPath(circlePath, false);
        // The segment starts at the path's own start point and spans length × progress; the true
        // flag begins progressPath with a move so it is not joined to earlier content.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, progressPath, true);
    }
}
