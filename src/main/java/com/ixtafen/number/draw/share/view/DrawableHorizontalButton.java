/*
 * Centers a button's compound drawable and its text as one block by recomputing the left padding
 * after every layout. Only the left drawable counts toward the block's width, or the right one
 * when there is no left drawable.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableHorizontalButton extends AppCompatButton {


    protected DrawableHorizontalButton() {
        super(null);
    }

    public DrawableHorizontalButton(Context context) {
        super(context);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Content width is the text width plus the drawable's intrinsic width plus the drawable
     * padding. The left padding becomes half of the space that remains, and the right padding is
     * set to 0. Width 200, text 60, icon 24 and padding 8 give content 92 and a left padding of
     * 54.
     */
    private void centerDrawableText() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables == null) return;

        Drawable drawable = drawables[0];
        if (drawable == null) {
            drawable = drawables[2];
            if (drawable == null) return;
        }

        String text = getText().toString();
        Rect textBounds = new Rect();
        getPaint().getTextBounds(text, 0, text.length(), textBounds);

        float contentWidth = textBounds.width() + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
        int xOffset = (int) ((getWidth() - contentWidth) / 2);
        setPadding(xOffset, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerDrawableText();
    }
}
