/*
 * A frame layout that shows an image stretched to its width, with a text label pinned to the
 * bottom-left corner, over a fixed background drawable. The constructor builds both children,
 * fills them from styled attributes and adds them. onMeasure then sets padding in proportion to
 * the measured size and measures again, so the children are laid out inside that padding.
 */
package com.cyroren.colour.share.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.creative.sandbox.number.drawning.coloring.R;

public class SmartLabView extends FrameLayout {

    private ImageView imageView;
    private TextView label;

    public SmartLabView(@NonNull Context context) {
        this(context, null);
    }

    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Each shorter constructor passes 0 for the missing style attribute or style resource and
        // ends in the four-argument superclass constructor, which needs API 21.
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        imageView = new LabImageView(context);
        label = new AppCompatTextView(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.cyroren.colour.R.styleable.SmartLabView);
            // Index 1 of the styleable array is the label text and index 0 the image; missing text
            // becomes an empty label, and a missing image leaves the image view empty.
            String text = a.getString(1);
            if (text == null) {
                label.setText("");
            } else {
                label.setText(text);
            }
            Drawable img = a.getDrawable(0);
            if (img != null) {
                imageView.setImageDrawable(img);
            }
            a.recycle();
        }
        addChildViews();
    }

    @SuppressLint("RtlHardcoded")
    private void addChildViews() {
        setBackgroundResource(R.drawable.bg_lab_block);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the image spans the full width at its own
        // height, and the label wraps its text.
        addView(imageView, new FrameLayout.LayoutParams(-1, -2));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(label, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is a fixed fraction of the current size
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Example: w=514, h=166 gives l=10, t=4, r=11, b=39.
        int l = (int) (w * 0.019455252f);
        int t = (int) (h * 0.024096385f);
        int r = (int) (w * 0.02237354f);
        int b = (int) (h * 0.23493975f);
        setPadding(l, t, r, b);
        // The first pass only supplies the size that the padding is derived from; this second pass
        // measures the children again against the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    static class LabImageView extends AppCompatImageView {

        public LabImageView(Context context) {
            super(context);
            // With adjustViewBounds, the wrap-content height follows the drawable's aspect ratio
            // at the full width.
            setAdjustViewBounds(true);
        }

    }
}
