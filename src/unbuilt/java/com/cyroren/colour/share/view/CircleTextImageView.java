/*
 * Draws a round badge: a darker border ring, a filled circle with a shadow, and on top either a
 * centred text or, once setFinish(true) is called, a drawable inset by a padding, plus an optional
 * white ring when highlighted. Colours, text and drawable come from XML attributes or the chaining
 * setters; the setters change paint state but do not redraw, so refresh must be called afterwards.
 * onLayout sizes the text from the view height and caches its bounds for onDraw.
 */
package com.cyroren.colour.share.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyroren.colour.R;

import me.solvino.common.util.DimenUtils;
import me.solvino.common.util.DrawableUtils;

public class CircleTextImageView extends AppCompatImageView {

    private Paint circlePaint;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint borderPaint;
    public Rect textBounds;

    @ColorInt
    private int serialTextColor = Color.WHITE;
    @ColorInt
    private int circleColor = 0xFF4C5A79;
    private boolean finish = false;
    private int strokeWidth;
    private int centerX;
    private int centerY;
    private boolean selected;
    private int padding = 8;
    private String text = "";
    private Drawable drawable;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            // Styleable entries are read by raw index (0 circle colour, 1 drawable, 2 text, 3 text
            // colour), so these numbers must match the order of attributes in the
            // CircleTextImageView styleable.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleTextImageView);
            serialTextColor = array.getColor(3, serialTextColor);
            circleColor = array.getColor(0, circleColor);
            text =  array.getString(2);
            drawable = array.getDrawable(1);
            array.recycle();
        }
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        circlePaint.setShadowLayer(4f, 0, 2f, 0x8F959595);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(serialTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokeWidth = DimenUtils.dp2px(1.5f);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        updateBorderColor();
        selected = false;
        // Without attributes, or with no text attribute, the text falls back to "0".
        if (null == attrs || null == text) text = "0";
        // Replaces the initial 8 with 10dp; this is the inset applied to the drawable when finish
        // is set.
        padding = DimenUtils.dp2px(10f);
    }

    public void refresh() {
        invalidate();
    }

    public CircleTextImageView setDrawableTint(@ColorInt int color) {
        DrawableUtils.setTintList(drawable, ColorStateList.valueOf(color));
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
        // Radii for width 100 and a 4px stroke: border ring 48, filled circle 46, highlight ring
        // 44; all share the centre at half the width and height.
        centerX = getWidth() >> 1;
        centerY = getHeight() >> 1;
        //draw border
        canvas.drawCircle(centerX, centerY, ((getWidth() - strokeWidth) >> 1), borderPaint);
        canvas.drawCircle(centerX, centerY, centerX - strokeWidth, circlePaint);
        if (!finish) {
            // The baseline sits half the text height below centre so the glyphs look vertically
            // centred; textBounds must already hold the bounds from onLayout or setText.
            canvas.drawText(text, centerX, (getHeight() + textBounds.height()) >> 1, textPaint);
        } else if (drawable != null) {
            drawable.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
            drawable.draw(canvas);
        }

        if (selected) {
            //圈
            canvas.drawCircle(centerX, centerY, ((getWidth() - strokeWidth) >> 1) - strokeWidth, strokePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text size is tied to the height, e.g. about 44px for a 96px view; bounds are recomputed
        // here because they depend on that size.
        textPaint.setTextSize(getHeight() / 2.2f);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureSize(DimenUtils.dp2px(16f), widthMeasureSpec);
        int h = measureSize(DimenUtils.dp2px(16f), heightMeasureSpec);
        // Keeps the smaller of the two sizes so the view is always square; an unspecified side
        // falls back to 16dp.
        if (w >= h) w = h;
        setMeasuredDimension(w, w);
    }

    public CircleTextImageView setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
        updateBorderColor();
        return this;
    }

    // Uses the spec size for AT_MOST and EXACTLY, otherwise the default size
    private int measureSize(int defaultSize, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        if (specMode == MeasureSpec.AT_MOST) {
            return specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        return defaultSize;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public CircleTextImageView setHighlighted(boolean highlighted) {
        selected = highlighted;
        return this;
    }

    public CircleTextImageView setText(String text) {
        this.text = text;
        // Bounds use the current text size, which is only set in onLayout, so text set before the
        // first layout is measured again there.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return this;
    }

    private void updateBorderColor() {
        // Border colour is the fill colour darkened by 10 on red and blue and by 20 on green,
        // clamped at 0, and made fully opaque; e.g. 0xFF4C5A79 becomes 0xFF42466F.
        int r = (circleColor & 0x00ff0000) >> 16;
        r = r > 10 ? (r - 10) : 0;
        int g = (circleColor & 0x0000ff00) >> 8;
        g = g > 20 ? g - 20 : 0;
        int b = (circleColor & 0x000000ff);
        b = b > 10 ? b - 10 : 0;
        borderPaint.setColor(0xff000000 | (r << 16) | (g << 8) | b);
    }

    public CircleTextImageView setSerialTextColor(int serialTextColor) {
        this.serialTextColor = serialTextColor;
        textPaint.setColor(serialTextColor);
        return this;
    }
}
