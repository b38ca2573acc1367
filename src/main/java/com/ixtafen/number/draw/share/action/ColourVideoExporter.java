/*
 * Replays a recorded colouring as an MP4 video made of 640x640 frames. startEncoding must run
 * first: it loads the base bitmap, loads the pixel records, picks how many records each frame
 * paints, computes the scale and centring matrix, and creates the encoder. renderFrames then runs
 * one of two passes, with or without a tiled drawable overlay. Each pass paints records into the
 * shared bitmap one batch per frame, holds the finished picture for 16 frames, appends one frame
 * per entry in PhotoFactory.emptyIds, and finishes the encoder. release recycles the bitmap
 * afterwards.
 */
package com.ixtafen.number.draw.share.action;

import com.ixtafen.number.draw.data.DrawingData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.mixcore.ColourBitmapUtils;
import com.ixtafen.number.draw.firebase.PixelBitmaps;
import com.ixtafen.number.draw.modules.createboard.CreateBoardStore;

import java.io.File;
import java.util.List;

import app.content.PhotoFactory;

import analytics2.FilePaths;

import com.ixtafen.number.draw.data.HistoryDataHelper;
import drawing.DrawingDataUtils;

import video.VideoEncoder;

public abstract class ColourVideoExporter {
    private Context context;
    private final Paint paint;
    private Matrix matrix;
    /**
     * Output pixels per source pixel. startEncoding replaces this default of 5 with the factor
     * that fits the larger side of the bitmap into 640.
     */
    private float scale = 5F;
    private Bitmap bitmap;
    /**
     * Raw list of DrawingData records, replayed in list order and cast one by one when painted.
     */
    List pixelList;
    private final String path;
    private VideoEncoder encoder;
    /**
     * Static, so shared by all instances. startEncoding assigns it on every export, using 4 for
     * recordings of 1000 records or fewer.
     */
    private static int PIXEL_PER_DELTA = 4;

    /**
     * Called with values from 0 to below 96 while records are painted, then with 98 and finally
     * 100.
     */
    public abstract void onProgress(int progress);

    public ColourVideoExporter(Context context, String path) {
        this.context = context;
        this.path = path;

        // With anti-aliasing and bitmap filtering off, each scaled-up source pixel is drawn as a
        // hard-edged square.
        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setFilterBitmap(false);
    }

    private Drawable loadDrawable(int id, Context context) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Builds an overlay the size of the scaled image with the drawable stamped once per source
     * pixel cell, so bitmap and scale must already be set by startEncoding.
     */
    private Bitmap createPatternBitmap(int resId, Context context, Paint paint) {

        // Subtracting 1e-5 and adding 1 before truncating rounds up fractional sizes without
        // growing exact ones: 32 * 20 = 640 gives 640, while 639.3 gives 640.
        Bitmap bmp = Bitmap.createBitmap((int) (bitmap.getWidth()*scale-1e-5f+1), (int) (bitmap.getHeight()*scale-1e-5f+1), Bitmap.Config.ARGB_4444);

        Drawable drawable = loadDrawable(resId, context);

        drawable.setBounds(0, 0,
                (int)(scale-1e-5f+1), (int)(scale-1e-5f+1));

        Canvas canvas = new Canvas(bmp);

        // Draws a single row of cells into a strip and then copies the strip once per row, so the
        // drawable is drawn width times instead of width times height.
        Bitmap temp = Bitmap.createBitmap(bmp.getWidth(), (int) (scale-1e-5f+1), Bitmap.Config.ARGB_4444);
        Canvas c =new Canvas(temp);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            c.save();
            c.translate(x*scale, 0);
            drawable.draw(c);
            c.restore();
        }
        for (int y = 0; y < bitmap.getHeight(); y++) {
            canvas.drawBitmap(temp, 0, y*scale, paint);
        }
        temp.recycle();

        return bmp;
    }

    /**
     * A resId of 0 means there is no overlay drawable.
     */
    public void renderFrames(int resId, Context context) {
        if (resId == 0) {
            renderPlain();
        } else {
            renderWithBackground(resId, context);
        }
    }

    public void renderWithBackground(int resId, Context context) {
        Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setDither(true);

        Bitmap pattern = createPatternBitmap(resId, context, paint);
        Matrix patternMatrix = new Matrix();
        // The pattern is already built at the scaled size, so it only needs the centring offset
        // that matrix also uses. For example, a 50x40 bitmap at scale 12.8 is 640x512, which gives
        // an offset of (0, 64).
        patternMatrix.postTranslate((640-bitmap.getWidth()*scale)/2, (640-bitmap.getHeight()*scale)/2);

        // Each frame paints PIXEL_PER_DELTA records. For example, 1003 records at 5 per frame give
        // 201 frames, the last painting the remaining 3 records.
        for (int y = 0; y * PIXEL_PER_DELTA < pixelList.size(); y++) {
            int base = y * PIXEL_PER_DELTA;
            for (int i = 0; i < PIXEL_PER_DELTA && base + i < pixelList.size(); i++) {
                DrawingData record = (DrawingData) pixelList.get(base + i);
                bitmap.setPixel(record.x, record.y, ColourBitmapMatrix.getHigh(record.data));
            }

            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.drawBitmap(pattern, patternMatrix, overlayPaint);
            encoder.endFrame(canvas);
            // Progress is taken from the batch start before it is shown. For example, base 500 of
            // 1000 records gives 48, so this pass never reports 96 itself.
            onProgress((int)(96 * ((float)base/pixelList.size())));
        }

        // At 18 frames per second, these 16 extra frames hold the finished picture for a little
        // under one second.
        for (int i = 0; i < 16; i++) {
            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.drawBitmap(pattern, patternMatrix, overlayPaint);
            encoder.endFrame(canvas);
        }

        onProgress(98);
        pattern.recycle();

        // Each drawable is drawn in a 400x400 box centred in the 640x640 frame, one frame per id,
        // on a white background.
        for (int i=0; i < PhotoFactory.emptyIds.length; i++) {
            int drawableId = PhotoFactory.emptyIds[i];
            Drawable drawable = ResourcesCompat.getDrawable(this.context.getResources(), drawableId, this.context.getTheme());
            drawable.setBounds(120, 120, 520, 520);
            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            drawable.draw(canvas);
            encoder.endFrame(canvas);
        }

        onProgress(100);
        // Called only after every frame, so the encoder cannot be reused for another pass.
        encoder.finish();
    }

    public void renderPlain() {
        Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        overlayPaint.setDither(true);

        // This pass matches renderWithBackground except that no pattern is drawn over the bitmap.
        for (int y = 0; y * PIXEL_PER_DELTA < pixelList.size(); y++) {
            int base = y * PIXEL_PER_DELTA;
            for (int i = 0; i < PIXEL_PER_DELTA && base + i < pixelList.size(); i++) {
                DrawingData record = (DrawingData) pixelList.get(base + i);
                bitmap.setPixel(record.x, record.y, ColourBitmapMatrix.getHigh(record.data));
            }

            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, matrix, paint);
            encoder.endFrame(canvas);
            onProgress((int)(96 * ((float)base/pixelList.size())));
        }

        for (int i = 0; i < 16; i++) {
            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, matrix, paint);
            encoder.endFrame(canvas);
        }

        onProgress(98);

        for (int i=0; i < PhotoFactory.emptyIds.length; i++) {
            int drawableId = PhotoFactory.emptyIds[i];
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, context.getTheme());
            drawable.setBounds(120, 120, 520, 520);
            Canvas canvas = encoder.beginFrame();
            //Drawing
            canvas.drawColor(Color.WHITE);
            drawable.draw(canvas);
            encoder.endFrame(canvas);
        }

        onProgress(100);
        encoder.finish();
    }

    /**
     * Must be called before renderFrames, which needs bitmap, pixelList, matrix and encoder.
     * Returns the path of the video file that the render pass will write.
     */
    public String startEncoding(File dir, boolean image, boolean fromBoard) {
        if (!fromBoard) {
            bitmap = PixelBitmaps.loadBitmapSafely(path);
        } else {
            bitmap = CreateBoardStore.loadPreview(path);
        }
        // When image is true, the video starts from the copy returned by
        // ColourBitmapUtils.toGrayScaled. Otherwise it starts from a new bitmap of the same size
        // and config, which starts with all pixels zero. In both cases the loaded source is
        // recycled once the copy exists.
        if (image) {
            Bitmap temp = ColourBitmapUtils.toGrayScaled(bitmap, true, 0.382f);
            bitmap.recycle();
            bitmap = temp;
        } else {
            Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            bitmap.recycle();
            bitmap = temp;
        }

        String coloredPath = FilePaths.userDataColourPath(path);
        if (!fromBoard) {
            pixelList = DrawingDataUtils.loadColoredData(path, coloredPath);
        } else {
            pixelList = HistoryDataHelper.getDrawingData(path);
        }

        // Above 1920 records the batch size is size / 25 / 16, truncated. For example, 4000
        // records give 10 per frame, which is about 400 frames. Recordings of 1001 to 1920 records
        // use 5, and smaller ones use 4.
        if (pixelList.size() > 60*32) {
            PIXEL_PER_DELTA = (int) ((pixelList.size() / 25f) / 16);
        } else if (pixelList.size() > 1000) {
            PIXEL_PER_DELTA = 5;
        } else {
            PIXEL_PER_DELTA = 4;
        }

        // The millisecond timestamp gives each export its own file name in dir.
        File file = new File(dir, "colour-" + System.currentTimeMillis() + ".mp4");

        // The smaller ratio keeps the whole image inside the frame. For example, a 50x40 bitmap
        // gets min(12.8, 16) = 12.8.
        scale = Math.min(640f / bitmap.getWidth(), 640f / bitmap.getHeight());

        // 640x640 frame size packed into a long (width << 32 | height)
        encoder = new VideoEncoder.Builder(2748779070080L, file.getAbsolutePath())
            .frameRate(18)
            .iFrameInterval(4)
            .build();

        // Scales first and then translates, so the offset is in frame pixels and centres the
        // shorter side.
        matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((640-bitmap.getWidth()*scale)/2, (640-bitmap.getHeight()*scale)/2);

        return file.getAbsolutePath();
    }

    /**
     * Any throwable is swallowed. If recycle throws, for example because no bitmap was ever
     * loaded, context is not cleared.
     */
    public void release() {
        try {
            bitmap.recycle();
            context = null;
        } catch (Throwable ignored) {
        }
    }

}
