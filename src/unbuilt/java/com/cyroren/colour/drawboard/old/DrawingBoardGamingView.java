/*
 * Shows a paint-by-number board: a grid of packed cell values, a pool of colours, a colour bitmap
 * with one pixel per cell, and a grey copy of it. Drags pan the board within margins, pinches zoom
 * around the focus, and a tap while fully zoomed out animates a zoom-in. Taps fill the cell with
 * the colour the CellListener picks: fully opaque when it matches the cell's number, translucent
 * when it does not, and marked unfilled when no colour is picked. Each change to offsets, size,
 * colours or the bitmap ends with lock.notify() to wake whatever waits on that monitor. Listener
 * callbacks and the zoom animation's updates are posted through the Handler created in
 * surfaceCreated.
 */
package com.cyroren.colour.drawboard.old;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.cyroren.colour.drawboard.DrawingState;
import com.cyroren.colour.utils.ColourBitmapMatrix;
import com.cyroren.colour.utils.ColourBitmapUtils;

public class DrawingBoardGamingView extends SurfaceView implements SurfaceHolder.Callback {
    private final static String TAG = "DrawingBoard";

    private Thread animThread;
    private Handler handler;
    private long[][] grid;
    /**
     * Pool index i is the correct colour for cells numbered i + 1.
     */
    private int[] colorPool;
    private float offsetX, offsetY;
    private float gridSize;
    private int rows, columns;
    private Paint fillPaint, strokePaint, textPaint, bitmapPaint;
    /**
     * One pixel per cell at (column, row): colorBitmap receives painted colours, and grayBitmap
     * supplies the colour of an unfilled tap.
     */
    private Bitmap colorBitmap, grayBitmap;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private ScaleGestureDetector scaleDetector;
    private float minGridSize, maxGridSize;
    private long lastTapTime;
    private int strokeWidth;
    /**
     * Alpha-only colour for text and grid lines, scaled by gridSize / maxGridSize so the lines
     * fade as the board zooms out.
     */
    private int currentColor;
    /**
     * Monitor for every notify in this class; it is created in surfaceCreated.
     */
    private Object lock;
    private boolean running;
    /**
     * zooming, zoomBase and dragXBase/dragYBase record where a zoom-out below view size started,
     * so that applyZoom can move the offsets step by step toward dragStartX/dragStartY.
     */
    private boolean zooming = false;
    /**
     * Margins that bound panning in onScroll, and the offsets the board settles at when zoomed
     * fully out.
     */
    private float dragStartX, dragStartY;
    private DrawingState drawingState;
    private float dragXBase, dragYBase;
    private float zoomBase;
    /**
     * Pinch focus in screen pixels, written by onScale just before applyZoom reads it.
     */
    private float[] focusPoint;
    /**
     * True between onScaleBegin and onScaleEnd; it blocks scrolling and cell taps, and onScale
     * acts only while it is set.
     */
    private boolean scaling = false;
    private String label;
    private SurfaceHolder holder;
    private CellListener cellListener;

    public DrawingBoardGamingView(Context context) {
        this(context, null);
    }

    public DrawingBoardGamingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingBoardGamingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(false);
        strokeWidth = 2;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(0xff000000);
        fillPaint.setStyle(Paint.Style.FILL);

        focusPoint = new float[2];

        gestureDetector = new GestureDetector(context, new GestureListener());
        scroller = new Scroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Until setOnDrawingBoardListener replaces it, taps always pick pool index 0 and the
        // callback does nothing.
        initDefaultListener();
    }

    private void initDefaultListener(){
        cellListener = new CellListener() {
            @Override
            public int pickColor(int[] colorPool) {
                return 0;
            }

            @Override
            public void onCellTapped(int x, int y, long v, String label) {

            }
        };
    }

    private void setGrayBitmap(Bitmap bitmap) {
        colorBitmap = bitmap;
        // Keeps the given bitmap for painting and a grey copy made by ColourBitmapUtils for
        // unfilled cells.
        grayBitmap = ColourBitmapUtils.toGray(bitmap);
    }

    public void setGridSize(float size) {
        gridSize = size;
        textPaint.setTextSize(gridSize / 2);
    }

    @Override
    public void computeScroll() {
        // Wakes the waiter on the monitor after each scroller step.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            synchronized (lock) {
                lock.notify();
            }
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
        // Same rule as the base board: DOWN is always handled, moves outside the tap window are
        // handled, and other actions take the detectors' result.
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
        return super.onTouchEvent(event) | handled;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        lock = new Object();
        // new Handler() binds to the Looper of the thread that delivers this callback, so posted
        // callbacks run there.
        handler = new Handler();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopAnimThread();
    }

    /**
     * Clears running before notifying, so a thread woken from wait sees the flag; interrupt ends a
     * sleep or wait, and its exceptions are logged.
     */
    private void stopAnimThread() {
        running = false;
        synchronized (lock) {
            lock.notify();
        }
        try {
            animThread.interrupt();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    public int[] getColorPool() {
        return colorPool;
    }

    public void setOnDrawingBoardListener(CellListener listener) {
        // A null listener is ignored and the current one stays.
        if (listener != null) this.cellListener = listener;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (System.currentTimeMillis() - lastTapTime < 200 || scaling)
                return false;
            float tOffsetX = offsetX - distanceX, tOffsetY = offsetY - distanceY;
            boolean invalid = false;
            // Each axis is checked on its own, so a diagonal drag can still slide along one edge.
            // With width 1000, dragStartX 100, 20 columns of 50 px and scroller x 0, tOffsetX 50
            // passes (50 < 100, 1050 > 900), but tOffsetX 150 fails.
            if (dragStartX > scroller.getFinalX() + tOffsetX && getWidth() - dragStartX < scroller.getFinalX() + tOffsetX + gridSize * columns) {
                invalid = true;
                offsetX = tOffsetX;
            }
            if (dragStartY > scroller.getFinalY() + tOffsetY && getHeight() - dragStartY < scroller.getFinalY() + tOffsetY + gridSize * rows) {
                invalid = true;
                offsetY = tOffsetY;
            }
            if (invalid) {
                synchronized (lock) {
                    lock.notify();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean handled = false;
            lastTapTime = System.currentTimeMillis();

            // When fully zoomed out, a tap starts a thread that grows the cells by step every 40
            // ms. With min 20 and max 60, step is 4, and ten posts take the size to 60.
            if (minGridSize == gridSize && maxGridSize > minGridSize) {
                (new Thread(new Runnable() {
                    private float step = (float) (maxGridSize - minGridSize) / 10;

                    @Override
                    public void run() {
                        float size = gridSize;
                        do {
                            size += step;
                            handler.post(() -> {
                                // Moving left and up by half the growth of the grid keeps its
                                // centre in place while the cells grow.
                                offsetX -= step * columns / 2;
                                offsetY -= step * rows / 2;
                                setGridSize(gridSize + step);
                                // The ratio sets the alpha byte, e.g. half of maxGridSize gives
                                // (int)(0.5 * 255) = 127, that is 0x7F000000.
                                currentColor = (int) ((gridSize / maxGridSize) * 0xFF) << 24;
                                textPaint.setColor(currentColor);
                                strokePaint.setColor(currentColor);
                                synchronized (lock) {
                                    lock.notify();
                                }
                            });
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        } while (size <= maxGridSize - step);
                    }
                })).start();
            }

            if (!scaling) {
                int x, y;
                // Floor maps a tap to a column: with offsetX -30 and gridSize 40, x = 95 gives
                // floor(125 / 40) = 3; a tap left of the grid gives a negative column.
                x = (int) Math.floor((e.getX() - offsetX) / gridSize);
                y = (int) Math.floor((e.getY() - offsetY) / gridSize);
                try {
                    drawingState.setPosition(y, x);
                    int index = cellListener.pickColor(colorPool);
                    // A negative pool index means no colour was picked; the cell is marked
                    // unfilled and takes its grey pixel.
                    if (index < 0) {
                        int color = grayBitmap.getPixel(x, y);
                        drawingState.setFilled(false)
                                .setCorrect(false)
                                .setColor(color);
                        handler.post(() -> cellListener.onCellTapped(x, y, grid[y][x], label));
                    } else {
                        drawingState.setFilled(true);
                        // The pick is correct when index + 1 equals the cell's number, so pool
                        // index 0 matches number 1.
                        if (index + 1 == ColourBitmapMatrix.getNumber(grid[y][x])) {
                            drawingState.setCorrect(true)
                                    .setColor(colorPool[index]);
                            colorBitmap.setPixel(x, y, colorPool[index]);
                        } else {
                            // A wrong pick keeps its RGB but gets alpha 0x8F, e.g. 0xFF3366CC
                            // becomes 0x8F3366CC.
                            int color = colorPool[index] & 0x00FFFFFF | 0x8F000000;
                            drawingState.setCorrect(false)
                                    .setColor(color);
                            colorBitmap.setPixel(x, y, color);
                        }
                        handler.post(() -> cellListener.onCellTapped(x, y, grid[y][x], label));
                    }
                    synchronized (lock) {
                        lock.notify();
                    }

                } catch (IndexOutOfBoundsException | IllegalArgumentException ex) {
                    // An out-of-range index into grid or colorPool, or a point outside the bitmap,
                    // ends the tap here, with only a log entry.
                    Log.e("DrawingBoard", "不属于管辖范围，不管它");
                }
                handled = super.onSingleTapUp(e);
            }
            return handled;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Stopping an unfinished scroller lets a new touch start from where the board is now.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            return super.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Zooming in, or out while the grid still covers the view, keeps the focus fixed. With
         * focus 500, offsetX 100 and size 40, fcx is 10; factor 1.1 gives 44, so offsetX becomes
         * 100 + 10 × (−4) = 60, and cell 10 stays at 500.
         */
        private void applyZoom(float factor) {
            float old_size = gridSize;
            float fcx = (focusPoint[0] - offsetX) / gridSize;
            float fcy = (focusPoint[1] - offsetY) / gridSize;
            setGridSize(gridSize * factor);
            if (factor < 1 && (gridSize * columns < getWidth() || gridSize * rows < getHeight())) {
                if (!zooming) {
                    // Saves how far the size can still shrink and the offset's distance from the
                    // drag start, so each step covers the same share of both.
                    zoomBase = old_size - minGridSize;
                    zooming = true;
                    dragXBase = offsetX - dragStartX;
                    dragYBase = offsetY - dragStartY;
                }
                // Within 0.4 px of the minimum, the size and offsets snap to their final values.
                if (gridSize - minGridSize < 0.4f) {
                    offsetX = dragStartX;
                    offsetY = dragStartY;
                    gridSize = minGridSize;
                } else {
                    offsetX -= (old_size - gridSize) / zoomBase * dragXBase;
                    offsetY -= (old_size - gridSize) / zoomBase * dragYBase;
                }
            } else {
                offsetX += fcx * (old_size - gridSize);
                offsetY += fcy * (old_size - gridSize);
                zooming = false;
            }
            currentColor = (int) ((gridSize / maxGridSize) * 0xFF) << 24;
            textPaint.setColor(currentColor);
            strokePaint.setColor(currentColor);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Acts only during a pinch and outside the tap window.
            if (System.currentTimeMillis() - lastTapTime < 200 || !scaling)
                return false;
            float factor = detector.getScaleFactor();
            float newSize = gridSize * factor;
            // Returning false keeps the detector's previous span, so the factor builds up until a
            // step falls within range.
            if (newSize < minGridSize || newSize > maxGridSize) {
                return false;
            } else {
                focusPoint[0] = detector.getFocusX();
                focusPoint[1] = detector.getFocusY();
                applyZoom(factor);
                return true;
            }
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = true;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
            super.onScaleEnd(detector);
        }
    }

    /**
     * pickColor returns the pool index for a tap, or a negative value for none; onCellTapped
     * receives column x, row y, the raw cell value and the label, on the handler's thread.
     */
    public interface CellListener {
        int pickColor(int[] colorPool);

        void onCellTapped(int x, int y, long v, String label);
    }

}
