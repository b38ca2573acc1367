/*
 * Image view with a checked flag that is merged into its drawable state, so state-list drawables
 * and tints can show a checked look. setChecked refreshes the drawable state only when the value
 * actually changes.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Custom ImageView for displaying the checked state of ImageView.
 */
public class ToolBarImageView extends AppCompatImageView {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private boolean checked = false;

    public ToolBarImageView(Context context) {
        super(context);
    }

    public ToolBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates needs room in the array for
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;

    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

}
