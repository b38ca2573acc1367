/*
 * Status row with a title, a content line and a state icon, which also carries a message string
 * for the MessageProvider interface. The title can come from the android:text attribute in XML or
 * from setTitle, and setState swaps the icon image by a numeric code.
 */
package com.ixtafen.lib.ui.console.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixtafen.lib.ui.console.R;

import state.MessageProvider;

public class StateItemLayout extends LinearLayoutCompat implements MessageProvider {
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView stateIcon;
    /**
     * Not shown in any view; only setMsg writes it and getMsg returns it, so it stays null until
     * set.
     */
    private String msg;

    public StateItemLayout(Context context) {
        this(context, null);
    }

    public StateItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.e, this);
        titleView = findViewById(R.id.Y);
        contentView = findViewById(R.id.T);
        stateIcon = findViewById(R.id.i);
        // attrs is null when the view is built from code; from XML the raw android:text value
        // becomes the title, and a missing attribute gives null.
        if (attrs != null) {
            titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(int state) {
        // Codes 0, 1, 2 and 4 each pick an image; 3 and any other value match no case and leave
        // the current icon unchanged.
        switch (state) {
            case 0:
                stateIcon.setImageResource(R.drawable.b);
                break;
            case 1:
                stateIcon.setImageResource(R.drawable.d);
                break;
            case 2:
                stateIcon.setImageResource(R.drawable.c);
                break;
            case 4:
                stateIcon.setImageResource(R.drawable.e);
                break;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
