/*
 * Coloured tag label whose background is picked by a state code and which carries a message string
 * through MessageProvider; its text can come from android:text in XML or from setText.
 */
package com.ixtafen.lib.ui.console.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixtafen.lib.ui.console.R;

import state.MessageProvider;

public class StateTagLayout extends LinearLayoutCompat implements MessageProvider {
    private final TextView tagView;
    private String msg;

    /**
     * There is no context-only constructor, so code that builds this view must pass attrs,
     * possibly null, to one of these two.
     */
    public StateTagLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.f, this);
        tagView = findViewById(R.id.X);
        if (attrs != null) {
            tagView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Codes 1 to 4 each set a background; 0 and any other value match no case, so the previous
     * background stays.
     */
    public void setState(int state) {
        switch (state) {
            case 1:
                tagView.setBackgroundResource(R.drawable.h);
                break;
            case 2:
                tagView.setBackgroundResource(R.drawable.g);
                break;
            case 3:
                tagView.setBackgroundResource(R.drawable.f);
                break;
            case 4:
                tagView.setBackgroundResource(R.drawable.i);
                break;
        }
    }

    public void setText(String text) {
        tagView.setText(text);
    }
}
