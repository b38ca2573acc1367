/*
 * Centres a button's left or right compound drawable together with its text. After each layout
 * pass it measures the text with the button's paint, adds the drawable's intrinsic width and the
 * drawable padding, and sets an equal left padding so that block sits in the middle of the current
 * width.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.R;

public class DrawableHorizontalButton extends AppCompatButton {

    public DrawableHorizontalButton(Context context) {
        this(context, null);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        centerCompoundDrawable();
    }

    private void centerCompoundDrawable() {
        final Drawable[] drawables = getCompoundDrawables();

        if (drawables == null) return;

        // The left drawable (index 0) wins; the right one (index 2) is used only when there is no
        // left one, and top or bottom drawables are ignored.
        Drawable drawable = drawables[0];

        if (drawable == null) {
            drawable = drawables[2];
        }

        if (drawable == null) return;

        String text = getText().toString();

        Rect bounds = new Rect();
        Paint textPaint = getPaint();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawablePadding = getCompoundDrawablePadding();

        float bodyWidth = bounds.width() + drawableWidth + drawablePadding;

        // Example: width 300, text 100, drawable 24 and drawable padding 8 give a body of 132 and
        // a left padding of 84; the right padding is forced to 0.
        int padding = (int) ((getWidth() - bodyWidth) / 2);

        setPadding(padding, getPaddingTop(), 0, getPaddingBottom());
    }

}
