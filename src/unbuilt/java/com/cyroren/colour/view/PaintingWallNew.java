/*
 * Displays an artwork being painted pixel by pixel and exports the finished picture. setArtwork
 * loads the artwork image, fades it into a background layer, creates an empty paint layer of the
 * same size, reads the saved drawing entries and computes the fit-and-centre matrix.
 * startAnimation replays the entries onto the paint layer two at a time through a Handler; once
 * all are shown it waits, starts a blank layer and replays again until stopAnimation removes the
 * pending messages. getArtwork builds the complete picture from every entry, whatever the
 * animation's progress, and onMeasure keeps the view square.
 */
package com.cyroren.colour.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cyroren.colour.R;
import com.cyroren.colour.data.DataUtils;
import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.firebase.BitmapLoader;
import com.cyroren.colour.utils.ColourBitmapMatrix;
import com.cyroren.colour.utils.ColourBitmapUtils;
import com.cyroren.colour.utils.FileUtils;

import java.util.List;

import me.lime.easyutilslibs.utils.ScreenUtils;

/**
 * Custom View which can display drawings of the picture and can export bitmap of the artwork.
 */
public class PaintingWallNew extends View {

    //前景的图片
    private Bitmap paintBitmap;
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
    /**
     * Created by startAnimation; its callback holds the replay position, so stopAnimation needs
     * startAnimation to have run first.
     */
    private Handler animationHandler;
    private Paint backgroundPaint;
    private String artworkName;

    public PaintingWallNew(Context context) {
        this(context, null, 0);
    }

    public PaintingWallNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintingWallNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        foregroundPaint.setAntiAlias(false);
        foregroundPaint.setAlpha(255);
        matrix = new Matrix();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);

    }

    /**
     * 多重测量大小模式
     */
    private int resolveSideSize(int wrapSize, int measureSpec) {
        // AT_MOST and EXACTLY both return the offered size, so wrapSize is used only when the
        // parent leaves the size unspecified.
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                result = specSize;
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            default: {
                result = wrapSize;
            }
        }
        return result;
    }


    /**
     * 更新大小和位置的矩调换，类似一种tranlate和scale的算法。
     */
    private void updateMatrix() {
        // Fit-inside scaling: the smaller ratio is kept, then setTranslate and preScale scale
        // first and centre second. A 30 by 20 bitmap in a 400 by 600 view gets scale of about 13.3
        // and moves down by about 167.
        float scaleX = (float) getWidth() / paintBitmap.getWidth();
        float scaleY = (float) getHeight() / paintBitmap.getHeight();

        float scale = scaleX > scaleY ? scaleY : scaleX;

        matrix.reset();
        matrix.setTranslate((getWidth() - paintBitmap.getWidth() * scale) / 2, (getHeight() - paintBitmap.getHeight() * scale) / 2);
        matrix.preScale(scale, scale);
    }

    private void loadArtwork() {
        // Each bitmap is recycled as soon as its replacement exists: the loaded image once the
        // faded copy (fade factor 0.382) is made, and the faded image once it has been copied into
        // backgroundBitmap.
        paintBitmap = BitmapLoader.load(getContext(), artworkName);
        Bitmap resDrawing = ColourBitmapUtils.fade(paintBitmap, 0.382f);
        paintBitmap.recycle();
        paintBitmap = resDrawing;
        backgroundBitmap = paintBitmap.copy(paintBitmap.getConfig(), true);
        resDrawing.recycle();
        // The paint layer starts blank with the background's size and config, so entry coordinates
        // address the same pixels as the background.
        paintBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());

        //加载所有现有绘制数据
        drawingData = DataUtils.loadUserData(FileUtils.getUserDataPath(getContext(), artworkName, true));
    }

    /**
     * set the bitmap of artwork.
     *
     * @param artworkName artwork name.
     * @return itself.
     */
    public PaintingWallNew setArtwork(String artworkName) {
        this.artworkName = artworkName;
        loadArtwork();
        // Uses the view's current size; if the view has not been laid out yet, onLayout recomputes
        // the matrix once the size is known.
        updateMatrix();
        return this;
    }


    /**
     * start the artwork animation.
     */
    public void startAnimation(final long delay) {
        // A running replay is stopped first so messages left on the old handler do not keep
        // drawing alongside the new one.
        if (running) {
            stopAnimation();
        }
        running = true;
        //根据像素设置开始绘制
        animationHandler = new Handler(new Handler.Callback() {
            // Callback state: index is the next entry to replay, and height and weight mirror the
            // paint layer's size, reread on every step because message 2 swaps in a new layer.
            int index = 0;
            int height = paintBitmap.getHeight();
            int weight = paintBitmap.getWidth();
            DrawingData data;

            @Override
            public boolean handleMessage(Message msg) {
                boolean result = false;
                switch (msg.what) {
                    // Message 1 draws up to two entries and schedules the next step after delay.
                    // With 5 entries and a 50 ms delay, steps draw entries 0 to 1, 2 to 3 and then
                    // 4, after which message 2 is sent 3000 ms later. An absent or empty list
                    // schedules nothing further.
                    case 1: {
                        if (drawingData == null || drawingData.isEmpty()) {
                            break;
                        }
                        height = paintBitmap.getHeight();
                        weight = paintBitmap.getWidth();
                        for (int i = 0; index < drawingData.size() && i < 2; i++) {
                            data = drawingData.get(index);
                            // Entries at or beyond the layer's width or height are skipped so
                            // setPixel is only called inside the bitmap.
                            if (data.x < weight && data.y < height) {
                                paintBitmap.setPixel(data.x, data.y, ColourBitmapMatrix.toColor(data.data));
                            }
                            index++;
                        }
                        invalidate();
                        if (index < drawingData.size()) {
                            animationHandler.sendEmptyMessageDelayed(1, delay);
                        } else {
                            // Resetting index here makes the replay that follows message 2 start
                            // again from the first entry.
                            index = 0;
                            animationHandler.sendEmptyMessageDelayed(2, 3000);
                        }
                        result = true;
                        break;
                    }
                    case 2: {
                        // Message 2 swaps in a blank layer and posts message 1 at once, so the
                        // picture clears and the replay repeats.
                        paintBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), backgroundBitmap.getConfig());
                        animationHandler.sendEmptyMessage(1);
                        break;
                    }
                    default: {

                    }
                }
                return result;
            }
        });
        // The Handler is built without a Looper argument, so it runs its callback on the thread
        // that called startAnimation; that thread needs a Looper. The first step comes 200 ms
        // after the call.
        animationHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * is the animation running.
     *
     * @return boolean for running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * stop the animation.
     * <p>
     * PS: you can start the animation if you want.
     * </p>
     */
    public void stopAnimation() {
        // Removing both message kinds ends the replay; the paint layer keeps whatever was already
        // drawn.
        animationHandler.removeMessages(2);
        animationHandler.removeMessages(1);
        running = false;
    }

    /**
     * generate the bitmap of artwork. The shorter side of the result is 600 pixels, the other side depends on the ratio of artwork.
     *
     * @return result bitmap of artwork.
     */
    public Bitmap getArtwork() {
        // Draws every entry regardless of how far the animation has got. As in the animation,
        // entries past the right or bottom edge are skipped.
        final Bitmap foregroundBitmap1 = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), paintBitmap.getConfig());

        for (int i = 0; i < drawingData.size(); i++) {
            DrawingData data = drawingData.get(i);
            if (data.x < foregroundBitmap1.getWidth() && data.y < foregroundBitmap1.getHeight()) {
                foregroundBitmap1.setPixel(data.x, data.y, ColourBitmapMatrix.toColor(data.data));
            }
        }
        Bitmap resultBitmap;
        // With the background, the copy is filled white and the background is drawn back over it,
        // so transparent parts of the faded background come out white; the paint layer goes on
        // top.
        if (background) {
            resultBitmap = backgroundBitmap.copy(backgroundBitmap.getConfig(), true);
            Canvas canvas1 = new Canvas(resultBitmap);
            canvas1.drawColor(Color.WHITE);
            canvas1.drawBitmap(backgroundBitmap, 0, 0, null);
            canvas1.drawBitmap(foregroundBitmap1, 0, 0, null);
        } else {
            resultBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), paintBitmap.getConfig());
            Canvas canvas1 = new Canvas(resultBitmap);
            canvas1.drawColor(Color.WHITE);
            canvas1.drawBitmap(foregroundBitmap1, 0, 0, null);
        }
        foregroundBitmap1.recycle();

        float scale;
        // The shorter side becomes 600 pixels: a 40 by 30 layer gives scale 20 and a 800 by 600
        // result. The false flag turns filtering off so pixels scale into sharp blocks.
        if (paintBitmap.getWidth() < paintBitmap.getHeight()) {
            scale = 600.0f / paintBitmap.getWidth();
        } else {
            scale = 600.0f / paintBitmap.getHeight();
        }
        final Bitmap result = Bitmap.createScaledBitmap(resultBitmap, (int) (paintBitmap.getWidth() * scale), (int) (paintBitmap.getHeight() * scale), false);
        resultBitmap.recycle();

        //绘制分享信息
        Canvas canvas2 = new Canvas(result);
        final Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.share_watermark);
        // The watermark's lower right corner sits 20 pixels in from the result's right and bottom
        // edges.
        canvas2.drawBitmap(watermark, result.getWidth() - watermark.getWidth() - 20, result.getHeight() - watermark.getHeight() - 20, null);
        watermark.recycle();

        System.gc();
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Nothing is drawn until setArtwork has created the paint layer; the background goes first
        // so painted pixels land on top.
        if (paintBitmap != null) {
            if (background) {
                canvas.drawBitmap(backgroundBitmap, matrix, backgroundPaint);
            }
            canvas.drawBitmap(paintBitmap, matrix, foregroundPaint);
        }
        canvas.restore();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The matrix needs the paint layer's size, so it is only recomputed once that layer
        // exists.
        if (paintBitmap != null) {
            updateMatrix();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides fall back to 16 dp when unspecified, and the smaller side is then used for
        // both: an offer of at most 720 by 1000 measures as 720 by 720.
        int width = resolveSideSize(ScreenUtils.dpToPx(getContext(), 16f), widthMeasureSpec);
        int height = resolveSideSize(ScreenUtils.dpToPx(getContext(), 16f), heightMeasureSpec);

        if (width < height) {
            height = width;
        } else {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Used by the next draw and the next getArtwork call; no redraw is requested here.
     */
    public void setBackground(boolean background) {
        this.background = background;
    }


}
