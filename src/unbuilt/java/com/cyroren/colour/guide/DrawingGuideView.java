/*
 * Draws a square grid of cells and lets the user fill cells by tapping or dragging, pan it and
 * zoom it with two fingers. initBoard must run after the view has a size, because computeFit
 * derives the smallest cell size and the centered origin from getWidth and getHeight. onTouchEvent
 * feeds each event to the GestureDetector (scroll, long press) and, with several pointers, to
 * ScaleListener. These share and change originX, originY, cellSize and touchState, which drawGrid
 * reads after each invalidate. Each fill is first recorded in backStack, and on release the
 * listener gets 1 when more than four fills were recorded and 2 once horizontal panning passes 750
 * pixels.
 */
package com.cyroren.colour.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cyroren.colour.R;
import com.cyroren.colour.drawboard.BackStack;
import com.cyroren.colour.drawboard.DrawingState;
import com.cyroren.colour.drawboard.TwoFingerDetector;

import me.lime.easyutilslibs.util.ScreenUtils;

public class DrawingGuideView extends View {

    /**
     * Used for both rows and columns by initBoard, so the grid is square.
     */
    private static final int NUM_CELLS = 20;

    /**
     * When true, one-finger moves fill cells and onScroll pans only during two-finger gestures;
     * when false, moves pan and only a long-press drag fills.
     */
    private boolean strictDrag = true;
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint numberPaint;
    private Rect textBounds;


    /**
     * Values of touchState: ACTION_DOWN resets it to TOUCH_TAP, and ACTION_UP leaves it at
     * TOUCH_LONG_PRESS until the next down.
     */
    private static final int TOUCH_TAP = 0;
    private static final int TOUCH_SCROLL = 1;
    private static final int TOUCH_TWO_FINGER = 2;
    private static final int TOUCH_LONG_PRESS = 3;


    private int touchState;
    private float lastOffsetX;
    /**
     * Running total of horizontal origin movement in pixels, compared with 750 on release.
     */
    private float scrollDistance;
    /**
     * Cell size at which the whole grid just fits the view; the lower zoom bound.
     */
    private float minCellSize;

    /* Grid scaling */
    private TwoFingerDetector scaleDetector;
    private float maxGridSize;
    private float midGridSize;
    private float cellSize;

    /* Grid size relative variables */
    private float shrinkRange;
    /**
     * Offset of the origin from the fitted origin, captured when a shrink run starts.
     */
    private float offsetXRange;
    private float offsetYRange;
    private boolean anchorSet = false;

    /* Grid translation */
    private GestureDetector gestureDetector;
    private float originX;
    private float originY;
    /**
     * Origin of the fully fitted grid; both panning limits and shrinking lead back to it.
     */
    private float fitOriginX;
    private float fitOriginY;
    /**
     * Screen point kept fixed while zooming, x then y.
     */
    private float[] focusPoint;

    /* Grid number and size */
    private int rowCount;
    private int columnCount;
    private BackStack backStack;

    /* Grid content */
    private long[][] cells;
    private int[] colorPalette;
    private DrawingState board;

    /* Intermediate recyclable variables */
    private boolean locked;
    private boolean filled;
    private int cellColor;
    private long currentCell;
    private float cellX, cellY;

    /* Stroke width */
    private int borderWidth = 2;

    /* Disable clickable */
    private boolean touchEnabled = true;
    private String numberText;

    /* Time of last tap */
    private long lastTouchTime;
    /**
     * Row then column of the last drag-filled cell; both are Integer.MIN_VALUE right after a down,
     * meaning nothing was filled yet.
     */
    private int[] lastCell;

    /* Number drawn in each cell; 0 hides border and number */
    private int showBorder;


    private ActionListener listener;

    public interface ActionListener {
        void onAction(int trigger);
    }


    public DrawingGuideView(Context context) {
        this(context, null);
    }

    public DrawingGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint.setColor(Color.BLACK);
        fillPaint.setStyle(Paint.Style.FILL);
        focusPoint = new float[2];
        gestureDetector = new GestureDetector(context, new GestureListener());
        scaleDetector = new ScaleListener();
        lastCell = new int[2];
        numberPaint.setColor(Color.BLACK);
        backStack = new BackStack();

        // No-op listener so ACTION_UP can call it before initBoard supplies one.
        listener = x -> {
        };
    }

    /**
     * Calculate min / max size of the grid
     */
    private void computeFit() {
        // Takes the smaller of height per row and width per column so the grid fits both ways; an
        // 800x1000 view with 20 rows and columns gives 50 and 40, so 40.
        float xRatio = (float) getHeight() / rowCount;
        float yRatio = (float) getWidth() / columnCount;
        minCellSize = xRatio > yRatio ? yRatio : xRatio;
        maxGridSize = getContext().getResources().getDimensionPixelSize(R.dimen.max_grid_size);//把dp单位转换为像素单位

        setGridSize(minCellSize);
        midGridSize = maxGridSize / 2;

        // Centers the grid: in that example the width is filled exactly, so originX is 0 and
        // originY is (1000 - 800) / 2 = 100.
        originX = (getWidth() - cellSize * columnCount) / 2;
        originY = (getHeight() - cellSize * rowCount) / 2;
        fitOriginX = originX;
        fitOriginY = originY;
    }

    /**
     * Fill a cell according to the assigned row and column index
     * <p>
     * [row, col] < [rowCount, columnCount]
     *
     * @param row row index
     * @param col column index
     */
    private void fillCell(int row, int col) {
        // Negative indices from touches left of or above the grid pass this check; reading
        // cells[row][col] then throws the exception caught below, before anything is pushed.
        if (row < rowCount && col < columnCount) {
            try {
                // The cell's prior value is pushed before it changes.
                backStack.push(col, row, cells[row][col]);
                board.moveTo(row, col);
                board.setFilled(true).setColor(colorPalette[0]).setLocked(true);
                invalidate();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the visible part of the grid. Each cell is a long: the upper 32
     * bits hold the fill color, the bits 0xf0000000 of the lower half mark the
     * cell as filled and the bits 0x0f000000 hide its number.
     *
     * @param canvas Canvas for drawing grid
     */
    private void drawGrid(Canvas canvas) {
        textBounds = new Rect();
        // Visible columns i..k and rows j..l, widened by one cell and clamped to the grid; originX
        // -100 with cellSize 40 gives i = (int)(2.5 - 1) = 1.
        int i = (int) ((-originX / cellSize) - 1);
        int j = (int) ((-originY / cellSize) - 1);

        int k = (int) ((getWidth() - originX) / cellSize) + 1;
        int l = (int) ((getHeight() - originY) / cellSize) + 1;
        k = k > columnCount ? columnCount : k;
        l = l > rowCount ? rowCount : l;
        i = i < 0 ? 0 : i;
        j = j < 0 ? 0 : j;

        for (int y = j; y < l; ++y)
            for (int x = i; x < k; ++x) {
                currentCell = cells[y][x];
                // The upper 32 bits are used directly as the paint color.
                cellColor = (int) (currentCell >>> 32);
                cellY = y * cellSize + originY;
                cellX = x * cellSize + originX;
                // Set to 1 for every cell, so each visible cell gets a border and, unless locked,
                // the digit 1.
                showBorder = 1;
                locked = ((int) currentCell & 0x0f000000) != 0;
                filled = ((int) currentCell & 0xf0000000) != 0;

                if (filled) {
                    fillPaint.setColor(cellColor);
                    canvas.drawRect(cellX, cellY, cellX + cellSize, cellY + cellSize, fillPaint);
                }

                if (showBorder != 0) {
                    canvas.drawRect(cellX, cellY, cellX + cellSize, cellY + cellSize, borderPaint);
                    if (!locked) {
                        numberText = Integer.toString(showBorder);
                        numberPaint.getTextBounds(numberText, 0, numberText.length(),
                                textBounds);
                        // drawText places the baseline, so adding the text height and halving
                        // centers the digit vertically.
                        canvas.drawText(numberText, cellX + cellSize / 2, cellY
                                + (cellSize + textBounds.height()) / 2, numberPaint);
                    }
                }
            }
    }

    private boolean handleTap(MotionEvent event) {

        // The tap time lets onScroll, onScale and ACTION_MOVE ignore events for 200 ms after a
        // tap.
        lastTouchTime = System.currentTimeMillis();
        // floor instead of an int cast so points left of or above the origin give negative indices
        // rather than 0; -0.5 becomes -1, not 0.
        int x = (int) Math.floor((event.getX() - originX) / cellSize);
        int y = (int) Math.floor((event.getY() - originY) / cellSize);
        fillCell(y, x);

        return true;
    }

    /**
     * EXACTLY and AT_MOST both return the spec size; only UNSPECIFIED uses the default.
     */
    private int resolveLength(int defaultSize, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return specSize;
            case MeasureSpec.UNSPECIFIED:
            default:
                return defaultSize;
        }
    }

    public void initBoard(ActionListener newListener) {
        rowCount = NUM_CELLS;
        columnCount = NUM_CELLS;
        computeFit();
        cells = new long[rowCount][columnCount];
        colorPalette = new int[]{0xffc17cfd};
        board = new DrawingState(cells);
        // Zooms around the view center for the initial scale.
        focusPoint[0] = getWidth() >> 1;
        focusPoint[1] = getHeight() >> 1;
        // Scales from the fitted size to midGridSize, half of maxGridSize.
        setGridSizeScale(midGridSize / minCellSize);
        if (newListener == null) {
            listener = x -> {
            };
        } else {
            listener = newListener;
        }
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }


    /**
     * Measures a square view whose side follows the width spec, falling back
     * to 16dp when the width is unspecified.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int len = ScreenUtils.dp2px(getContext(), 16.0F);
        len = resolveLength(len, widthMeasureSpec);
        // The height spec is ignored, so the view is always square.
        setMeasuredDimension(len, len);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled)
            return false;

        boolean handled = false;
        int x, y;
        // The gesture detector sees every event first, so long press and scroll can update
        // touchState before the switch below.
        boolean flag = gestureDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            touchState = TOUCH_TWO_FINGER;
            // handled is set when either detector consumed the multi-pointer event.
            if (scaleDetector.onTouchEvent(event) || flag)
                handled = true;
            else
                flag = false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = TOUCH_TAP;
                lastCell[0] = Integer.MIN_VALUE;
                lastCell[1] = Integer.MIN_VALUE;
                // Emptied per gesture, so the release count and the two-finger rollback cover only
                // this gesture.
                backStack.getStacks().clear();
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (strictDrag) {
                    // When a second finger joins a strict drag, the recorded entries are passed
                    // with cells to backStack.backAllDemo and the stack is emptied.
                    if (touchState == TOUCH_TWO_FINGER) {
                        backStack.backAllDemo(cells);
                        backStack.getStacks().clear();
                    }
                }

                if (touchState == TOUCH_LONG_PRESS || (strictDrag && touchState != TOUCH_TWO_FINGER)) {
                    x = (int) Math.floor((event.getX() - originX) / cellSize);
                    y = (int) Math.floor((event.getY() - originY) / cellSize);
                    // Fills only on entering a new cell, so one cell is not pushed repeatedly
                    // while the finger stays in it.
                    if (lastCell[0] != y || lastCell[1] != x) {
                        fillCell(y, x);
                        lastCell[0] = y;
                        lastCell[1] = x;
                    }
                    handled = true;
                } else {
                    if (System.currentTimeMillis() - lastTouchTime >= 200)
                        handled = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never scrolled, scaled, long-pressed or drag-filled counts as
                // a tap.
                if (touchState == TOUCH_TAP && lastCell[0] == Integer.MIN_VALUE) {
                    flag = handleTap(event);
                }
                touchState = TOUCH_LONG_PRESS;
                // More than four fills in one gesture report action 1 and restart the pan tally
                // from the current origin.
                if (backStack.getStacks().size() > 4) {
                    listener.onAction(1);
                    lastOffsetX = originX;
                    scrollDistance = 0;
                }
                if (scrollDistance > 750){
                    listener.onAction(2);
                }
                break;
        }
        // Non-short-circuit OR so super.onTouchEvent runs for every event.
        return handled | flag | super.onTouchEvent(event);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only switches this view's touch handling; super.setClickable is not called.
        this.touchEnabled = clickable;
    }

    public void setGridSize(float size) {
        cellSize = size;
        // Numbers are half the cell height.
        numberPaint.setTextSize(cellSize / 2);
    }

    protected void setGridSizeScale(float scale) {
        float lastCellSize = cellSize;
        float lastModX = (focusPoint[0] - originX) / cellSize;
        float lastModY = (focusPoint[1] - originY) / cellSize;
        setGridSize(cellSize * scale);
        // Growing, or shrinking while the grid still covers the view, keeps the cell under
        // focusPoint fixed: focus x 400, originX 0, cellSize 40 gives lastModX 10, scale 1.5 gives
        // cellSize 60 and originX -200, and (400 + 200) / 60 is still 10.
        if (scale >= 1.0f || (cellSize * columnCount >= getWidth() && cellSize * rowCount >= getHeight())) {
            originX += (lastModX * (lastCellSize - cellSize));
            originY += (lastModY * (lastCellSize - cellSize));
            anchorSet = false;
        } else {
            // Otherwise the origin slides toward the fitted origin in step with the size lost,
            // reaching it as cellSize reaches minCellSize; the ranges are captured once per shrink
            // run.
            if (!anchorSet) {
                shrinkRange = lastCellSize - minCellSize;
                anchorSet = true;
                offsetXRange = originX - fitOriginX;
                offsetYRange = originY - fitOriginY;
            }
            // Within 0.4 pixels of the fitted size, snaps straight to the fitted state.
            if ((cellSize - minCellSize) < 0.4f) {
                originX = fitOriginX;
                originY = fitOriginY;
                cellSize = minCellSize;
            } else {
                // shrinkRange 20, offsetXRange -100 and 5 pixels lost move originX by (5 / 20) *
                // 100 = +25.
                originX -= (((lastCellSize - cellSize) / shrinkRange)) * offsetXRange;
                originY -= (((lastCellSize - cellSize) / shrinkRange)) * offsetYRange;
            }
        }
    }

    private class ScaleListener extends TwoFingerDetector {
        @Override
        public boolean onScale(TwoFingerDetector detector) {
            if (System.currentTimeMillis() - lastTouchTime >= 200) {
                float scale = detector.getScaleFactor();
                float nextSize = cellSize * scale;

                // A step that would leave the range minCellSize to maxGridSize is rejected whole,
                // not clamped.
                if (nextSize < minCellSize || nextSize > maxGridSize) {
                    return false;
                }

                focusPoint[0] = detector.getFocusX();
                focusPoint[1] = detector.getFocusY();
                setGridSizeScale(scale);
                invalidate();
                return true;
            }
            return false;
        }

    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            // A long press does not override a two-finger gesture.
            if (touchState != TOUCH_TWO_FINGER) {
                touchState = TOUCH_LONG_PRESS;
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean flag = false;
            if (System.currentTimeMillis() - lastTouchTime >= 200) {
                if (!(touchState == TOUCH_TWO_FINGER || !strictDrag)) {
                    return false;
                }
                if (touchState != TOUCH_TWO_FINGER) {
                    touchState = TOUCH_SCROLL;
                }
                float newX = originX - distanceX;
                float newY = originY - distanceY;
                boolean mFlagX = false;
                boolean mFlagY = false;
                // Each axis is checked separately: a move right that would push the left edge past
                // fitOriginX, or a move left that would pull the right edge inside the same
                // margin, is refused.
                if (!((fitOriginX <= newX && distanceX < 0)
                        || (getWidth() - fitOriginX >= cellSize * columnCount + newX && distanceX > 0))) {
                    originX = newX;
                    mFlagX = true;
                }
                if (!((fitOriginY <= newY && distanceY < 0)
                        || (getHeight() - fitOriginY >= cellSize * rowCount + newY && distanceY > 0))) {
                    originY = newY;
                    mFlagY = true;
                }
                if (mFlagX || mFlagY) {
                    // Only horizontal movement counts toward the 750-pixel threshold.
                    scrollDistance += Math.abs(originX - lastOffsetX);
                    lastOffsetX = originX;
                    invalidate();
                    flag = true;
                }
            }
            return flag;
        }
    }
}
