/*
 * Shows a foreground bitmap over an optional background bitmap, both mapped by one matrix that
 * fits them centred in the view, and exports the artwork as a new bitmap. onLayout recomputes the
 * matrix whenever a foreground bitmap is present, and onDraw draws through it with anti-aliasing
 * and bitmap filtering turned off so pixels stay sharp. getArtwork rebuilds the picture from the
 * drawing entries rather than from the displayed bitmap, scales it so its shorter side is 600
 * pixels and stamps a watermark near the lower right corner. The background flag decides both what
 * onDraw shows and what getArtwork composes.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.cyroren.colour.R;
import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.utils.ColourBitmapMatrix;

import java.util.List;

/**
 * Perhaps this class is no longer used.
 * <p>
 * Custom View which can display drawings of the picture and can export bitmap of the artwork.
 */
@Deprecated
public class PaintingWall extends View {
    //关闭抗锯齿和位图过滤
    PaintFlagsDrawFilter antiAliasFilter;
    /**
     * Holds the filter the canvas had before onDraw so it can be set back afterwards.
     */
    DrawFilter savedDrawFilter;
    //前景的图片
    private Bitmap foregroundBitmap;
    //背景的图片
    private Bitmap backgroundBitmap;
    //绘制数据
    private volatile List<DrawingData> drawingData;
    //在执行动画
    private boolean running = false;
    //是否显示背景
    private boolean background = true;
    //画笔
    private Paint foregroundPaint = new Paint();
    //变换的矩阵
    private Matrix matrix;
    private Paint backgroundPaint;

    public PaintingWall(Context context) {
        this(context, null, 0);
    }

    public PaintingWall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintingWall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        foregroundPaint.setAntiAlias(false);
        foregroundPaint.setAlpha(255);
        matrix = new Matrix();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);

        antiAliasFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG, 0);
    }

    /**
     * 更新大小和位置的矩调换，类似一种tranlate和scale的算法。
     */
    private void updateMatrix() {
        // Fit-inside scaling: the smaller of the two ratios is kept so the whole bitmap fits. For
        // a 600 by 400 view and a 30 by 20 bitmap both ratios are 20; for a 400 by 600 view scaleX
        // is about 13.3 and wins, leaving spare height.
        float scaleX = (float) getWidth() / foregroundBitmap.getWidth();
        float scaleY = (float) getHeight() / foregroundBitmap.getHeight();

        float scale = scaleX > scaleY ? scaleY : scaleX;

        matrix.reset();
        // setTranslate followed by preScale gives a matrix that scales first and then translates,
        // so the offset centres the scaled bitmap: in the 400 by 600 case the bitmap becomes 400
        // by about 267 and moves down by about 167.
        matrix.setTranslate((getWidth() - foregroundBitmap.getWidth() * scale) / 2, (getHeight() - foregroundBitmap.getHeight() * scale) / 2);
        matrix.preScale(scale, scale);
    }


    public Bitmap getArtwork() {
        final Bitmap[] result = new Bitmap[1];
        if (background) {
            // Each drawing entry sets one pixel at its x and y in a blank layer the size of the
            // background; entries are applied in list order, so a later entry at the same position
            // overwrites an earlier one.
            final Bitmap foregroundBitmap1 = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), foregroundBitmap.getConfig());

            for (int i = 0; i < drawingData.size(); i++) {
                DrawingData data = drawingData.get(i);
                foregroundBitmap1.setPixel(data.x, data.y, ColourBitmapMatrix.toColor(data.data));
            }

            final Bitmap resultBitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
            Canvas canvas1 = new Canvas(resultBitmap);
            // Filling with opaque white draws over the copied background, so the exported picture
            // is white wherever the foreground layer has no painted pixel.
            canvas1.drawColor(Color.WHITE);
            canvas1.drawBitmap(foregroundBitmap1, 0, 0, null);
            foregroundBitmap1.recycle();

            // The scale makes the shorter side 600 pixels: a 30 by 45 picture gives scale 20 and a
            // 600 by 900 result. Passing false to createScaledBitmap turns off filtering, so each
            // source pixel becomes a sharp block.
            float scale;
            if (foregroundBitmap.getWidth() < foregroundBitmap.getHeight()) {
                scale = 600.0f / foregroundBitmap.getWidth();
            } else {
                scale = 600.0f / foregroundBitmap.getHeight();
            }
            result[0] = Bitmap.createScaledBitmap(resultBitmap, (int) (foregroundBitmap.getWidth() * scale), (int) (foregroundBitmap.getHeight() * scale), false);
            resultBitmap.recycle();

            //绘制分享信息
            Canvas canvas2 = new Canvas(result[0]);
            final Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.share_watermark);
            // Places the watermark so its lower right corner sits 20 pixels in from the right and
            // bottom edges of the result.
            canvas2.drawBitmap(watermark, result[0].getWidth() - watermark.getWidth() - 20, result[0].getHeight() - watermark.getHeight() - 20, null);
            watermark.recycle();

            // Asks for a garbage collection once the temporary bitmaps have been recycled.
            System.gc();

        } else {
            // Without the background, the painted pixels are drawn onto a blank bitmap, so
            // unpainted areas stay transparent when the config holds alpha.
            final Bitmap foregroundBitmap1 = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), foregroundBitmap.getConfig());
            final Bitmap resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), foregroundBitmap.getConfig());
            for (int i = 0; i < drawingData.size(); i++) {
                DrawingData data = drawingData.get(i);
                foregroundBitmap1.setPixel(data.x, data.y, ColourBitmapMatrix.toColor(data.data));
            }

            Canvas canvas1 = new Canvas(resultBitmap);

            canvas1.drawBitmap(foregroundBitmap1, 0, 0, null);

            foregroundBitmap1.recycle();

            //调整尺寸
            float scale;

            if (foregroundBitmap.getWidth() < foregroundBitmap.getHeight()) {
                scale = 600.0f / foregroundBitmap.getWidth();
            } else {
                scale = 600.0f / foregroundBitmap.getHeight();
            }
            result[0] = Bitmap.createScaledBitmap(resultBitmap, (int) (foregroundBitmap.getWidth() * scale), (int) (foregroundBitmap.getHeight() * scale), false);
            resultBitmap.recycle();

            Canvas canvas2 = new Canvas(result[0]);
            final Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.share_watermark);
            canvas2.drawBitmap(watermark, result[0].getWidth() - watermark.getWidth() - 20, result[0].getHeight() - watermark.getHeight() - 20, null);
            watermark.recycle();

            System.gc();


        }
        return result[0];

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas's current filter is kept here and set back at the end, so the filter change
        // does not carry over to later drawing on the same canvas.
        savedDrawFilter = canvas.getDrawFilter();
        super.onDraw(canvas);

        canvas.save();
        canvas.setDrawFilter(antiAliasFilter);

        // Nothing is drawn until a foreground bitmap exists; the background is drawn first so the
        // foreground lands on top of it.
        if (foregroundBitmap != null) {
            if (background) {
                canvas.drawBitmap(backgroundBitmap, matrix, backgroundPaint);
            }
            canvas.drawBitmap(foregroundBitmap, matrix, foregroundPaint);
        }
        canvas.restore();
        canvas.setDrawFilter(savedDrawFilter);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The matrix depends on the foreground bitmap's size, so it is only recomputed once that
        // bitmap exists.
        if (foregroundBitmap != null) {
            updateMatrix();
        }
    }

    /**
     * Takes effect at the next draw and the next getArtwork call; no redraw is requested here.
     */
    public void setBackground(boolean background) {
        this.background = background;
    }


}
