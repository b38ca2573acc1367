/*
 * An image view with a checked flag that feeds its drawable state, so a state-list drawable can
 * switch images on state_checked; setChecked triggers the rebuild, which runs through
 * onCreateDrawableState.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ToolBarImageView extends AppCompatImageView {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked,};
    private boolean checked = false;

    public ToolBarImageView(Context context) {
        super(context);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the superclass for one extra slot, which mergeDrawableStates needs to append
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Returning early on an unchanged value avoids a needless drawable-state refresh.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
    }

    public ToolBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
