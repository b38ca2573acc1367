/*
 * Base dialog that inflates a layout once in its constructor and installs it as the content,
 * giving subclasses typed view lookup by id.
 */
package com.cyroren.colour.share.action;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroren.colour.R;

public abstract class BaseDialog extends Dialog {
    protected View contentView;

    @SuppressLint("InflateParams")
    public BaseDialog(@NonNull Context context, @LayoutRes int layoutResId) {
        super(context, R.style.ThemeOverlay_AppCompat_Dialog);
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // Runs from the constructor, so an overriding setupContent executes before the subclass's
        // own field initializers and constructor body.
        setupContent();
    }

    protected void setupContent() {
        setContentView(contentView);
    }

    protected <T extends View> T findView(@IdRes int id) {
        return contentView.findViewById(id);
    }
}
