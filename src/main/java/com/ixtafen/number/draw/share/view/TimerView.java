/*
 * A text view that shows a millisecond count as seconds and hundredths. It is colored activeColor
 * while the count is above zero and inactiveColor at zero or below, and both colors can be set
 * from XML attributes.
 */
package com.ixtafen.number.draw.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixtafen.number.draw.R;

public class TimerView extends AppCompatTextView {


    private int activeColor = 0xFF3389FF;
    private int inactiveColor = 0xFFEE2A42;

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimerView);
            activeColor = ta.getColor(R.styleable.TimerView_timerActiveColor, activeColor);
            inactiveColor = ta.getColor(R.styleable.TimerView_timerInactiveColor, inactiveColor);
            ta.recycle();
        }
    }

    @SuppressLint("DefaultLocale")
    public void setTime(long spend) {
        setTextColor(spend > 0 ? activeColor : inactiveColor);
        // Seconds, then hundredths of the leftover milliseconds: 12345 shows "12:34". Seconds do
        // not wrap at 60, so 123456 shows "123:45".
        String time = String.format("%02d:%02d", spend / 1000, (spend % 1000) / 10);
        setText(time);
    }
}
