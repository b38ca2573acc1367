/*
 * Button that centers its left compound drawable, or the right one if there is no left one,
 * together with its text, by recomputing the left padding after each layout.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.cyroren.colour.R;

public class DrawableHorizontalButton extends AppCompatButton {
    public DrawableHorizontalButton(Context context) {
        this(context, null);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        // Defaults to the theme's button style, as a plain Button would.
        this(context, attrs, R.attr.buttonStyle);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void centerDrawableWithText() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null) {
            return;
        }

        Drawable left = drawables[0];
        if (left == null) {
            left = drawables[2];
            if (left == null) {
                return;
            }
        }
        String label = getText().toString();
        Rect mTextBounds = new Rect();
        getPaint().getTextBounds(label, 0, label.length(), mTextBounds);
        // Half the width left after drawable, text and gap: width 300, icon 24, text 100 and gap 8
        // give (300 - 132) / 2 = 84.
        int center = (getWidth() - (left.getIntrinsicWidth() + mTextBounds.width()
                + getCompoundDrawablePadding())) / 2;
        // The right padding is set to 0, so the left padding alone positions the content.
        setPadding((int) center, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerDrawableWithText();
    }
}
