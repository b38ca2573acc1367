/*
 * Square view that replays a recorded colouring onto a photo, optionally framed by a patterned
 * shape mask, and can export the result as an image. loadPicture loads the source image into
 * photoBitmap and a blank bitmap of the same size into paintedBitmap, then fits both to the view
 * with photoMatrix; saveProgress fills the drawings list of pixel colours. replay, startPainting
 * and pausePainting drive a Handler that copies those pixels into paintedBitmap a batch at a time
 * and redraws, restarting after each pass. setMask builds a mask bitmap at view scale that is
 * drawn on top, and exportBitmap renders the drawings, photo, mask and optional watermark into a
 * new bitmap.
 */
package com.cyroren.colour.modules.share.view;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;

import com.creative.sandbox.number.drawning.coloring.R;
import com.cyroren.colour.data.DataUtils;
import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.data.create.HistoryDataHelper;
import com.cyroren.colour.firebase.FirebaseBitmapLoader;
import com.cyroren.colour.modules.createboard.BoardBitmapLoader;
import com.cyroren.colour.utils.ColourBitmapMatrix;
import com.cyroren.colour.utils.ColourBitmapUtils;
import com.cyroren.colour.utils.CancellableTask;
import com.cyroren.colour.utils.DrawingPaths;
import com.cyroren.colour.utils.DrawingRecorder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.solvino.common.utils.SizeUtils;

public class PaintingWall extends View {
    /**
     * Mask type for each MaskAdapter position; getMaskResource maps each type to a shape.
     */
    public final static short[] maskIndexes = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    @DrawableRes
    public static int getMaskResource(short maskType) {
        switch (maskType) {
            case 1:
                return R.drawable.mask_circle;
            case 2:
                return R.drawable.mask_hexagon;
            case 3:
                return R.drawable.mask_triangle;
            case 4:
                return R.drawable.mask_heart;
            case 5:
                return R.drawable.mask_pentagon;
            case 6:
                return R.drawable.mask_diamond;
            case 7:
                return R.drawable.mask_ring;
            case 8:
                return R.drawable.mask_star;
        }
        return 0;
    }

    @SuppressLint("RestrictedApi")
    private Drawable getMaskDrawable(@DrawableRes int resId) {
        // Before API 21 the drawable is fetched through the AppCompat drawable manager instead of
        // ContextCompat.
        if (Build.VERSION.SDK_INT >= 21)
            return ContextCompat.getDrawable(getContext(), resId);
        else
            return AppCompatDrawableManager.get().getDrawable(getContext(), resId);
    }

    private Bitmap photoBitmap;
    /**
     * Replaced by the load methods and by the replay handler's reset step, and read by onDraw.
     */
    private volatile Bitmap paintedBitmap;
    private Bitmap maskBitmap;

    private String filePath;

    public short mask = 0;

    /**
     * Polled by saveProgress between records and reported by the task started for board histories,
     * so setting it to true stops a load early.
     */
    public volatile boolean cancelled = false;

    private final Paint photoPaint;
    private final Matrix photoMatrix;

    private final Matrix maskMatrix = new Matrix();

    private Handler handler;
    private boolean painting = false;
    private boolean showBackground = true;
    /**
     * Pixel colour records in replay order; saveProgress fills the list, and replay and
     * exportBitmap consume it.
     */
    private List<DrawingData> drawings = new ArrayList<>();
    /**
     * True when the picture came from the board loader; it decides which branch saveProgress
     * takes.
     */
    private boolean fromFile = false;

    private final Paint backgroundPaint;

    private final Paint maskPaint;

    public PaintingWall(Context context) {
        this(context, null);
    }

    public PaintingWall(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintingWall(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        photoPaint = new Paint();
        // Filtering is off, so scaled-up pixels stay hard-edged blocks.
        photoPaint.setAntiAlias(false);
        photoPaint.setFilterBitmap(false);
        photoPaint.setAlpha(255);

        photoMatrix = new Matrix();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(false);
        backgroundPaint.setFilterBitmap(false);

        // The mask is smoothed, unlike the two pixel layers.
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setDither(true);
    }

    private int measureSize(int def, int measureSpec) {
        // AT_MOST and EXACTLY both take the offered size; UNSPECIFIED falls back to def.
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(measureSpec);
        }
        return def;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Both layers share photoMatrix, so painted pixels line up with the photo; until a picture
        // is loaded only the mask can be drawn.
        if (paintedBitmap != null && !paintedBitmap.isRecycled() && photoBitmap != null) {
            if (showBackground) {
                canvas.drawBitmap(photoBitmap, photoMatrix, backgroundPaint);
            }
            canvas.drawBitmap(paintedBitmap, photoMatrix, photoPaint);
        }
        if (maskBitmap != null) {
            // maskMatrix only translates, because the mask bitmap is already built at view scale.
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        canvas.restore();
    }

    private boolean loadPhotoFromFirebase() {
        paintedBitmap = FirebaseBitmapLoader.loadBitmap(filePath);
        paintedBitmap = ColourBitmapUtils.prepareBitmap(paintedBitmap, false, 0.382f);
        if (paintedBitmap == null) {
            // Logs an analytics event on failure; loadPicture then skips updateMatrix.
            MobclickAgent.onEvent(getContext(), "photo_open_e_f_wall");
            return false;
        }
        // The decoded image becomes photoBitmap, and paintedBitmap becomes an empty bitmap of the
        // same size and config, which replay fills in.
        photoBitmap = paintedBitmap;
        paintedBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), paintedBitmap.getConfig());
        return true;
    }

    private boolean loadPhotoFromBoard() {
        paintedBitmap = BoardBitmapLoader.loadBitmap(filePath);
        paintedBitmap = ColourBitmapUtils.prepareBitmap(paintedBitmap, false, 0.382f);
        if (paintedBitmap == null) {
            MobclickAgent.onEvent(getContext(), "photo_open_e_f_wall");
            return false;
        }
        photoBitmap = paintedBitmap;
        paintedBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), paintedBitmap.getConfig());
        return true;
    }

    private void drawMask(@DrawableRes int resId) {
        Drawable drawable = getMaskDrawable(resId);
        // Uses the same fit-to-view scale as updateMatrix, so each image pixel becomes one mask
        // cell of that size.
        float vscale = getWidth() / (float) paintedBitmap.getWidth();
        float hscale = getHeight() / (float) paintedBitmap.getHeight();
        float scale = Math.min(hscale, vscale);

        maskMatrix.reset();
        maskMatrix.postTranslate((getWidth() - paintedBitmap.getWidth() * scale) / 2f, (getHeight() - paintedBitmap.getHeight() * scale) / 2f);

        // The cell size is the scale plus a small overlap, truncated: scale 6 gives (int) 6.68 =
        // 6, and scale 12 gives (int) 13.8 = 13.
        int size = (int) ((scale > 10f ? 1.8f : 0.68f) + scale);
        drawable.setBounds(0, 0, size, size);
        drawable.setFilterBitmap(true);

        if (maskBitmap != null && !maskBitmap.isRecycled())
            maskBitmap.recycle();
        // Sized to the fitted image plus one pixel; ARGB_4444 uses half the memory of ARGB_8888.
        maskBitmap = Bitmap.createBitmap((int) (paintedBitmap.getWidth() * scale + 1), (int) (paintedBitmap.getHeight() * scale + 1), Bitmap.Config.ARGB_4444);
        Canvas bc = new Canvas(maskBitmap);

        // Render one row of mask cells, then stamp that row for every pixel row.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Draws one cell per image column at x = in * scale: for a 100-pixel-wide image at scale
        // 6, the cells start at 0, 6, up to 594.
        for (int in = 0; in < paintedBitmap.getWidth(); in++) {
            canvas.save();
            canvas.translate(in * scale, 0);
            drawable.draw(canvas);
            canvas.restore();
        }
        // Each image row reuses the strip at y = in * scale, so the drawable is drawn width times
        // rather than width times height.
        for (int in = 0; in < paintedBitmap.getHeight(); in++) {
            bc.drawBitmap(bitmap, 0, in * scale, maskPaint);
        }
        bitmap.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits the photo whenever the view is laid out; this is skipped until a picture is
        // loaded.
        if (paintedBitmap != null)
            updateMatrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defSize = SizeUtils.dpToPx(16f);
        int width = measureSize(defSize, widthMeasureSpec);
        int height = measureSize(defSize, heightMeasureSpec);
        // Forces a square on the smaller side: an offer of 1080 by 1500 gives 1080 by 1080.
        int size = width < height ? width : height;
        setMeasuredDimension(size, size);
    }

    private void updateMatrix() {
        // Fit-centre, where the smaller ratio wins. A 100x50 image in a 600x600 view gives ratios
        // 6 and 12, so the scale is 6, the scaled size is 600x300 and the offset is (0, 150).
        float vscale = getWidth() / (float) paintedBitmap.getWidth();
        float hscale = getHeight() / (float) paintedBitmap.getHeight();
        float scale = Math.min(hscale, vscale);

        photoMatrix.reset();
        photoMatrix.setTranslate((getWidth() - paintedBitmap.getWidth() * scale) / 2f, (getHeight() - paintedBitmap.getHeight() * scale) / 2f);
        // preScale applies the scale before the translation, so the offset stays in view pixels.
        photoMatrix.preScale(scale, scale);
    }

    public boolean isPainting() {
        return painting;
    }

    public boolean loadPicture(String filePath, boolean isActivityLike) {
        this.filePath = filePath;
        boolean result;
        // isActivityLike selects the board loader and otherwise the Firebase loader; the same flag
        // later picks the branch in saveProgress.
        if (isActivityLike)
            result = loadPhotoFromBoard();
        else
            result = loadPhotoFromFirebase();
        if (result)
            updateMatrix();
        fromFile = isActivityLike;
        return result;
    }

    public boolean saveProgress() throws IOException {
        if (!fromFile) {
            // Progress is read from the recording file that DrawingPaths derives from filePath;
            // when there is no such file there is nothing to load, and the call counts as success.
            final String pathFile = DrawingPaths.getPath(filePath);
            File file = new File(pathFile);
            if (!file.exists())
                return true;
            DrawingRecorder record = new DrawingRecorder(filePath, pathFile);

            int width = paintedBitmap.getWidth();
            int height = paintedBitmap.getHeight();

            // Indexed [x][y] and sized to the painted bitmap. The loop below numbers pixels column
            // by column: with a height of 3, column 0 holds -1, -2, -3 and column 1 starts at -4.
            final int[][] paints = new int[width][height];

            // Every pixel gets its own negative id.
            for (int i = 0, value = -1; i < width; i++)
                for (int j = 0; j < height; j++)
                    paints[i][j] = value--;

            // readNext is called until it returns false, and cancelled is checked after each
            // record; the recorder is closed even on cancellation or an exception.
            try {
                while (record.readNext(paints, drawings, width, height)) {
                    if (this.cancelled)
                        return false;
                }
            } finally {
                record.close();
            }
            // A cancellation set after the last record still stops the write.
            if (this.cancelled)
                return false;

            // Write to a lock file first, then swap it in for the original.
            file = new File(pathFile);
            File fileLock = new File(pathFile + ".lck");
            // Any leftover lock file is removed before writing.
            if (fileLock.exists())
                fileLock.delete();
            DataUtils.WriteDrawingData writeData = new DataUtils.WriteDrawingData(pathFile + ".lck");
            writeData.write(drawings);

            // The rename runs only when the old file was deleted; otherwise the original stays in
            // place and the new data remains in the .lck file.
            if (file.delete())
                fileLock.renameTo(file);

        } else {
            drawings = new ArrayList<>();
            // Starts a CancellableTask for the path that reports this view's cancelled flag, then
            // takes the drawings from HistoryDataHelper.
            new CancellableTask(filePath) {
                @Override
                public boolean isCancelled() {
                    return cancelled;
                }
            }.execute();
            drawings = HistoryDataHelper.getDrawingData(filePath);
        }
        return true;
    }

    public Bitmap exportBitmap(boolean isThumb) {
        // First pass: only the recorded pixels, on a new bitmap the size of the photo.
        Bitmap bitmapImg = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), paintedBitmap.getConfig());
        int size = drawings.size();
        for (int i = 0; i < size; i++) {
            DrawingData data = drawings.get(i);
            bitmapImg.setPixel(data.x, data.y, ColourBitmapMatrix.toColor(data.data));
        }

        Bitmap bitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), paintedBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        // The white base makes areas left empty by both layers export as white.
        canvas.drawColor(Color.WHITE);
        if (showBackground)
            canvas.drawBitmap(photoBitmap, 0, 0, null);
        canvas.drawBitmap(bitmapImg, 0, 0, null);
        canvas.setBitmap(null);
        bitmapImg.recycle();

        // Scales so the shorter side becomes 600 px: a 100x150 image gives scale 6 and a 600x900
        // result, unfiltered so the pixels stay square.
        float scale = 600f / (paintedBitmap.getWidth() < paintedBitmap.getHeight() ? paintedBitmap.getWidth() : paintedBitmap.getHeight());
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (paintedBitmap.getWidth() * scale), (int) (paintedBitmap.getHeight() * scale), false);
        bitmap.recycle();
        bitmap = scaleBitmap;

        System.gc();

        canvas = new Canvas(bitmap);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            // The mask was built at view scale; s rescales it to the export width.
            float s = bitmap.getWidth() / (float) maskBitmap.getWidth();
            matrix.setScale(s, s);
            canvas.drawBitmap(maskBitmap, matrix, maskPaint);
        }

        final int WATERMARK_PADDING = 20;
        final int WATERMARK_WIDTH = 212;
        final int WATERMARK_HEIGHT = 30;

        if (isThumb) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.share_watermark);
            // Places a 212x30 watermark 20 px from the bottom-right corner; only thumbnails get
            // it.
            drawable.setBounds(bitmap.getWidth() - WATERMARK_WIDTH - WATERMARK_PADDING, bitmap.getHeight() - WATERMARK_HEIGHT - WATERMARK_PADDING, bitmap.getWidth() - WATERMARK_PADDING, bitmap.getHeight() - WATERMARK_PADDING);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public void startPainting() {
        // Does nothing while painting is already running; it needs the handler that replay
        // creates.
        if (painting)
            return;
        handler.obtainMessage(2);
        // Clears any pending step so that only one chain of steps runs, then resumes from where
        // the last step stopped.
        handler.removeMessages(1);
        painting = true;
        handler.sendEmptyMessage(1);
    }

    public void pausePainting() {
        // Removing both message types stops the chain; the handler's position in drawings is kept
        // for startPainting.
        handler.removeMessages(2);
        handler.removeMessages(1);
        painting = false;
    }

    public void replay(final long delayMilliseconds) {
        if (painting)
            pausePainting();
        painting = true;
        // Pixels painted per step, so long histories still replay quickly.
        float m = drawings.size() / 800f;
        // Example: 4000 drawings give m = 5 and so 6 pixels per step, while fewer than 400 round
        // to 0 and give 1.
        final int offsetN = Math.round(m) <= 0 ? 1 : Math.round(m) + 1;
        // The handler is created on the calling thread's looper, so every step runs on that
        // thread; the callback keeps the replay position in loopNumber.
        handler = new Handler(new Handler.Callback() {

            DrawingData current;
            int loopNumber = 0;

            int i = 0;
            int j = paintedBitmap.getHeight();
            int j_width = paintedBitmap.getWidth();

            @Override
            public boolean handleMessage(@NonNull Message msg) {
                int what = msg.what;
                switch (what) {
                    case 1:
                        if (drawings == null || drawings.isEmpty())
                            return false;
                        i = loopNumber;
                        j = paintedBitmap.getHeight();
                        j_width = paintedBitmap.getWidth();
                        // Writes at most offsetN records, starting from loopNumber, and skips any
                        // whose x or y lies beyond the bitmap.
                        for (int n = 0; i < drawings.size() && n < offsetN; n++, i++) {
                            current = drawings.get(i);
                            if (current.x < j_width && current.y < j)
                                paintedBitmap.setPixel(current.x, current.y, ColourBitmapMatrix.toColor(current.data));
                        }
                        loopNumber = i;
                        // If records remain, the next step is scheduled after delayMilliseconds.
                        if (loopNumber < drawings.size())
                            handler.sendEmptyMessageDelayed(1, delayMilliseconds);
                        else {
                            // Finished: restart from a blank bitmap after a pause.
                            loopNumber = 0;
                            handler.sendEmptyMessageDelayed(2, 3000);
                        }
                        invalidate();
                        return true;
                    case 2:
                        // Message 2 replaces the painted bitmap with a blank one that matches the
                        // photo, then starts playback again from record 0.
                        if (paintedBitmap != null && !paintedBitmap.isRecycled())
                            paintedBitmap.recycle();
                        paintedBitmap = Bitmap.createBitmap(photoBitmap.getWidth(), photoBitmap.getHeight(), photoBitmap.getConfig());
                        handler.sendEmptyMessage(1);
                        return false;
                    default:
                        return false;
                }
            }
        });
        // The first step runs after 50 ms.
        handler.sendEmptyMessageDelayed(1, 50);
    }

    public void setBackground(boolean show) {
        // Takes effect on the next draw or export, because there is no invalidate here.
        showBackground = show;
    }

    public void setMask(short maskType) {
        // The same type again skips the rebuild.
        if (mask == maskType)
            return;
        mask = maskType;
        int resId = getMaskResource(maskType);
        // Type 0, or any unknown type, removes the mask.
        if (resId == 0)
            maskBitmap = null;
        else
            drawMask(resId);
        // drawMask and updateMatrix both read paintedBitmap and the view size, so a picture must
        // be loaded and the view laid out before this call.
        updateMatrix();
        invalidate();
    }
}
