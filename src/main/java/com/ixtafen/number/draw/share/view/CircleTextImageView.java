/*
 * Draws a round badge: a shadowed filled disc showing a centered label, or the finish icon once
 * finished, optionally ringed by a grey track with a darker progress arc. Colors, text and the
 * finish icon come from XML attributes in the constructor and can be changed through chainable
 * setters. None of the setters invalidates, so callers use redraw() to repaint. onMeasure forces a
 * square, onLayout sizes the text from the height and refreshes textBounds, and onDraw reads those
 * bounds to center the label. The progress color is derived from the circle color by
 * updateProgressColor.
 */
package com.ixtafen.number.draw.share.view;

import me.solvino.common.function.DensityUtils;
import util.ObjectBase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixtafen.number.draw.R;

public class CircleTextImageView extends AppCompatImageView {

    private final Paint circlePaint;
    private final Paint textPaint;
    private final Paint strokePaint;
    /**
     * Strokes the full outline when the ring is off, and the arc over the track when it is on.
     */
    private final Paint progressPaint;
    private final Paint trackPaint;
    private int serialTextColor = Color.WHITE;
    private int circleColor = 0xFF4C5A79;
    /**
     * Bounds of text at the current text size; only its height is read, to place the baseline in
     * onDraw.
     */
    public Rect textBounds;
    private boolean ringEnabled;
    private final int strokeWidth;
    /**
     * When true, onDraw draws finishIcon in place of the text.
     */
    private boolean finish = false;
    /**
     * 12dp inset applied on every side of finishIcon's bounds.
     */
    private final int imagePadding;
    private final RectF arcBounds;
    /**
     * Fraction of the ring to sweep, read only while ringEnabled: 0.25 draws a quarter arc.
     */
    private float progress = 0;
    private String text = "";
    private Drawable finishIcon;

    public CircleTextImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleTextImageView);
            serialTextColor = ta.getColor(R.styleable.CircleTextImageView_citTextColor, serialTextColor);
            circleColor = ta.getColor(R.styleable.CircleTextImageView_citCircleColor, circleColor);
            // getString gives null when the attribute is absent; the check after the paints are
            // set up replaces null or empty text with "0".
            text = ta.getString(R.styleable.CircleTextImageView_citText);
            finishIcon = ta.getDrawable(R.styleable.CircleTextImageView_citFinishIcon);
            ta.recycle();
        }

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();

        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        circlePaint.setShadowLayer(4f, 0f, 2f, 0x8F959595);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(serialTextColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 2dp in pixels, shared by the ring paints and used in onDraw to size every circle.
        strokeWidth = DensityUtils.dip2px(2);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        trackPaint.setColor(0xFFE4E4E4);
        // Runs after circleColor has been read from the attributes, so the darker shade follows
        // the XML color.
        updateProgressColor();

        ringEnabled = false;
        if (text == null || text.isEmpty()) text = "0";

        imagePadding = DensityUtils.dip2px(12);
        arcBounds = new RectF();
    }

    // Progress color is a slightly darker shade of the circle color
    private void updateProgressColor() {
        // With the default 0xFF4C5A79, red 76 becomes 66, green 90 becomes 70 and blue 121 becomes
        // 111, giving 0xFF42466F. Channels smaller than their step clamp to 0, and alpha is forced
        // opaque.
        int r = (circleColor & 0x00FF0000) >> 16;
        r = r > 10 ? r - 10 : 0;
        int g = (circleColor & 0x0000FF00) >> 8;
        g = g > 20 ? g - 20 : 0;
        int b = circleColor & 0x000000FF;
        b = b > 10 ? b - 10 : 0;
        progressPaint.setColor(0xFF000000 | r << 16 | g << 8 | b);
    }

    /**
     * Takes the parent's size for AT_MOST and EXACTLY, and defaultSize when the parent leaves the
     * size open.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = defaultSize;
        }

        return result;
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

    /**
     * Also recolors the progress paint so it stays one shade darker than the disc.
     */
    public CircleTextImageView setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(this.circleColor);
        updateProgressColor();
        return this;
    }

    /**
     * Stores the fraction only; the arc changes after redraw().
     */
    public CircleTextImageView setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() >> 1;
        int centerY = getHeight() >> 1;

        // Half of the width minus one stroke width, so the outer edge of the centered stroke
        // touches the view edge: width 100px and stroke 6px give radius 47, reaching out to 50.
        int radius = (getWidth() - strokeWidth) >> 1;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The disc radius is centerX minus a stroke width. With no ring it is pushed 1.3px further
        // out, so its edge sits under the outline drawn next.
        canvas.drawCircle(centerX, centerY, centerX - strokeWidth + (ringEnabled ? 0 : 1.3f), circlePaint);
        // With the ring on this is the grey track; with it off, the full outline uses the progress
        // color.
        canvas.drawCircle(centerX, centerY, radius, ringEnabled ? trackPaint : progressPaint);

        if (ringEnabled) {
            // Starts at the top (-90 degrees) and sweeps clockwise: progress 0.25 sweeps 90
            // degrees.
            canvas.drawArc(arcBounds, -90, 360 * progress, false, progressPaint);
        }
        if (!finish) {
            // The shift binds after the addition, so the baseline is (height + text height) / 2,
            // which centers the glyphs vertically: height 100 and text height 30 give a baseline
            // of 65.
            canvas.drawText(text, centerX, getHeight() + textBounds.height() >> 1, textPaint);
        } else {
            // The icon fills the view less imagePadding on each side; finishIcon is set from the
            // citFinishIcon attribute.
            finishIcon.setBounds(imagePadding, imagePadding, getWidth() - imagePadding, getHeight() - imagePadding);
            finishIcon.draw(canvas);
        }

        if (ringEnabled) {
            // White inner outline one stroke width inside the ring, separating the disc from the
            // track.
            canvas.drawCircle(centerX, centerY, ((getWidth() - strokeWidth) >> 1) - strokeWidth, strokePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Text size follows the laid-out height: 44px gives 20px text. The bounds are measured
        // again because they depend on the size.
        textPaint.setTextSize(getHeight() / 2.2f);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        width = measureDimension(DensityUtils.dip2px(16), widthMeasureSpec);
        height = measureDimension(DensityUtils.dip2px(16), heightMeasureSpec);
        // The smaller side is used for both, so the view is square; 16dp applies where the parent
        // sets no limit.
        width = width < height ? width : height;
        height = width;
        setMeasuredDimension(width, height);
    }

    public CircleTextImageView setRingEnabled(boolean ringEnabled) {
        this.ringEnabled = ringEnabled;
        return this;
    }

    public CircleTextImageView setSerialTextColor(int serialTextColor) {
        this.serialTextColor = serialTextColor;
        this.textPaint.setColor(serialTextColor);
        return this;
    }

    public CircleTextImageView setText(String text) {
        this.text = text;
        // Measured at the current text size; onLayout measures again after the size changes.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return this;
    }

    public CircleTextImageView setIconTint(int color) {
        // Applies a single-color tint to finishIcon through ObjectBase.tintDrawable.
        ObjectBase.tintDrawable(finishIcon, ColorStateList.valueOf(color));
        return this;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void redraw() {
        invalidate();
    }
}
