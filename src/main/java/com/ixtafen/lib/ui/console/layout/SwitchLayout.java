/*
 * Labelled switch row that mirrors a SwitchCallback: setSwitchCallback reads the current value
 * into the switch, then reports every later toggle back through the callback. The label can come
 * from android:text in XML or from setName.
 */
package com.ixtafen.lib.ui.console.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.ixtafen.lib.console.imp.SwitchCallback;
import com.ixtafen.lib.ui.console.R;

public class SwitchLayout extends LinearLayoutCompat {
    private final TextView nameView;
    private final SwitchCompat switchView;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.h, this);
        nameView = findViewById(R.id.U);
        switchView = findViewById(R.id.I);
        if (attrs != null) {
            nameView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    /**
     * Only the new checked value reaches the callback; the button view is not passed on.
     */
    private static void notifyChange(SwitchCallback listener, CompoundButton buttonView, boolean isChecked) {
        listener.onChange(isChecked);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setSwitchCallback(SwitchCallback listener){
        // The initial value is applied before the new listener is attached, so loading it does not
        // call onChange on this callback.
        switchView.setChecked(listener.onGet());
        switchView.setOnCheckedChangeListener((buttonView,isChecked)->{
            notifyChange(listener,buttonView,isChecked);
        });
    }
}
