/*
 * Draws a square preview of a picture being coloured in. It layers a grayscale copy of the source
 * image as background, a same-sized layer that receives coloured pixels, and optionally a mask
 * shape tiled once per image pixel on top. setImage must run first: it fills scaledBitmap with the
 * grayscale image and sourceBitmap with a blank layer, and the fit matrix centres both in the view
 * at the largest uniform scale. persistPixels loads the pixels list of DrawingData records, which
 * animateReveal replays batch by batch into the layer through a Handler and renderResult composes
 * into a shareable bitmap. The volatile cancelled flag lets long loads stop early.
 */
package com.ixtafen.number.draw.modules.share.view;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.data.DataUtils;
import com.ixtafen.number.draw.data.DrawingData;
import com.ixtafen.number.draw.data.HistoryDataHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.mixcore.ColourBitmapUtils;
import com.ixtafen.number.draw.firebase.PixelBitmaps;
import com.ixtafen.number.draw.modules.createboard.CreateBoardStore;

import analytics2.BoardReader;
import analytics2.FilePaths;
import analytics2.UserDataReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaintingWall extends View {
    /**
     * Mask ids by adapter position; maskDrawableRes turns an id into the drawable to tile, with 0
     * and any unlisted value giving 0, meaning no overlay.
     */
    public static final short[] maskIndices = new short[]{
            0, 1, 2, 3, 4, 5, 6, 7, 8
    };
    /**
     * Blank-then-painted colour layer once an image is set; the reveal loop replaces it with a
     * fresh blank bitmap on each restart.
     */
    private volatile Bitmap sourceBitmap;
    /**
     * Grayscale image, drawn behind the colour layer only while showNormalImage is true.
     */
    private Bitmap scaledBitmap;
    /**
     * Mask tiled at view scale, or null when mask 0 is chosen.
     */
    private Bitmap overlayBitmap;
    /**
     * Only translates, centring the overlay, because tileMask already draws it at view scale.
     */
    private final Matrix drawMatrix = new Matrix();
    private Handler handler;
    private boolean animating = false;
    private boolean showNormalImage = true;
    private String path;
    /**
     * Raw list of DrawingData records, filled by persistPixels and read by the reveal loop and
     * renderResult.
     */
    private List pixels = new ArrayList<>();
    /**
     * Chooses both the loader in setImage and the branch taken in persistPixels.
     */
    private boolean fromCache = false;
    private final Paint bitmapPaint = new Paint();
    public short mask = 0;
    public volatile boolean cancelled = false;
    /**
     * Centres and scales the image-sized bitmaps into the view; rebuilt by updateFitMatrix.
     */
    private final Matrix fitMatrix;
    private final Paint backgroundPaint;
    private final Paint overlayPaint;

    public static int maskDrawableRes(short mask) {
        switch (mask) {
            default:
                return 0;
            case 1:
                return R.drawable.mask_circle;
            case 2:
                return R.drawable.mask_heart;
            case 3:
                return R.drawable.mask_triangle;
            case 4:
                return R.drawable.mask_diamond;
            case 5:
                return R.drawable.mask_pentagon;
            case 6:
                return R.drawable.mask_cross;
            case 7:
                return R.drawable.mask_square;
            case 8:
                return R.drawable.mask_star;
        }
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 16 dp gives (int) 44.5 = 44.
        return (int) (density * dp + 0.5f);
    }

    public PaintingWall(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintingWall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image-sized layers draw without filtering or anti-aliasing so each image pixel stays
        // a sharp block when enlarged; only overlayPaint smooths.
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setFilterBitmap(false);
        bitmapPaint.setAlpha(255);
        fitMatrix = new Matrix();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);
        backgroundPaint.setFilterBitmap(false);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setDither(true);
    }

    private Drawable loadDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * AT_MOST and EXACTLY both take the offered size; UNSPECIFIED falls back to the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int resolved;
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                resolved = size;
                break;
            default:
                resolved = defaultSize;
        }
        return resolved;
    }

    /**
     * Loads the image, converts it with toGrayScaled and returns false if that gives null; on
     * success scaledBitmap holds the grayscale image and sourceBitmap a blank bitmap of the same
     * size and config.
     */
    private boolean loadFirebaseImage() {
        sourceBitmap = PixelBitmaps.loadBitmapSafely(path);
        Bitmap scaled = ColourBitmapUtils.toGrayScaled(sourceBitmap, false, 0.382f);
        if ((sourceBitmap = scaled) == null) {
            return false;
        }
        scaledBitmap = scaled;
        sourceBitmap = Bitmap.createBitmap(this.scaledBitmap.getWidth(), this.scaledBitmap.getHeight(), this.scaledBitmap.getConfig());
        return true;
    }

    /**
     * Same steps as loadFirebaseImage, but reads the preview saved by CreateBoardStore.
     */
    private boolean loadCreateBoardImage() {
        sourceBitmap = CreateBoardStore.loadPreview(path);
        Bitmap scaled = ColourBitmapUtils.toGrayScaled(sourceBitmap, false, .382f);
        if ((sourceBitmap = scaled) == null) {
            return false;
        }
        scaledBitmap = scaled;
        sourceBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());
        return true;
    }

    // Tiles the mask drawable once per source pixel into the overlay bitmap
    private void tileMask(int resId) {
        Drawable drawable = loadDrawable(resId);
        float scaleW = (float) getWidth() / sourceBitmap.getWidth();
        float scaleH = (float) getHeight() / sourceBitmap.getHeight();
        // Example: a 600x600 view and a 60x40 image give scaleW 10 and scaleH 15, so scale is 10
        // and the image is centred 0 px across and 100 px down.
        float scale = Math.min(scaleW, scaleH);
        drawMatrix.reset();
        drawMatrix.postTranslate((getWidth() - sourceBitmap.getWidth() * scale) / 2.0f, (getHeight() - sourceBitmap.getHeight() * scale) / 2.0f);
        // Tile side is scale plus a small extra, truncated: scale 10 (not above 10) adds 0.68,
        // giving (int) 10.68 = 10 px, while scale 20 adds 1.8, giving 21 px.
        float ext = scale > 10 ? 1.8f : 0.68f;
        scaleW = scale + ext;
        drawable.setBounds(0, 0, (int) scaleW, (int) scaleW);
        drawable.setFilterBitmap(true);

        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }
        // The overlay is the scaled image size plus one pixel: 60x40 at scale 10 gives 601x401.
        overlayBitmap = Bitmap.createBitmap(
                (int) (sourceBitmap.getWidth() * scale + 1),
                (int) (sourceBitmap.getHeight() * scale + 1),
                Bitmap.Config.ARGB_4444
        );
        Canvas canvas = new Canvas(overlayBitmap);

        // One row of tiles is drawn once, a tile every scale pixels across, then copied down once
        // per image row, so a W x H image costs W + H draws instead of W * H; the row spans the
        // full view width.
        Bitmap rowBitmap = Bitmap.createBitmap(getWidth(), (int) scaleW, Bitmap.Config.ARGB_4444);
        Canvas rowCanvas = new Canvas(rowBitmap);
        for (int x = 0; x < sourceBitmap.getWidth(); x++) {
            rowCanvas.save();
            rowCanvas.translate(x * scale, 0);
            drawable.draw(rowCanvas);
            rowCanvas.restore();
        }
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            canvas.drawBitmap(rowBitmap, 0, y * scale, overlayPaint);
        }
        rowBitmap.recycle();
    }

    private void updateFitMatrix() {
        // Same scale and centring as tileMask; the pre-scale makes the image-sized bitmaps fill
        // that area, so 60x40 in 600x600 is drawn ten times larger at offset (0, 100).
        float scaleW = (float) getWidth() / sourceBitmap.getWidth();
        float scaleH = (float) getHeight() / sourceBitmap.getHeight();
        float scale = Math.min(scaleW, scaleH);
        fitMatrix.reset();
        fitMatrix.setTranslate((getWidth() - sourceBitmap.getWidth() * scale) / 2.0f, (getHeight() - sourceBitmap.getHeight() * scale) / 2.0f);
        fitMatrix.preScale(scale, scale);
    }

    /**
     * Returns false only when the cancelled flag stops the non-cache read; a missing colour file
     * counts as success with nothing loaded, and I/O errors propagate to the caller.
     */
    public boolean persistPixels() throws IOException {
        if (!fromCache) {
            String colourPath = FilePaths.userDataColourPath(path);
            final File colourFile = new File(colourPath);
            if (!colourFile.exists()) {
                return true;
            }
            UserDataReader reader = new UserDataReader(path, colourPath);
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            // Every cell starts with its own unique negative marker
            int[][] cells = new int[width][height];
            for (int y = 0, i = -1; y < width; y++) {
                for (int x = 0; x < height; x++) {
                    cells[y][x] = i;
                    i--;
                }
            }
            try {
                // readCells is called until it reports false, and the flag is checked between
                // calls so a back press ends the loop; the reader is closed even if reading
                // throws.
                while (reader.readCells(cells, pixels, width, height)) {
                    if (cancelled) {
                        break;
                    }
                }
            } finally {
                reader.close();
            }
            if (cancelled) {
                return false;
            }
            // Records are written to a ".lck" file beside the colour file, which takes the
            // original's name only after the original is deleted; a leftover ".lck" is removed
            // first.
            File source = new File(colourPath);
            File temp = new File(colourPath + ".lck");
            if (temp.exists()) {
                temp.delete();
            }
            DataUtils.WriteDrawingData writer = new DataUtils.WriteDrawingData(colourPath + ".lck");
            writer.write(pixels);
            writer.close();
            if (source.delete()) {
                temp.renameTo(source);
            }
        } else {
            pixels = new ArrayList<>();
            // The cached branch loads through a BoardReader whose cancellation follows this view's
            // flag, then takes the records from HistoryDataHelper.
            BoardReader reader = new BoardReader(path) {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }
            };
            reader.load();
            pixels = HistoryDataHelper.getDrawingData(path);
        }
        return true;
    }

    /**
     * Needs a successful setImage. Paints each record's colour onto a blank layer, composes white,
     * the grayscale image when shown, and that layer at image size, then scales so the shorter
     * side becomes 600 px before adding the overlay and the watermark.
     */
    public Bitmap renderResult(boolean watermark) {
        Bitmap pixelLayer = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), sourceBitmap.getConfig());
        for (int i = 0; i < pixels.size(); i++) {
            DrawingData record = (DrawingData) pixels.get(i);
            pixelLayer.setPixel(record.x, record.y, ColourBitmapMatrix.getHigh(record.data));
        }

        Bitmap finalImg = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(finalImg);
        canvas.drawColor(Color.WHITE);
        if (showNormalImage) {
            canvas.drawBitmap(scaledBitmap, 0, 0, null);
        }
        canvas.drawBitmap(pixelLayer, 0, 0, null);
        canvas.setBitmap(null);
        pixelLayer.recycle();

        // Example: a 60x40 image gives 600 / 40 = 15, so the result is 900x600; scaling without
        // filtering keeps the pixels blocky.
        float scale = 600.0f / ((sourceBitmap.getWidth() < sourceBitmap.getHeight()) ? sourceBitmap.getWidth() : sourceBitmap.getHeight());
        final Bitmap result = Bitmap.createScaledBitmap(finalImg, (int) (sourceBitmap.getWidth() * scale), (int) (sourceBitmap.getHeight() * scale), false);

        finalImg.recycle();
        System.gc();
        canvas = new Canvas(result);
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            Matrix maskMatrix = new Matrix();
            // The overlay was built at view scale, so it is rescaled to the result's width: a 601
            // px wide overlay on a 900 px result is drawn at about 1.50.
            float maskScale = result.getWidth() / (float) overlayBitmap.getWidth();
            maskMatrix.setScale(maskScale, maskScale);
            canvas.drawBitmap(overlayBitmap, maskMatrix, overlayPaint);
        }

        if (watermark) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.watermark);
            // The watermark box is 212 by 30 px, 20 px in from the right and bottom edges; on
            // 900x600 that is (668, 550) to (880, 580).
            Rect bound = new Rect(result.getWidth() - 232, result.getHeight() - 50, result.getWidth() - 20, result.getHeight() - 20);
            drawable.setBounds(bound);
            drawable.draw(canvas);
        }

        return result;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Picks the loader by source and returns its result; fromCache is recorded even when loading
     * fails. The fit matrix uses the current view size, and onLayout rebuilds it once the size is
     * known.
     */
    public boolean setImage(String path, boolean fromCreateCache) {
        this.path = path;
        boolean result = fromCreateCache ? loadCreateBoardImage() : loadFirebaseImage();
        if (result) {
            updateFitMatrix();
        }
        this.fromCache = fromCreateCache;
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Draws the grayscale background and painted layer through fitMatrix, then the overlay
        // through its centring-only matrix.
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled() && this.scaledBitmap != null) {
            if (showNormalImage) {
                canvas.drawBitmap(scaledBitmap, fitMatrix, backgroundPaint);
            }
            canvas.drawBitmap(this.sourceBitmap, fitMatrix, bitmapPaint);
        }
        if (this.overlayBitmap != null) {
            canvas.drawBitmap(this.overlayBitmap, this.drawMatrix, overlayPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips the matrix until an image has been set.
        if (sourceBitmap != null) {
            updateFitMatrix();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both axes default to 16 dp when unconstrained.
        int width = measureDimension(this.dpToPx(16.0F), widthMeasureSpec);
        int height = measureDimension(this.dpToPx(16.0F), heightMeasureSpec);
        // The measured result is always a square whose side is the smaller of the two resolved
        // sizes.
        if (width < height) {
            height = width;
        }
        this.setMeasuredDimension(height, height);
    }

    /**
     * Resumes the reveal loop where its callback left off and needs animateReveal to have created
     * the handler. Any pending batch message is dropped before one is sent at once, so only one
     * chain runs.
     */
    public void startAnimation() {
        if (this.animating) {
            return;
        }
        this.handler.obtainMessage(2);
        this.handler.removeMessages(1);
        this.animating = true;
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Replays pixels into sourceBitmap in batches every delayMillis, waits 3 s at the end, then
     * restarts from blank, repeating until stopAnimation. Each call builds a new Handler on the
     * calling thread's looper, so when already animating, the old handler's messages are cleared
     * first.
     */
    public void animateReveal(long delayMillis) {
        if (this.animating) {
            this.stopAnimation();
        }
        this.animating = true;
        // Batch size grows with the record count: 4000 records give round(5.0) = 5, then 6 per
        // tick, about 667 ticks; fewer than 400 records round to 0 and use 1.
        int size = Math.round((float) this.pixels.size() / 800.0F);
        if (size <= 0) {
            size = 1;
        } else {
            size++;
        }

        final int forwardSize = size;
        // Message 1 paints the next batch of pixels, message 2 restarts from a blank bitmap
        Handler.Callback callback = new Handler.Callback() {
            DrawingData pixelRecord;
            int index = 0;
            int baseHeight = sourceBitmap.getHeight();
            int baseWidth = sourceBitmap.getWidth();


            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case 1:
                        if (pixels != null && !pixels.isEmpty()) {
                            // Bounds are re-read on every tick because sourceBitmap is replaced on
                            // each restart.
                            baseHeight = sourceBitmap.getHeight();
                            baseWidth = sourceBitmap.getWidth();

                            int counter = 0;
                            while (index < pixels.size() && counter < forwardSize) {
                                pixelRecord = (DrawingData) pixels.get(index);
                                // Records outside the current layer are skipped, not drawn.
                                if (pixelRecord.x < baseWidth && pixelRecord.y < baseHeight) {
                                    sourceBitmap.setPixel(pixelRecord.x, pixelRecord.y, ColourBitmapMatrix.getHigh(pixelRecord.data));
                                }
                                counter++;
                                index++;
                            }
                            // If records remain, the next batch follows after delayMillis;
                            // otherwise index resets and a restart message follows after 3000 ms.
                            if (index < pixels.size()) {
                                handler.sendEmptyMessageDelayed(1, delayMillis);
                            } else {
                                index = 0;
                                handler.sendEmptyMessageDelayed(2, 3000L);
                            }
                            invalidate();
                            return true;
                        }
                        // With no records, the loop stops without rescheduling.
                        return false;
                    case 2:
                        // On restart, the painted layer is recycled and replaced with a blank one,
                        // and the first batch is sent at once.
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            sourceBitmap.recycle();
                        }

                        sourceBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());
                        handler.sendEmptyMessage(1);
                    default:
                        return false;
                }
            }
        };

        handler = new Handler(callback);
        handler.sendEmptyMessageDelayed(1, 50L);
    }

    public void setBackground(boolean showNormalImage) {
        this.showNormalImage = showNormalImage;
    }

    /**
     * Needs an image set and a laid-out view, since tileMask sizes its bitmaps from both; an
     * unchanged mask returns early so the tiling is not rebuilt.
     */
    public void setMask(short mask) {
        if (this.mask == mask) {
            return;
        }
        this.mask = mask;
        int res = maskDrawableRes(this.mask);
        if (res == 0) {
            overlayBitmap = null;
        } else {
            tileMask(res);
        }
        updateFitMatrix();
        invalidate();
    }

    /**
     * Drops both pending message kinds so that neither a batch nor a restart fires; the handler
     * must already exist.
     */
    public void stopAnimation() {
        this.handler.removeMessages(2);
        this.handler.removeMessages(1);
        this.animating = false;
    }
}
