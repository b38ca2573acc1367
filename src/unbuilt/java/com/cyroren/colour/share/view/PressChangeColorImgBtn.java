/*
 * An image button that tints its image with a press colour while touched and draws a filled circle
 * behind the image. It keeps an untinted copy of the current drawable in originalDrawable, and the
 * public setImageDrawable refreshes that copy. Touch handling and setTintColor call the superclass
 * setter directly, so a tinted image never replaces the copy. Circle colour, press colour and an
 * initial tint come from styled attributes at construction.
 */
package com.cyroren.colour.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.R;

import me.solvino.common.util.DrawableUtils;

public class PressChangeColorImgBtn extends AppCompatImageView {
    /**
     * A copy made from the drawable's constant state; it is shown again when a touch ends and is
     * the base for the press tint.
     */
    private Drawable originalDrawable;
    @ColorInt
    private int pressColor = 0xff4c5a79;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PressChangeColorImgBtn(Context context) {
        this(context, null);
    }

    public int getCircleAlpha() {
        return circlePaint.getAlpha();
    }

    @ColorInt
    public int getCircleColor() {
        return circlePaint.getColor();
    }

    @ColorInt
    public int getPressColor() {
        return pressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circlePaint.getColor() != 0) {
            // Drawn before super.onDraw so the image sits on top; a 120x80 view gets a circle
            // centred at (60, 40) with radius 40. Nothing is drawn when the paint colour is 0.
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() > getHeight() ? getHeight() : getWidth()) / 2.f, circlePaint);
        }
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (originalDrawable != null) {
                    // Tints a fresh copy so that originalDrawable itself stays untinted for the
                    // release step.
                    super.setImageDrawable(DrawableUtils.tint(originalDrawable.getConstantState().newDrawable(), ColorStateList.valueOf(pressColor)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores the untinted image on release or cancel.
                super.setImageDrawable(originalDrawable);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCircleAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        invalidate();
    }

    public void setCircleColor(@ColorInt int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        originalDrawable = drawable == null ? null : drawable.getConstantState().newDrawable();
        super.setImageDrawable(drawable);
    }

    public void setPressColor(@ColorInt int c) {
        pressColor = c;
    }

    public void setTintColor(@ColorInt int color) {
        // The tint is stored in the kept copy, so releasing a press brings back this tinted image
        // rather than the plain one.
        originalDrawable = DrawableUtils.tint(originalDrawable, ColorStateList.valueOf(color));
        super.setImageDrawable(originalDrawable);
    }

    public PressChangeColorImgBtn(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public PressChangeColorImgBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(0xffffffff);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.cyroren.colour.R.styleable.PressChangeColorImgBtn);
            // Indices 0, 1 and 2 of the styleable array hold the circle colour, press colour and
            // tint colour; a tint of 0 means no tint.
            pressColor = a.getColor(1, pressColor);
            circlePaint.setColor(a.getColor(0, circlePaint.getColor()));
            int color = a.getColor(2, 0);
            if (color != 0) {
                setTintColor(color);
            }
            a.recycle();
        }
        setBackgroundColor(0);
        // Copies whatever drawable is shown after the tint step, so the stored copy matches the
        // displayed image.
        originalDrawable = getDrawable() == null ? null : getDrawable().getConstantState().newDrawable();
    }
}
