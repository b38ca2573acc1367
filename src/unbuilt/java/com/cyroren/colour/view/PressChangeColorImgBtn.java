/*
 * Image button that shows a tinted copy of its image while touched and can draw a filled circle
 * behind it. It keeps an untinted copy of the current drawable in normalDrawable: a down event
 * shows a copy tinted with pressColor, and an up or cancel event puts normalDrawable back.
 * setImageDrawable refreshes the kept copy, while setTintColor tints the kept copy itself so that
 * tint returns after each press. The circle is centred with a radius of half the shorter side and
 * is skipped when its colour is 0.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyroren.colour.R;

import me.lime.easyutilslibs.utils.DrawableUtils;

/**
 * Custom ImageButton that tints its image with the press color while pressed and can draw a circle behind it.
 */
public class PressChangeColorImgBtn extends AppCompatImageView {
    private Drawable normalDrawable;
    /**
     * Opaque ARGB default, replaced by styled attribute index 1 when present.
     */
    private int pressColor = 0xFF4C5A79;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PressChangeColorImgBtn(Context context) {
        this(context, null);
    }

    public PressChangeColorImgBtn(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public PressChangeColorImgBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circlePaint.setColor(Color.WHITE);
        if (attrs != null) {


            // Attribute indices follow the styleable's order: 1 is the press colour, 0 the circle
            // colour and 2 the tint colour, where a tint of 0 means none is applied.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PressChangeColorImgBtn);
            pressColor = a.getColor(1, pressColor);
            circlePaint.setColor(a.getColor(0, circlePaint.getColor()));
            int tintColor = a.getColor(2, 0);
            if (tintColor != 0) {
                setTintColor(tintColor);
            }
            a.recycle();


        }


        // A transparent background leaves only the circle and the image visible.
        setBackgroundColor(Color.TRANSPARENT);
        // The kept copy is the unpressed image. It stays null until a drawable is set, for
        // example from src.
        Drawable drawable = getDrawable();
        normalDrawable = drawable == null ? null : drawable.getConstantState().newDrawable();


    }

    public int getCircleAlpha() {
        return circlePaint.getAlpha();
    }

    public int getCircleColor() {
        return circlePaint.getColor();
    }

    public int getPressColor() {
        return pressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A colour of 0 turns the circle off. For an 80 by 48 view the circle is centred at
        // (40,24) with radius 24.
        if (circlePaint.getColor() != 0) {
            int radius;
            if (getWidth() > getHeight()) {
                radius = getHeight() / 2;
            } else {
                radius = getWidth() / 2;
            }
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, circlePaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (normalDrawable != null) {
                    // A fresh copy is tinted on each press so normalDrawable itself is not the
                    // drawable handed to the tint call.
                    Drawable thinkDrawable = normalDrawable.getConstantState().newDrawable();
                    Drawable newDrawable = DrawableUtils.tint(thinkDrawable, ColorStateList.valueOf(pressColor));
                    super.setImageDrawable(newDrawable);
                }

            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // super.setImageDrawable is used here and above so the override below does not
                // replace the kept copy with the pressed image.
                super.setImageDrawable(normalDrawable);
            }
            break;
            default: {

            }

        }
        // The event is always passed on, so the superclass's click and press handling still runs.
        return super.onTouchEvent(event);
    }

    public void setCircleAlpha(int circleAlpha) {
        // Changing the paint's alpha also changes the colour returned by getCircleColor;
        // invalidate redraws the circle.
        circlePaint.setAlpha(circleAlpha);
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        circlePaint.setColor(circleColor);
        invalidate();
    }

    //重写设置图片，保留一份原图
    @Override
    public void setImageDrawable(Drawable drawable) {
        // A non-null drawable must have a constant state; null clears the kept copy.
        normalDrawable = drawable == null ? null : drawable.getConstantState().newDrawable();
        super.setImageDrawable(drawable);
    }

    public void setPressColor(int pressColor) {
        // Used from the next down event; nothing is redrawn now.
        this.pressColor = pressColor;
    }

    //设置原色，保持当前ColorState
    public void setTintColor(int color) {
        // The tinted drawable becomes the kept copy and is shown at once, so later presses restore
        // to this tint on release.
        normalDrawable = DrawableUtils.tint(normalDrawable, ColorStateList.valueOf(color));
        super.setImageDrawable(normalDrawable);
    }


}
