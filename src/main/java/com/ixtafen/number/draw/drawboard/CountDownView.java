/*
 * Turns touch gestures on an image view into onDown and onUp calls on one registered listener. A
 * press flag makes onUp fire only after this view has seen a down, whether the gesture ends in up
 * or cancel.
 */
package com.ixtafen.number.draw.drawboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CountDownView extends AppCompatImageView {
    private boolean pressed = false;
    private CountDownListener listener;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    private void initTouch() {
        // A clickable view's base onTouchEvent consumes the gesture, so the later up and cancel
        // events keep arriving here.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (listener != null) {
                    listener.onDown();
                }
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pressed stops an up or cancel that has no matching down from producing an onUp.
                if (pressed && listener != null) {
                    listener.onUp();
                }
                pressed = false;
                handled = true;
                break;
        }
        // The base handler runs first so normal click handling still happens; the event counts as
        // consumed if either handler took it.
        return super.onTouchEvent(event) || handled;
    }

    public void setCountDownViewEvent(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {

        void onDown();

        void onUp();

        void onTick(long millisUntilFinished, boolean hasNext, long nextMillis);
    }
}
