/*
 * Shows a count as two zero-padded fields, in blue while it is positive and in red at zero or
 * below.
 */
package com.cyroren.colour.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class TimerView extends AppCompatTextView {

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DefaultLocale")
    public void setTime(long time) {
        setTextColor(time > 0 ? 0xff3389ff : 0xffee2a42);
        // The first field is time / 1000 and the second the remainder in hundredths, so 12345
        // gives "12:34". Values of 100000 or more give three digits before the colon.
        setText(String.format("%02d:%02d", time / 1000, (time % 1000) / 10));
    }
}
