/*
 * Lets an abstract subclass react to pinch zooming. The midpoint of the first two pointers is
 * recorded when a second finger goes down, and the distance between them becomes the base. Each
 * later move reports the ratio of the new distance to the previous one through onScale. Lifting a
 * finger resets the factor to 1.
 */
package com.ixtafen.number.draw.drawboard;

import android.view.MotionEvent;

/**
 * 缩放手势监听器，用于获取缩放中心
 */
@Deprecated
public abstract class BoardScaleGesture{
    private float lastLen;
    private float cx;
    private float cy;
    private float scale = 1;

    /**
     * The centre is set only on ACTION_POINTER_DOWN, so it stays fixed for the whole pinch.
     */
    private void calcCenter(MotionEvent event){
        cx = (event.getX(0) + event.getX(1)) / 2;
        cy = (event.getY(0) + event.getY(1)) / 2;
    }

    private float calcLength(MotionEvent event){
        return (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));
    }

    /**
     * 获得缩放中心X
     */
    public float getFocusX() {
        return cx;
    }

    /**
     * 获得缩放中心Y
     */
    public float getFocusY() {
        return cy;
    }

    /**
     * This factor is incremental: from one move to the next, not from the start of the pinch.
     */
    public float getScaleFactor() {
        return scale;
    }

    public abstract boolean onScale(BoardScaleGesture detector);

    public boolean onTouchEvent(MotionEvent event){
        // Single-touch events are ignored and return false, so pointers 0 and 1 always exist
        // below.
        if(event.getPointerCount() < 2) return false;

        boolean result = false;
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_POINTER_DOWN:
                calcCenter(event);
                lastLen = calcLength(event);
                result = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float len = calcLength(event);
                // For example, a span of 100 that becomes 120 gives 1.2, and 120 becomes the base
                // for the next move.
                scale = len / lastLen;
                lastLen = len;
                result = onScale(this);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                scale = 1;
                break;
        }

        return result;
    }
}
