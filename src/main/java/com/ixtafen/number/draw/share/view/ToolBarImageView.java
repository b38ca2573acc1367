/*
 * An image view with a checked flag that adds the platform's checked state to its drawable state,
 * so selector drawables can show a checked look.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ToolBarImageView extends AppCompatImageView {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked = false;

    public ToolBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // Unchanged values return early; otherwise the drawable state is rebuilt so the drawables
        // pick up the new state.
        if (this.checked == checked) return;
        this.checked = checked;
        refreshDrawableState();
    }
}
