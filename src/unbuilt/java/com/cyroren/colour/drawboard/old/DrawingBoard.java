/*
 * Draws a grid of coloured, numbered cells from a matrix of packed long values onto the surface,
 * and lets the user pan and pinch-zoom it. The colour and number of each cell are read through
 * ColourBitmapMatrix. Touches go to a GestureDetector, and also to a ScaleGestureDetector when two
 * or more pointers are down. Scrolling moves offsetX and offsetY, and pinching resizes every cell
 * around the grid's centre; each change repaints the whole surface at once through redraw. The
 * listeners share lastTapTime, which blocks scrolling, flinging and scaling for 200 ms after a
 * single tap.
 */
package com.cyroren.colour.drawboard.old;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.cyroren.colour.utils.ColourBitmapMatrix;

import me.lime.easyutilslibs.utils.ScreenUtils;

public class DrawingBoard extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Indexed as grid[row][column]; each value packs a cell's colour and number, and a decoded
     * colour of 0 leaves that cell unpainted.
     */
    private long[][] grid;
    private int rows, columns;
    private Paint fillPaint, strokePaint, textPaint;
    private Canvas cacheCanvas;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private ScaleGestureDetector scaleDetector;
    /**
     * Screen position in pixels of the top-left corner of cell (0,0); every cell is placed
     * relative to it.
     */
    private int offsetX, offsetY;
    private int gridSize;
    /**
     * defaultGridSize is the starting cell size (32dp), and twice it is the largest size a pinch
     * may reach.
     */
    private int minGridSize, defaultGridSize;
    private int gridLineColor;
    private int strokeWidth;
    private Rect textBounds;
    /**
     * Time of the last single tap; gestures that arrive within 200 ms of it are ignored or passed
     * through.
     */
    private long lastTapTime;

    public DrawingBoard(Context context) {
        this(context, null);
    }

    public DrawingBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = 2;
        gridLineColor = 0xff222222;
        defaultGridSize = ScreenUtils.dp2px(context, 32.0F);
        // Goes through setGridSize so the text size follows the cell size from the start.
        setGridSize(defaultGridSize);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(gridLineColor);
        textPaint.setColor(gridLineColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);

        gestureDetector = new GestureDetector(context, new GestureListener());
        scroller = new Scroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        cacheCanvas = null;
    }


    /**
     * Holds this view's monitor so two repaints never interleave; clears to white and then paints
     * every visible cell.
     */
    private void redraw() {
        synchronized (this) {
            Canvas canvas = getHolder().lockCanvas();
            canvas.drawColor(0xffffffff);
            drawGrid(canvas);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        long ts1 = System.currentTimeMillis();
        int x, y, cx, cy, color;
        textBounds = new Rect();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                color = ColourBitmapMatrix.getColor(grid[i][j]);
                if (color != 0) {
                    y = i * gridSize + offsetY;
                    x = j * gridSize + offsetX;

                    // Skips cells wholly outside the view, e.g. with gridSize 64 a cell at x = -70
                    // is skipped, while one at x = -60 still shows 4 px and is drawn.
                    if (x >= -gridSize && x <= getWidth() && y >= -gridSize && y <= getHeight()) {
                        fillPaint.setColor(color);
                        canvas.drawRect(x, y, x + gridSize, y + gridSize, fillPaint);
                        // The outline is drawn after the fill so the grid line stays on top of the
                        // colour.
                        canvas.drawRect(x, y, x + gridSize, y + gridSize, strokePaint);
                        String text = Integer.toString(ColourBitmapMatrix.getNumber(grid[i][j]));
                        textPaint.getTextBounds(text, 0, text.length(), textBounds);
                        // Align.CENTER centres the text horizontally; the baseline at y +
                        // (gridSize + textHeight) / 2 centres it vertically, e.g. cell 64, text
                        // height 22 gives baseline y + 43.
                        canvas.drawText(text, x + (gridSize >> 1), y + ((gridSize + textBounds.height()) >> 1), textPaint);
                    }
                }
            }
        }
        Log.d("DrawingBoard", "渲染耗时：" + (System.currentTimeMillis() - ts1));
    }

    private void setGridSize(int size) {
        gridSize = size;
        textPaint.setTextSize(gridSize >> 1);
    }

    /**
     * Keeps the grid's centre fixed: 10 columns at 40 px are 400 px wide; scale 1.1 gives 44 px
     * and 440 px, so dw = -20 and offsetX moves 20 px left, and the grid grows equally on both
     * sides.
     */
    private void setGridSizeScale(float scale) {
        float old_w = columns * gridSize;
        float old_h = rows * gridSize;
        // The new size is cut to a whole pixel, so small factors can leave gridSize unchanged.
        setGridSize((int) (gridSize * scale));
        float dw = (old_w - columns * gridSize) / 2;
        float dh = (old_h - rows * gridSize) / 2;
        offsetX += dw;
        offsetY += dh;
        cacheCanvas = null;
    }

    @Override
    public void computeScroll() {
        // Moves the View's own scroll position, which is separate from offsetX/offsetY used for
        // drawing.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        boolean res = gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            res = scaleDetector.onTouchEvent(event) || res;
        }
        // ACTION_DOWN is always reported as handled so the rest of the gesture arrives; moves
        // outside the tap window are handled, and other actions report the detectors' result.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (System.currentTimeMillis() - lastTapTime >= 200)
                    break;
                // shortly after a tap, moves fall through to the detectors' result
            default:
                handled = res;
                break;
        }

        // The non-short-circuit | makes sure super.onTouchEvent always runs.
        return super.onTouchEvent(event) | handled;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Clears the new surface to white; a failure to lock or draw is only logged.
        try {
            Canvas canvas = getHolder().lockCanvas();
            canvas.drawColor(0xffffffff);
            getHolder().unlockCanvasAndPost(canvas);
        } catch (Exception ex) {
            Log.e("DrawingBoard", "Canvas locking error!");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.gc();
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastTapTime = System.currentTimeMillis();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed outside the tap window but start no motion.
            return System.currentTimeMillis() - lastTapTime >= 200;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (System.currentTimeMillis() - lastTapTime < 200)
                return false;
            // distanceX is previous minus current position, so dragging right gives a negative
            // value and raises offsetX; the compound assignment cuts the result to an int.
            offsetX -= distanceX;
            offsetY -= distanceY;
            Log.d("DrawingBoard", "OnScroll->Draw");
            redraw();
            return true;
        }


    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (System.currentTimeMillis() - lastTapTime >= 200) {
                float factor = detector.getScaleFactor();
                float newSize = gridSize * factor;
                // Sizes below minGridSize or above twice the default are refused; returning false
                // makes the detector keep accumulating the factor.
                if (newSize < minGridSize || newSize > defaultGridSize * 2) {
                    return false;
                } else if ((int) newSize == gridSize) {
                    // The change is too small to alter the cell size, so the detector keeps
                    // accumulating the factor until it does.
                    return false;
                } else {
                    setGridSizeScale(factor);
                    redraw();
                }
                return true;
            }
            return false;
        }


    }
}
