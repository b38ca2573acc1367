/*
 * Clickable entry row that shows a name and an icon; tapping it starts the activity class given to
 * setClass, through the context the view was built with.
 */
package com.ixtafen.lib.ui.console.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixtafen.lib.ui.console.R;

public class PluginLayout extends LinearLayoutCompat {
    private final TextView nameView;
    private final ImageView iconView;
    /**
     * Read only when the row is clicked, so setClass may be called at any time before the user
     * taps.
     */
    private Class targetClass;

    public PluginLayout(Context context) {
        this(context, null);
    }

    public PluginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.g, this);
        nameView = findViewById(R.id.U);
        iconView = findViewById(R.id.g);

        // The constructor's context is captured here and used for every launch.
        setOnClickListener(v -> launchTarget(context, v));
    }

    private void launchTarget(Context context, View v) {
        context.startActivity(new Intent(context, targetClass));
    }

    public void setClass(Class<?> cls) {
        targetClass = cls;
    }

    /**
     * A resource id of 0 is ignored, so the icon view keeps whatever it already shows.
     */
    public void setIcon(@DrawableRes int resId) {
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
