/*
 * Turns a view's MotionEvent stream into calls on a GestureListener. onTouchEvent is the only
 * entry point: it averages the positions of the pointers still down into a focus, then switches on
 * the action to update shared state, namely the copied down event, the down and last focus,
 * tapPossible and scrolling. A long press is a Runnable posted with a delay on a main-looper
 * Handler at each down. Moves past the slop, an extra pointer, up, cancel or disabling long press
 * all cancel it. Velocity is tracked only while fling is enabled, and every event reaches a
 * ScaleGestureDetector after the switch while scale is enabled.
 */
package com.ixtafen.number.draw.drawboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Gesture detector of the boards: down, single tap, long press, scroll (of the pointers' focus, so
 * two fingers pan too), pinch scale and fling. Scroll, scale, fling and long press are off until
 * enabled; a tap is always reported. Scrolls keep coming after a long press, so a long press can
 * start a drag.
 */
public final class GestureHandler {

    /**
     * The booleans returned by onDown, onScroll and onFling become onTouchEvent's result.
     */
    public interface GestureListener {
        void onDoubleTap(MotionEvent e);

        void onSingleTap(MotionEvent e);

        void onLongPress(MotionEvent e);

        boolean onDown(MotionEvent e);

        /**
         * @param e1 the down event of the gesture
         * @param distanceX distance moved since the last call, last minus current, as in
         *                  GestureDetector
         */
        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onScale(float scaleFactor, float focusX, float focusY);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    /**
     * Listener whose callbacks may each be left out.
     */
    public interface GestureListener2 extends GestureListener {
        /**
         * With these defaults onDown returns false, so onTouchEvent returns false for ACTION_DOWN
         * unless the scale detector reports handling it.
         */
        @Override
        default void onDoubleTap(MotionEvent e) {
        }

        @Override
        default void onSingleTap(MotionEvent e) {
        }

        @Override
        default void onLongPress(MotionEvent e) {
        }

        @Override
        default boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        default boolean onScale(float scaleFactor, float focusX, float focusY) {
            return false;
        }

        @Override
        default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }

    private final GestureListener listener;
    /**
     * Bound to the main looper, so the long press is delivered on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private final int defaultTouchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly what postDelayed scheduled.
     */
    private final Runnable longPressTask = this::dispatchLongPress;

    private boolean scaleEnabled;
    private boolean scrollEnabled;
    private boolean flingEnabled;
    private boolean longPressEnabled;
    /**
     * The timeout is read when the down posts the task, so a change takes effect from the next
     * gesture.
     */
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private int touchSlop;

    /**
     * A copy is obtained at each down and the previous copy is recycled then. It is passed as e1
     * to scroll and fling and as the long-press event.
     */
    private MotionEvent downEvent;
    private VelocityTracker velocityTracker;
    /**
     * The last focus is where the previous scroll ended. The down focus is the origin of the slop
     * test, and both are reset whenever the pointer count changes.
     */
    private float lastFocusX;
    private float lastFocusY;
    private float downFocusX;
    private float downFocusY;
    /**
     * True from the down until the pointers leave the slop, a second pointer lands or a long press
     * fires; the up then counts as a tap.
     */
    private boolean tapPossible;
    /**
     * Set only once the slop is exceeded while scroll is enabled, and fling requires it.
     */
    private boolean scrolling;

    public GestureHandler(Context context, GestureListener listener) {
        this.listener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        // The system value is kept apart so resetTouchSlop can restore it after setTouchSlop.
        defaultTouchSlop = touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // false keeps the detector's previous span, so the factor grows until accepted.
                return GestureHandler.this.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            }
        });
        // A double tap then drag must not zoom a board that paints on taps.
        scaleDetector.setQuickScaleEnabled(false);
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public GestureHandler setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        return this;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public GestureHandler setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        return this;
    }

    public boolean isFlingEnabled() {
        return flingEnabled;
    }

    public GestureHandler setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
        return this;
    }

    public GestureHandler setLongPressEnabled(boolean enabled) {
        longPressEnabled = enabled;
        // Disabling cancels a pending press. Enabling posts nothing for a gesture already under
        // way, because posting happens only at a down.
        if (!enabled) {
            handler.removeCallbacks(longPressTask);
        }
        return this;
    }

    public int getLongPressTimeout() {
        return longPressTimeout;
    }

    public GestureHandler setLongPressTimeout(int timeoutMs) {
        longPressTimeout = timeoutMs;
        return this;
    }

    /**
     * Distance in pixels the pointers may move before a scroll starts.
     */
    public int getTouchSlop() {
        return touchSlop;
    }

    /**
     * A slop of 0 lets any nonzero movement start a scroll, because the squared distance must
     * strictly exceed the squared slop.
     */
    public void setTouchSlop(int slop) {
        touchSlop = slop;
    }

    public void resetTouchSlop() {
        touchSlop = defaultTouchSlop;
    }

    public boolean onTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // When fling is enabled mid-gesture, the tracker sees only the later events. Because it is
        // obtained here first, it is non-null by the fling branch of the same call.
        if (flingEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
        // Focus of the pointers still down; a lifting pointer is left out.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < count; i++) {
            if (i == skipIndex) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        // ACTION_POINTER_UP arrives with at least two pointers, so the divisor is at least 1. For
        // example, pointers at (100,200) and (300,400) give a focus of (200,300), and when the
        // second lifts the focus becomes (100,200).
        int pointers = skipIndex >= 0 ? count - 1 : count;
        float focusX = sumX / pointers;
        float focusY = sumY / pointers;

        boolean handled = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                downFocusX = lastFocusX = focusX;
                downFocusY = lastFocusY = focusY;
                tapPossible = true;
                scrolling = false;
                // Any task still queued from a gesture that ended without an up or cancel is
                // dropped before a new one is posted.
                handler.removeCallbacks(longPressTask);
                if (longPressEnabled) {
                    handler.postDelayed(longPressTask, longPressTimeout);
                }
                handled = listener.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The focus jumps when a pointer comes or goes; restart from the new one.
                downFocusX = lastFocusX = focusX;
                downFocusY = lastFocusY = focusY;
                tapPossible = false;
                handler.removeCallbacks(longPressTask);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with no recorded down, as when the handler sees a gesture only from its
                // middle, are ignored.
                if (downEvent == null) break;
                // The distance is last minus current, so a focus moving 10 px right gives
                // distanceX of -10.
                float scrollX = lastFocusX - focusX;
                float scrollY = lastFocusY - focusY;
                if (!scrolling) {
                    float dx = focusX - downFocusX;
                    float dy = focusY - downFocusY;
                    // The test compares squared distances. With a slop of 8 (64), a move of (5,5)
                    // gives 50 and stays a possible tap, while (6,6) gives 72 and starts a scroll.
                    // The first onScroll carries the whole distance from the down focus, so the
                    // slop travel is not lost.
                    if (dx * dx + dy * dy > (float) touchSlop * touchSlop) {
                        // With scroll disabled, scrolling stays false but the tap is still
                        // cancelled, so the gesture yields neither tap nor scroll, and this test
                        // repeats on each later move.
                        scrolling = scrollEnabled;
                        tapPossible = false;
                        handler.removeCallbacks(longPressTask);
                        if (scrollEnabled) {
                            handled = listener.onScroll(downEvent, event, scrollX, scrollY);
                        }
                        lastFocusX = focusX;
                        lastFocusY = focusY;
                    }
                } else if (scrollEnabled && (scrollX != 0 || scrollY != 0)) {
                    handled = listener.onScroll(downEvent, event, scrollX, scrollY);
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                // A tap wins over a fling, and a fling is only possible after a scroll started.
                if (tapPossible) {
                    listener.onSingleTap(event);
                    handled = true;
                } else if (flingEnabled && scrolling && downEvent != null) {
                    int pointerId = event.getPointerId(0);
                    // Velocity is in pixels per second, capped at maxFlingVelocity, and is read
                    // for the pointer at index 0.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityX = velocityTracker.getXVelocity(pointerId);
                    float velocityY = velocityTracker.getYVelocity(pointerId);
                    // Exceeding the minimum on either axis is enough to report a fling.
                    if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                        handled = listener.onFling(downEvent, event, velocityX, velocityY);
                    }
                }
                recycleTracker();
                break;
            // A cancel yields neither tap nor fling. The down copy stays until the next down
            // recycles it.
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                tapPossible = false;
                recycleTracker();
                break;
        }
        // The detector gets every event after the switch, so a pinch can also move the focus and
        // produce onScroll calls alongside onScale.
        if (scaleEnabled) {
            handled |= scaleDetector.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Runs on the main looper once the timeout passes, and clearing tapPossible stops the
     * following up from counting as a tap.
     */
    private void dispatchLongPress() {
        tapPossible = false;
        if (downEvent != null) {
            listener.onLongPress(downEvent);
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
