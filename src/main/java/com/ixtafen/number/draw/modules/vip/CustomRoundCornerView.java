/*
 * Draws a rounded rectangle the size of the view, filled solid blue, with both corner radii fixed
 * at 8 pixels. Every constructor goes through init(), which builds the single reusable Paint and
 * Path. onDraw resets the path on each pass so the shape follows the current width and height.
 */
package com.ixtafen.number.draw.modules.vip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomRoundCornerView extends View {
    private Paint paint;
    private Path path;
    /**
     * Radius in raw pixels, not dp, so corners look smaller on denser screens.
     */
    private float cornerRadius = 8;

    public CustomRoundCornerView(Context context) {
        super(context);
        init();
    }

    public CustomRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE); // 设置圆角填充的颜色
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // 创建一个路径，并在其上绘制一个圆角矩形
        path.reset();
        // The rectangle spans from the origin to the full view size, so padding is not applied and
        // the fill covers the whole view.
        path.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);

        // 绘制圆角矩形
        canvas.drawPath(path, paint);
    }
}
