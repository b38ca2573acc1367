/*
 * Image view that tells a registered listener when a press starts and ends. onTouchEvent calls
 * onPressStart on ACTION_DOWN. It calls onPressEnd on ACTION_UP or ACTION_CANCEL, but only after a
 * down has been seen, which the pressed flag tracks. The listener is optional and can be replaced
 * at any time.
 */
package com.cyroren.colour.drawboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CountDownView extends AppCompatImageView {

    private boolean pressed = false;
    private CountDownListener listener;

    public CountDownView(Context context) {
        super(context);
        initView();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clickable makes the base touch handler consume ACTION_DOWN, so the view keeps receiving
        // the rest of the gesture.
        setClickable(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (listener != null) {
                    listener.onPressStart();
                }
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pressed check drops an up or cancel that arrives without a preceding down,
                // so onPressEnd never fires without a matching onPressStart.
                if (pressed && listener != null) {
                    listener.onPressEnd();
                }
                pressed = false;
                handled = true;
                break;
        }
        // The non-short-circuit OR always runs the base handler, which keeps click and
        // pressed-state handling, and still reports down, up and cancel as consumed.
        return super.onTouchEvent(event) | handled;
    }

    public void setCountDownViewEvent(CountDownListener listener) {
        // Passing null is allowed; presses then only toggle the pressed flag.
        this.listener = listener;
    }

    public interface CountDownListener {
        void onPressStart();

        void onTick(long time, boolean afterStartCheck);

        void onPressEnd();
    }
}
