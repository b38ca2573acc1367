/*
 * Draws an accent outline over a CardView holding one CENTER_CROP image while it is checked. The
 * constructor adds the image view filling the card and prepares a 3 dp stroke paint. setChecked
 * redraws only on a real change, and dispatchDraw strokes the outline after the children so it
 * sits above the image.
 */
package com.ixtafen.number.draw.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixtafen.number.draw.R;

import me.solvino.common.function.DensityUtils;

/**
 * Card showing one image, outlined in the accent colour while checked. Clicking does not toggle
 * it; the list sets the state.
 */
public class CheckedCardView extends CardView implements Checkable {

    private final ImageView imageView;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw rather than allocated per frame.
     */
    private final RectF outlineBounds = new RectF();
    private boolean checked;

    public CheckedCardView(Context context) {
        this(context, null);
    }

    public CheckedCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dip2px(3));
        outlinePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setDrawableResources(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged state causes no invalidate.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (checked) {
            // The stroke is centred on the bounds, so it is inset by half its width.
            float inset = outlinePaint.getStrokeWidth() / 2;
            // For example, a 6 px stroke on a 200 × 100 card gives an inset of 3 and bounds of
            // (3,3,197,97), so the whole line stays inside the card.
            outlineBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Uses the card's corner radius so the outline follows its rounded corners.
            canvas.drawRoundRect(outlineBounds, getRadius(), getRadius(), outlinePaint);
        }
    }
}
