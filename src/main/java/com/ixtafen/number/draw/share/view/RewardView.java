/*
 * An image view that strokes a circular track and, over it, the part of the circle covered by
 * progress. onLayout rebuilds both paths from the width, inset and progress, and onDraw only
 * strokes them, so a new progress value shows only after the next layout.
 */
package com.ixtafen.number.draw.share.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class RewardView extends AppCompatImageView {

    private float progress;
    private Paint trackPaint;
    private Paint progressPaint;
    private PathMeasure pathMeasure;
    private Path circlePath;
    private Path segmentPath;
    private float inset;

    protected RewardView() {
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(circlePath, trackPaint);
        canvas.drawPath(segmentPath, progressPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        float center = width / 2f;
        circlePath.reset();
        segmentPath.reset();

        // A circle centered at half the width on both axes, with radius width/2 minus inset, which
        // treats the view as square; it is traced counter-clockwise.
        circlePath.addCircle(center, center, center - inset, Path.Direction.CCW);
        pathMeasure.setPath(circlePath, false);
        // Copies the first progress fraction of the circumference into segmentPath, starting with
        // a move to its first point: progress 0.5 gives half the circle.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, segmentPath, true);
    }
}
