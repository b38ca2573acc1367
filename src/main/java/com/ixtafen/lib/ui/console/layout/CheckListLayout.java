/*
 * Compound row view that inflates layout c into itself and offers setters for a title, an event
 * name and a state icon; CheckListActivity builds one of these for each list row.
 */
package com.ixtafen.lib.ui.console.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixtafen.lib.ui.console.R;

public class CheckListLayout extends LinearLayoutCompat {
    private final TextView titleView;
    private final TextView eventView;
    private final ImageView stateIcon;

    public CheckListLayout(Context context) {
        this(context, null);
    }

    public CheckListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views as children, which is what
        // lets the findViewById calls below find them.
        inflate(context, R.layout.c, this);
        titleView = findViewById(R.id.Y);
        eventView = findViewById(R.id.S);
        stateIcon = findViewById(R.id.i);
    }

    public void setEventName(String eventName) {
        eventView.setText(eventName);
    }

    /**
     * Only 0 and 1 have their own background; any other value, negative or larger, falls through
     * to drawable c.
     */
    public void setState(int state) {
        if (state == 0) {
            stateIcon.setBackgroundResource(R.drawable.b);
        } else if (state == 1) {
            stateIcon.setBackgroundResource(R.drawable.d);
        } else {
            stateIcon.setBackgroundResource(R.drawable.c);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
