/*
 * Shows a picture being recoloured pixel by pixel as a looping animation, with an optional tiled
 * shape overlay, and can export a still image for sharing. loadImage keeps a downscaled source in
 * originalBitmap and leaves paintedBitmap blank at the same size. syncDrawing then fills
 * drawingData with per-pixel entries, and startAnimation replays them onto paintedBitmap through a
 * Handler; stopDrawing and startDrawing pause and resume that replay. onDraw stacks the original,
 * painted and mask bitmaps, while createShareBitmap rebuilds the same stack off-screen from
 * drawingData.
 */
package com.cyroren.colour.modules.wall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.data.DataUtils;
import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.data.create.HistoryDataHelper;
import com.cyroren.colour.firebase.FirebaseLoader;
import com.cyroren.colour.modules.createboard.CreateBoardBitmapLoader;
import com.cyroren.colour.utils.ColourBitmapMatrix;
import com.cyroren.colour.utils.ColourBitmapUtils;
import com.cyroren.colour.utils.CancelableTask;
import com.cyroren.colour.utils.PhotoPaths;
import com.cyroren.colour.utils.DrawingFileUpdater;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.solvino.common.util.DimenUtils;

public class PaintingWall extends View {

    /**
     * Ids are indexed by the adapter's list position. Id 0 (and any unknown id) maps to drawable 0
     * in getMaskDrawableRes, which removes the overlay.
     */
    public static final short[] MASKS = new short[]{0, 1, 2, 3, 4 , 5, 6, 7, 8};

    /**
     * store the colored image
     */
    private volatile Bitmap paintedBitmap;

    /**
     * store the origin image
     */
    private Bitmap originalBitmap;

    /**
     * A pre-rendered grid of mask shapes with one tile per image pixel, already at on-screen size.
     * It is null until a non-zero mask is set, and null again after mask 0.
     */
    private Bitmap maskBitmap;
    private Paint bitmapPaint;
    private Matrix bitmapMatrix;
    private Matrix maskMatrix;
    private Paint maskPaint;
    private Paint backgroundPaint;

    /**
     * The name of the loaded image.
     */
    private String imagePath;
    private boolean running = false;
    private boolean showBackground = true;
    /**
     * setMask returns early when the id is unchanged, so setMask(0) on a fresh view draws nothing.
     */
    public  short mask = 0;
    /**
     * Polled by syncDrawing's read loop and its CancelableTask. In the file branch, once this is
     * true syncDrawing returns false without rewriting the data file.
     */
    public volatile boolean aborted = false;
    /**
     * Set by loadImage after loading, and decides which source syncDrawing reads.
     */
    private boolean fromHistory = false;
    private List<DrawingData> drawingData = new ArrayList<>();
    /**
     * Created only by startAnimation. startDrawing and stopDrawing dereference it, so one of them
     * must not be called before startAnimation has run.
     */
    private Handler handler;

    public PaintingWall(Context context) {
        this(context, null, 0);
    }

    public PaintingWall(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * bitmapPaint draws without filtering, so upscaled pixels stay as hard-edged blocks. maskPaint
     * filters and anti-aliases so the shape outlines stay smooth.
     */
    public PaintingWall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskMatrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setFilterBitmap(false);
        bitmapPaint.setAlpha(0xFF);
        bitmapMatrix = new Matrix();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);
        backgroundPaint.setFilterBitmap(false);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setDither(true);
    }

    /**
     * Draw a mask pattern
     */
    private void drawMaskPattern(@DrawableRes int maskDrawableId) {
        Drawable dr = getMaskDrawable(maskDrawableId);

        float sw = (float) getWidth() / paintedBitmap.getWidth();
        float sh = (float) getHeight() / paintedBitmap.getHeight();
        // v is the fit-inside scale, the smaller of the two ratios. For example, a 1000x1000 view
        // and a 100x80 image give sw=10, sh=12.5, so v=10 and the offset is (0, 100).
        float v = sw > sh ? sh : sw;

        maskMatrix.reset();
        maskMatrix.postTranslate((getWidth() - paintedBitmap.getWidth() * v) / 2,
                (getHeight() - paintedBitmap.getHeight() * v) / 2);

        // The tile is made slightly larger than one scaled pixel so neighbouring tiles overlap.
        // With v=10 it is (int) 10.68 = 10; with v=12 it is (int) 13.8 = 13.
        int iv = (int) (v > 10 ? v + 1.8F : v + 0.68F);
        dr.setBounds(0, 0, iv, iv);
        dr.setFilterBitmap(true);

        Canvas leftCanvas;
        Canvas topCanvas;
        Bitmap leftBitmap;

        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        // The +1 covers the truncation of width*v and height*v, so the last row and column of
        // tiles are not cut off.
        maskBitmap = Bitmap.createBitmap((int) (paintedBitmap.getWidth() * v + 1),
                (int) (paintedBitmap.getHeight() * v + 1),
                Bitmap.Config.ARGB_4444);

        topCanvas = new Canvas(maskBitmap);
        // One strip of tiles is drawn once and then stamped for every row. The drawable is
        // therefore drawn width times rather than width*height times.
        leftBitmap = Bitmap.createBitmap(getWidth(), iv, Bitmap.Config.ARGB_4444);
        leftCanvas = new Canvas(leftBitmap);

        for (int i = 0; i < paintedBitmap.getWidth(); i++) {
            leftCanvas.save();
            leftCanvas.translate(i * v, 0);
            dr.draw(leftCanvas);
            leftCanvas.restore();
        }

        for (int i = 0; i < paintedBitmap.getHeight(); i++) {
            topCanvas.drawBitmap(leftBitmap, 0, i * v, maskPaint);
        }
        leftBitmap.recycle();
    }

    /**
     * If this is called before layout, getWidth() is 0 and the matrix scale becomes 0 until
     * onLayout recomputes it.
     */
    public boolean loadImage(String imageName, boolean fromHistory) {
        imagePath = imageName;
        boolean result = fromHistory ? loadFileBitmap() : loadPhotoBitmap();
        if (result) updateBitmapMatrix();
        this.fromHistory = fromHistory;
        return result;
    }

    /**
     * The full-size download is recycled once the 0.382 scaled copy exists. originalBitmap becomes
     * a mutable ARGB_8888 copy, and paintedBitmap becomes an empty bitmap of the same size and
     * config for the animation to fill.
     */
    private boolean loadPhotoBitmap() {
        paintedBitmap = FirebaseLoader.loadBitmap(imagePath);
        Bitmap newBmp = ColourBitmapUtils.scaleBitmap(paintedBitmap, 0.382F);
        if (paintedBitmap != null && !paintedBitmap.isRecycled()) {
            paintedBitmap.recycle();
        }
        paintedBitmap = newBmp;

        if (paintedBitmap == null) {
            MobclickAgent.onEvent(getContext(), "photo_open_e_f_wall");
            return false;
        }

        originalBitmap = paintedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        newBmp.recycle();
        paintedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        return true;
    }

    /**
     * Follows the same steps as loadPhotoBitmap, but reads the source through
     * CreateBoardBitmapLoader.
     */
    private boolean loadFileBitmap() {
        paintedBitmap = CreateBoardBitmapLoader.loadBitmap(imagePath);
        Bitmap newBmp = ColourBitmapUtils.scaleBitmap(paintedBitmap, 0.382F);
        if (paintedBitmap != null && !paintedBitmap.isRecycled()) {
            paintedBitmap.recycle();
        }
        paintedBitmap = newBmp;

        if (paintedBitmap == null) {
            MobclickAgent.onEvent(getContext(), "photo_open_e_f_wall");
            return false;
        }

        originalBitmap = paintedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        newBmp.recycle();
        paintedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        return true;
    }

    /**
     * History images get drawingData from HistoryDataHelper. Otherwise the entries come from the
     * image's drawing data file, and the method returns true early with drawingData unchanged when
     * no such file exists.
     */
    public boolean syncDrawing() throws IOException {
        if (fromHistory) {
            drawingData = new ArrayList<>();
            new CancelableTask(imagePath) {
                @Override
                public boolean isCancelled() {
                    return aborted;
                }
            }.execute();
            drawingData = HistoryDataHelper.getDrawingData(imagePath);
        } else {
            String drawingDataFile = PhotoPaths.getDrawingDataPath(imagePath);
            File drawer = new File(drawingDataFile);
            if (!drawer.exists()) {
                return true;
            }
            DrawingFileUpdater loader = new DrawingFileUpdater(imagePath, drawingDataFile);
            int width = paintedBitmap.getWidth();
            int height = paintedBitmap.getHeight();
            // Each pixel starts with a unique negative placeholder value
            int[][] map = new int[width][height];
            // Placeholders run in x-major order. For a 3x2 image: map[0][0]=-1, map[0][1]=-2,
            // map[1][0]=-3, and so on down to -6.
            int ptr = -1;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    map[x][y] = ptr--;
                }
            }

            while (loader.readNext(map, drawingData, width, height)) {
                if (aborted) break;
            }
            // finish runs before the abort check, so the reader is closed even when reading was
            // cut short.
            loader.finish();
            if (aborted) return false;
            drawer = new File(drawingDataFile);
            // The data is written to the .lck file first, and the original file is replaced only
            // after that write. If delete fails, the original stays and the .lck copy is left
            // beside it.
            File tmpFile = new File(drawingDataFile + ".lck");
            if (tmpFile.exists()) //noinspection ResultOfMethodCallIgnored
                tmpFile.delete();
            new DataUtils.WriteDrawingData(drawingDataFile + ".lck").write(drawingData);
            //noinspection ResultOfMethodCallIgnored
            if (drawer.delete()) tmpFile.renameTo(drawer);
        }
        return true;
    }

    public void setBackground(boolean manual) {
        showBackground = manual;
    }

    /**
     * Returns the spec size for AT_MOST and EXACTLY. minLength is used only for UNSPECIFIED.
     */
    private static int measureDimension(final int minLength, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int res = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST ||
                (mode != MeasureSpec.UNSPECIFIED && mode == MeasureSpec.EXACTLY))
            return res;
        return minLength;
    }

    /**
     * Fit-centres the bitmap: scale by the smaller ratio, then translate by half the leftover
     * space. Because preScale applies first, bitmap coordinates are scaled and then shifted,
     * matching the offset drawMaskPattern gives maskMatrix.
     */
    private void updateBitmapMatrix() {
        float sx = (float) getWidth() / paintedBitmap.getWidth();
        float sy = (float) getHeight() / paintedBitmap.getHeight();
        sx = sx > sy ? sy : sx;

        bitmapMatrix.reset();
        bitmapMatrix.setTranslate((getWidth() - paintedBitmap.getWidth() * sx) / 2,
                (getHeight() - paintedBitmap.getHeight() * sx) / 2);
        bitmapMatrix.preScale(sx, sx);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (paintedBitmap != null) updateBitmapMatrix();
    }

    /**
     * Always measures square, using the smaller of the two sizes, with 16 dp as the fallback for
     * an unspecified side.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(DimenUtils.dpToPx(16f), widthMeasureSpec);
        int height = measureDimension(DimenUtils.dpToPx(16f), heightMeasureSpec);
        width = (width < height) ? width : height;
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Drawing order is the original image (if showBackground), then the painted pixels over
        // it, then the mask on top.
        if (paintedBitmap != null && !paintedBitmap.isRecycled() && originalBitmap != null) {
            if (showBackground) canvas.drawBitmap(originalBitmap, bitmapMatrix, backgroundPaint);
            canvas.drawBitmap(paintedBitmap, bitmapMatrix, bitmapPaint);
        }
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        canvas.restore();
    }

    public void startAnimation(final long milsec) {
        if (running) stopDrawing();
        running = true;
        // About 800 messages cover the whole data set. For example, 4000 entries give round(5)+1 =
        // 6 pixels per step, while 300 entries give round(0.375)=0, which falls back to 1 pixel
        // per step.
        int length = Math.round(drawingData.size() / 800F);
        final int stepLength = length > 0 ? length + 1 : 1;

        handler = new Handler(new Handler.Callback() {
            int index = 0;
            int height = paintedBitmap.getHeight();
            int width = paintedBitmap.getWidth();
            DrawingData data;

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // With no data the chain is not rescheduled, so nothing animates even
                        // though running stays true.
                        if (drawingData == null || drawingData.isEmpty()) return false;
                        // Re-read on each message because case 2 swaps in a new bitmap.
                        height = paintedBitmap.getHeight();
                        width = paintedBitmap.getWidth();
                        for (int i = 0; index < drawingData.size() && i < stepLength; i++, index++) {
                            data = drawingData.get(index);
                            // Entries outside the current bitmap are skipped rather than passed to
                            // setPixel.
                            if (data.x >= width
                                    || data.y >= height) continue;
                            paintedBitmap.setPixel(data.x, data.y, ColourBitmapMatrix.highBits(data.data));
                        }
                        if (index < drawingData.size()) {
                            handler.sendEmptyMessageDelayed(1, milsec);
                        } else {
                            // After the last entry the picture is held for 3 s, then case 2 clears
                            // it and the replay restarts, so the animation loops.
                            index = 0;
                            handler.sendEmptyMessageDelayed(2, 3000);
                        }
                        invalidate();
                        return true;
                    case 2:
                        // Replaces the painted layer with a blank one of the original's size and
                        // config, then restarts replay from index 0.
                        if (paintedBitmap != null && !paintedBitmap.isRecycled()) paintedBitmap.recycle();
                        paintedBitmap = Bitmap.createBitmap(
                                originalBitmap.getWidth(),
                                originalBitmap.getHeight(),
                                originalBitmap.getConfig());
                        handler.sendEmptyMessage(1);
                        break;
                }
                return false;
            }
        });

        handler.sendEmptyMessageDelayed(1, 50);
    }

    /**
     * Resumes a paused replay from the current index. Pending message 1 is removed first so two
     * draw chains never run at once.
     */
    public void startDrawing() {
        if (running) return;
        handler.obtainMessage(2);
        handler.removeMessages(1);
        running = true;
        handler.sendEmptyMessage(1);
    }

    public void stopDrawing() {
        handler.removeMessages(2);
        handler.removeMessages(1);
        running = false;
    }

    /**
     * Builds the image at source resolution: white, then the original if showBackground, then
     * every drawingData pixel. It then scales so the shorter side is 600 px and finally adds the
     * mask and an optional watermark.
     */
    public Bitmap createShareBitmap(boolean tmark) {

        Bitmap fore = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), paintedBitmap.getConfig());
        for (int j = 0; j < drawingData.size(); j++) {
            DrawingData data = drawingData.get(j);
            if (data.x >= fore.getWidth()
                    || data.y >= fore.getHeight()) continue;
            fore.setPixel(data.x, data.y, ColourBitmapMatrix.highBits(data.data));
        }
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), paintedBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (showBackground) canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.drawBitmap(fore, 0, 0, null);
        fore.recycle();

        float maxLen = 600f;
        float len = paintedBitmap.getWidth() < paintedBitmap.getHeight() ? paintedBitmap.getWidth() : paintedBitmap.getHeight();
        // For example, a 200x150 image gives scale 600/150 = 4, so the share bitmap is 800x600.
        float scale = maxLen / len;
        int width = (int) (paintedBitmap.getWidth() * scale);
        int height = (int) (paintedBitmap.getHeight() * scale);
        Bitmap toShareBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        bitmap.recycle();
        System.gc();
        canvas = new Canvas(toShareBitmap);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            Matrix maskMatrix = new Matrix();
            // The mask is scaled by the width ratio alone, which maps its on-screen size onto the
            // share bitmap.
            float s1 = (float) toShareBitmap.getWidth() / maskBitmap.getWidth();
            maskMatrix.setScale(s1, s1);
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        if (tmark) {
            Drawable wmDrawable = ContextCompat.getDrawable(getContext(), R.drawable.share_watermark);
            // The watermark fills a 212x30 px box inset 20 px from the bottom-right corner.
            wmDrawable.setBounds(toShareBitmap.getWidth() - 212 - 20, toShareBitmap.getHeight() - 30 - 20,
                    toShareBitmap.getWidth() - 20, toShareBitmap.getHeight() - 20);
            wmDrawable.draw(canvas);
        }
        return toShareBitmap;
    }

    public void setMask(short mask) {
        if (this.mask == mask) return;
        this.mask = mask;
        int drawableId = getMaskDrawableRes(mask);
        // Drawable 0 means no overlay. The matrix is recomputed either way so the image stays
        // aligned with the view's current size.
        if (drawableId == 0) {
            maskBitmap = null;
        } else {
            drawMaskPattern(drawableId);
        }
        updateBitmapMatrix();
        invalidate();
    }

    @DrawableRes
    public static int getMaskDrawableRes(short mask) {
        switch (mask) {
            case 0: return 0;
            case 1: return R.drawable.mask_circle;
            case 2: return R.drawable.mask_hexagon;
            case 3: return R.drawable.mask_triangle;
            case 4: return R.drawable.mask_heart;
            case 5: return R.drawable.mask_pentagon;
            case 6: return R.drawable.mask_diamond;
            case 7: return R.drawable.mask_ring;
            case 8: return R.drawable.mask_star;
            default: return 0;
        }
    }

    /**
     * Below API 21 the drawable is loaded through AppCompat's drawable manager, which is
     * restricted API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    private Drawable getMaskDrawable(@DrawableRes int id) {
        if (Build.VERSION.SDK_INT >= 21) {
            return ContextCompat.getDrawable(getContext(), id);
        } else {
            return AppCompatDrawableManager.get().getDrawable(getContext(), id);
        }
    }
}
