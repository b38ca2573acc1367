/*
 * Draws a filled circle behind the image and, while a touch is down, swaps in a copy tinted with
 * the press color. originalDrawable holds the base image: setImageDrawable and setTintColor update
 * it. The touch handler tints a fresh copy of it on down and puts it back on up or cancel.
 */
package com.cyroren.colour.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.umeng.umcrash.R;

import me.solvino.common.util.DrawableUtils;

/**
 * <p>
 * An ImageView that draws a circle behind its image and tints the image
 * with the press color while it is pressed.
 */
public class PressChangeColorImageButton extends AppCompatImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @ColorInt
    private int pressColor = 0xFF4C5A79;
    /**
     * The base image that press tints are made from and that release puts back.
     */
    private Drawable originalDrawable;

    public PressChangeColorImageButton(Context context) {
        this(context, null);
    }

    public PressChangeColorImageButton(Context context, AttributeSet attrs) {
        // Passes the imageButtonStyle theme attribute as the default style.
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public PressChangeColorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.WHITE);
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(
                    attrs, com.cyroren.colour.R.styleable.PressChangeColorImgBtn);
            // Styleable index 0 is the circle color, 1 the press color and 2 a tint color; each
            // falls back to the current value or to 0.
            pressColor = ta.getColor(1, pressColor);
            circlePaint.setColor(ta.getColor(0, circlePaint.getColor()));
            int tintColor = ta.getColor(2, 0);
            // A tint of 0 counts as unset, so fully transparent black cannot be chosen as a tint
            // here.
            if (tintColor != 0)
                setTintColor(tintColor);
            ta.recycle();
        }
        setBackgroundColor(Color.TRANSPARENT);
        // When an image is set, the base is re-copied from the current drawable, which may
        // already be tinted.
        Drawable current = getDrawable();
        if (current != null)
            originalDrawable = current.getConstantState().newDrawable();
    }

    @ColorInt
    public int getPressColor() {
        return pressColor;
    }

    public void setPressColor(@ColorInt int pressColor) {
        this.pressColor = pressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Compares the whole ARGB value, so only 0 skips the circle; white at alpha 0 is
        // 0x00FFFFFF and is still drawn.
        if (circlePaint.getColor() != 0) {
            // Centered in the view with a radius of half the shorter side: 80×60 gives center (40,
            // 30) and radius 30.
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1
                    , ((getWidth() > getHeight() ? getHeight() : getWidth())) / 2.f, circlePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (originalDrawable != null)
                    super.setImageDrawable(DrawableUtils.tint(
                            originalDrawable.getConstantState().newDrawable(), ColorStateList.valueOf(pressColor)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Calls the superclass directly so that showing the base does not copy it again
                // into originalDrawable.
                super.setImageDrawable(originalDrawable);
                break;
        }
        // The event still goes to the superclass, so its click handling runs.
        return super.onTouchEvent(event);

    }

    @ColorInt
    public int getCircleColor() {
        return circlePaint.getColor();
    }

    public void setCircleColor(@ColorInt int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public int getCircleAlpha() {
        return circlePaint.getAlpha();
    }

    public void setCircleAlpha(int alpha) {
        // Alpha is part of the paint color, so this also changes what getCircleColor returns.
        circlePaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        originalDrawable = drawable != null ? drawable.getConstantState().newDrawable() : null;
        super.setImageDrawable(drawable);
    }

    public void setTintColor(@ColorInt int color) {
        // The tint is applied to the base itself, so later presses and releases start from the
        // tinted image.
        originalDrawable = DrawableUtils.tint(originalDrawable, ColorStateList.valueOf(color));
        super.setImageDrawable(originalDrawable);
    }
}
