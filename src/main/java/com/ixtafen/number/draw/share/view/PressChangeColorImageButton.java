/*
 * An image button that tints its image with pressColor while a finger is down and goes back to the
 * unpressed image on release or cancel, optionally over a filled circle. normalDrawable holds the
 * unpressed image, and setImageDrawable and setTintColor replace it. Each press builds a new
 * tinted copy through its constant state, so the stored image keeps its colors. The circle color,
 * press color and an initial tint come from XML attributes.
 */
package com.ixtafen.number.draw.share.view;

import util.ObjectBase;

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

import com.ixtafen.number.draw.R;

import java.util.Objects;

public class PressChangeColorImageButton extends AppCompatImageView {

    /**
     * Tint shown while pressed; this default applies when no attribute sets it.
     */
    private int pressColor = 0xFF4C5A79;
    private Drawable normalDrawable;
    /**
     * Fills a circle behind the image. It is white unless pcCircleColor overrides it, and a color
     * value of 0 skips it.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PressChangeColorImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.pressChangeColorImageButtonStyle);
    }

    @SuppressLint("Recycle")
    public PressChangeColorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.WHITE);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PressChangeColorImageButton);
            pressColor = ta.getColor(R.styleable.PressChangeColorImageButton_pcPressColor, pressColor);
            circlePaint.setColor(ta.getColor(R.styleable.PressChangeColorImageButton_pcCircleColor, circlePaint.getColor()));

            // 0 means no tint, so a fully transparent black tint cannot be requested here.
            int tintColor = ta.getColor(R.styleable.PressChangeColorImageButton_pcTintColor, 0);
            if (tintColor != 0) setTintColor(tintColor);
            ta.recycle();
        }

        setBackgroundColor(Color.TRANSPARENT);
        // Copies the image now shown, including any tint just applied, as the unpressed image.
        // getDrawable() is dereferenced, so the view needs an image from its attributes or style.
        normalDrawable = getDrawable().getConstantState().newDrawable();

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
        // The circle is drawn first so the image sits on top; its diameter is the shorter side.
        if (circlePaint.getColor() != 0) {
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1,
                    Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                super.setImageDrawable(normalDrawable);
                break;
            case MotionEvent.ACTION_DOWN:
                // A fresh copy is tinted on each press, so normalDrawable keeps its colors for the
                // release.
                Drawable drawable = normalDrawable.getConstantState().newDrawable();
                drawable = ObjectBase.tintDrawable(drawable, ColorStateList.valueOf(pressColor));
                super.setImageDrawable(drawable);
                break;
        }

        // The super call runs for every action, so click and long-click handling stay in place.
        return super.onTouchEvent(event);
    }

    public void setCircleAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        invalidate();
    }

    public void setCircleColor(@ColorInt int circleColor) {
        circlePaint.setColor(circleColor);
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Null throws NullPointerException. The constant-state copy becomes the image restored
        // after each press.
        Objects.requireNonNull(drawable);

        normalDrawable = drawable.getConstantState().newDrawable();
        super.setImageDrawable(drawable);
    }

    public void setPressColor(@ColorInt int pressColor) {
        // Takes effect from the next ACTION_DOWN.
        this.pressColor = pressColor;
    }

    public void setTintColor(@ColorInt int color) {
        // Tints the stored unpressed image and shows it; later presses copy this image and recolor
        // the copy with pressColor.
        normalDrawable = ObjectBase.tintDrawable(normalDrawable, ColorStateList.valueOf(color));
        super.setImageDrawable(normalDrawable);
    }
}
