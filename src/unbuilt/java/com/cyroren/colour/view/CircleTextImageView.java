/*
 * Draws a round badge in layers: a darker outline, a filled disc with a drop shadow, then either
 * centred text or an inset icon, and an optional white ring on top. The constructor reads colours,
 * text and icon from XML attributes, builds the four paints and derives the outline colour from
 * the fill colour, which setCircleColor derives again through updateStrokeColor. onLayout sizes
 * the text from the view height and measures textBounds, which onDraw then uses to centre the text
 * vertically. Setters return the view so calls can be chained.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyroren.colour.R;

import me.lime.easyutilslibs.util.DrawableUtils;
import me.lime.easyutilslibs.util.ScreenUtils;

/**
 * A circular badge showing text, or the icon after setFinish(true). It measures as a square.
 */
public class CircleTextImageView extends AppCompatImageView {
    private int serialTextColor = 0xffffffff;
    private int circleColor = 0xff4c5a79;
    private Paint strokePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private Paint ringPaint;
    public Rect textBounds;
    /**
     * The 1.5 dp width in pixels, shared by the outline and the ring, and also used as the inset
     * between the outline and the fill.
     */
    private int strokeWidth;
    private boolean ringVisible;
    private boolean finished = false;
    private Drawable icon;
    /**
     * The constructor always replaces 8 with 10 dp in pixels; the icon is inset by this amount on
     * every side.
     */
    private int iconPadding = 8;
    private String text = "";

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextImageView);
            serialTextColor = a.getColor(R.styleable.CircleTextImageView_ctiv_text_color, serialTextColor);
            circleColor = a.getColor(R.styleable.CircleTextImageView_ctiv_circle_color, circleColor);
            text = a.getString(R.styleable.CircleTextImageView_ctiv_text);
            icon = a.getDrawable(R.styleable.CircleTextImageView_ctiv_icon);
            a.recycle();
        }
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        // A 4 px blur offset 2 px downward, drawn with a semi-transparent grey.
        circlePaint.setShadowLayer(4.0F, 0, 2.0F, 0x8f959595);
        ringPaint.setColor(0xffffffff);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(serialTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokeWidth = ScreenUtils.dp2px(context, 1.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        updateStrokeColor();
        ringVisible = false;
        // A missing ctiv_text attribute starts the text as "0".
        if (text == null || text.isEmpty()) text = "0";
        iconPadding = ScreenUtils.dp2px(context, 10.0F);
    }

    /**
     * EXACTLY and AT_MOST both return the offered size, so under wrap_content the view grows to
     * the space it is given; only UNSPECIFIED falls back to defaultSize.
     */
    private int resolveLength(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return specSize;
            case MeasureSpec.UNSPECIFIED:
            default:
                return defaultSize;
        }
    }

    private void updateStrokeColor() {
        // The stroke is a darker shade: red and blue drop 10, green drops 20, each floored at 0,
        // and alpha is forced opaque. For example, 0xff4c5a79 becomes 0xff42466f.
        int r = (circleColor & 0xff0000) >> 16;
        r = r > 10 ? r - 10 : 0;
        int g = (circleColor & 0xff00) >> 8;
        g = g > 20 ? g - 20 : 0;
        int b = circleColor & 0xff;
        b = b > 10 ? b - 10 : 0;
        strokePaint.setColor(0xff000000 | (r << 16) | (g << 8) | b);
    }

    /**
     * Tints the icon shown when finished is true; like the other setters it does not redraw.
     */
    public CircleTextImageView setIconColor(int color) {
        DrawableUtils.tint(this.icon, ColorStateList.valueOf(color));
        return this;
    }

    /**
     * text must be non-null. Setters do not invalidate, so call refresh() to redraw.
     */
    public CircleTextImageView setText(String text) {
        this.text = text;
        // These bounds use the current text size, which is set from the height in onLayout, so a
        // call before the first layout measures with the paint's starting size.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return this;
    }


    public CircleTextImageView setRingVisible(boolean visible) {
        this.ringVisible = visible;
        return this;
    }

    public void refresh() {
        invalidate();
    }

    public CircleTextImageView setSerialTextColor(int textColor) {
        this.serialTextColor = textColor;
        textPaint.setColor(serialTextColor);
        return this;
    }

    public CircleTextImageView setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
        updateStrokeColor();
        return this;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getSerialTextColor() {
        return serialTextColor;
    }

    public String getText() {
        return text;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer stroke is inset by half its width to stay inside the view, the fill sits one
        // stroke width in, and the ring lies further inside.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() - strokeWidth) >> 1, strokePaint);
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() >> 1) - strokeWidth, circlePaint);
        if (!finished) {
            // The y value is the baseline, placed so the text's measured height is centred.
            // Example: a 44 px view and text 14 px high give a baseline at (44 + 14) >> 1 = 29.
            canvas.drawText(text, getWidth() >> 1, (getHeight() + textBounds.height()) >> 1, textPaint);
        } else {
            // Requires an icon from ctiv_icon whenever finished is true.
            icon.setBounds(iconPadding, iconPadding, getWidth() - iconPadding, getHeight() - iconPadding);
            icon.draw(canvas);
        }
        if (ringVisible) {
            // Example: width 44 and stroke 3 give an outline radius of 20, a fill radius of 19 and
            // a ring radius of 17, so the ring sits just inside the fill's edge.
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, ((getWidth() - strokeWidth) >> 1) - strokeWidth, ringPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text size tracks the height, for example 44 px gives 20 px, so the bounds are measured
        // again here.
        textPaint.setTextSize(getHeight() / 2.2f);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);//得到文字边缘
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size chosen by the superclass is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 16 dp is used only when a dimension is UNSPECIFIED.
        int widthLen = ScreenUtils.dp2px(getContext(), 16.0F);
        int heightLen = widthLen;
        widthLen = resolveLength(widthLen, widthMeasureSpec);
        heightLen = resolveLength(heightLen, heightMeasureSpec);
        // Both sides take the smaller resolved length, so the view stays square.
        if (widthLen < heightLen) {
            heightLen = widthLen;
        } else {
            widthLen = heightLen;
        }

        setMeasuredDimension(widthLen, heightLen);
    }

    /**
     * Takes effect on the next draw; call refresh() to show it at once.
     */
    public void setFinish(boolean finish) {
        finished = finish;
    }
}
