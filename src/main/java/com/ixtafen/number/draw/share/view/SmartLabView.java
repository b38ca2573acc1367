/*
 * Builds a FrameLayout with a banner image across the top and a title pinned to the bottom-left
 * corner, filled from the labTitle and labBanner XML attributes. Every constructor chains into the
 * four-argument one, which creates both children, applies the attributes and then calls init to
 * attach them. Each measure pass runs twice: first to learn the size, then again after padding is
 * set as fixed fractions of that size, so the children fit inside the scaled padding.
 */
package com.ixtafen.number.draw.share.view;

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

import com.ixtafen.number.draw.R;

public class SmartLabView extends FrameLayout {
    /**
     * Padding fractions used in onMeasure; left and right scale with the measured width, top and
     * bottom with the measured height.
     */
    private static final float SCALE_BOTTOM = 0.23493975f;
    private static final float SCALE_EDGE = 0.027108435f;
    private static final float SCALE_TOP = 0.024096385f;
    private static final float SCALE_LEFT = 0.019455252f;
    private static final float SCALE_RIGHT = 0.02237354f;
    private static final float SCALE_BANNER_W = 0.9581712f;
    private static final float SCALE_BANNER_H = 0.72289157f;


    private ImageView mBanner;
    private TextView mTitle;

    /**
     * Gravity.LEFT rather than START keeps the title at the physical left even in right-to-left
     * layouts.
     */
    @SuppressLint("RtlHardcoded")
    private void init() {
        setBackgroundResource(R.drawable.bg_lab_block);

        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mBanner, lp1);

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(mTitle, lp2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These are the sizes just measured for this pass.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Example: a 1000 by 1000 measure gives padding left 19, top 24, right 22 and bottom 234,
        // because the int cast truncates each product.
        setPadding((int) (w * SCALE_LEFT), (int) (h * SCALE_TOP), (int) (w * SCALE_RIGHT), (int) (h * SCALE_BOTTOM));
        // The first measure ran with the old padding, so measuring again is what makes the
        // children's sizes respect the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    public SmartLabView(@NonNull Context context) {
        this(context, null);
    }

    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmartLabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mBanner = new BannerImageView(context);
        mTitle = new AppCompatTextView(context);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SmartLabView);

            String str = array.getString(R.styleable.SmartLabView_labTitle);
            // A missing labTitle clears the text, while a missing labBanner leaves the image
            // empty.
            if (str == null) {
                mTitle.setText("");
            } else {
                mTitle.setText(str);
            }

            Drawable drawable = array.getDrawable(R.styleable.SmartLabView_labBanner);
            if (drawable != null) {
                mBanner.setImageDrawable(drawable);
            }

            array.recycle();
        }
        init();
    }


    static class BannerImageView extends AppCompatImageView {

        public BannerImageView(Context context) {
            super(context);
            // Lets the image derive its height from the drawable's aspect ratio, so the
            // match-parent-width banner gets a proportional height.
            setAdjustViewBounds(true);
        }
    }
}
