/*
 * Edits a pixel grid held in a 384-square backing store of fill flags, per-edge line flags and an
 * ARGB bitmap. A rows×columns window of it, placed at rowOffset/columnOffset, is shown, panned and
 * zoomed. onTouchEvent sends input to adjust mode (moving and resizing that window), to
 * pick-colour mode, or to the normal tap, long-press, drag, bucket and pinch handling. Every
 * painting change goes through fillPiece, which keeps the flags and both bitmaps in step and
 * records old colours for undo. Finished gestures enter a 20-entry undo queue whose overflow folds
 * into orderList. initBySize or initByData must build the model before drawing, and initBaseSize
 * needs the measured view size.
 */
package ixtafen.com.create.board.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import ixtafen.com.create.board.bean.ColorPos;
import ixtafen.com.create.board.bean.Data;
import ixtafen.com.create.board.bean.Seed;
import ixtafen.com.create.board.bean.SizeChangeData;
import ixtafen.com.create.board.bean.UndoRedoBean;
import ixtafen.com.create.board.listener.CreateBoardListener;
import android.animation.AnimatorListenerAdapter;
import ixtafen.com.create.board.util.ColorPickerUtil;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Two coordinate conventions coexist. Outside adjust mode, actualOffsetX/Y is the screen position
 * of the window's top-left cell, which is visibleBitmap's origin. In adjust mode it is the screen
 * position of array cell (0, 0), so that fillBitmap can be drawn whole. The end handler in
 * adjustAnimator switches between them.
 */
public class CreateBoardView extends View {

    private static final String TAG = "CreateBoardView";

    /**
     * Duration in milliseconds of moveAnimator, adjustAnimator and adjustRightPos;
     * adjustTouchEvent also waits FillTime + 200 ms before re-fitting the frame.
     */
    private static final int FillTime = 200;
    /**
     * Smallest and largest row or column count the adjust frame accepts; a size-label number at
     * either limit gets the limit colour span.
     */
    private static final int DEFAULT_VISIBLE_MIN = 16;
    private static final int DEFAULT_VISIBLE_MAX = 128;
    /**
     * Message ids handled by EventHandler; only their distinctness matters.
     */
    private static final int CANCEL_ADJUST = 639;
    private static final int FILL_DELAY_MESSAGE = 395;
    private static final int ADJUST_MESSAGE = 692;
    private static final int INIT_BASE_SIZE = 346;
    /**
     * Side of every backing array and of fillBitmap: 128 × 3 = 384 cells, leaving room around a
     * window of at most 128 cells.
     */
    public static final short DEFAULT_SIZE = DEFAULT_VISIBLE_MAX * 3;
    private static final int DEFAULT_START = DEFAULT_SIZE / 3;
    private static final int DEFAULT_END = DEFAULT_SIZE * 2 / 3;

    /**
     * Allowed width-to-height ratio of the adjust frame in cells; adjustTouchEvent and adjustDraw
     * test candidate sizes against it.
     */
    private float MIN_WH_SCALE = 0.8f;
    private float MAX_WH_SCALE = 1.91f;

    /**
     * Window size in cells and its top-left position inside the backing arrays; window cell (r, c)
     * is array cell (r + rowOffset, c + columnOffset).
     */
    private int rows, columns, rowOffset, columnOffset;
    /**
     * True where a cell holds a colour; fillPiece writes colour 0 into fillBitmap when it clears
     * one.
     */
    private boolean[][] fills;
    /**
     * Horizontal edges: rowLines[r][c] is the edge above array row r at column c. Flag [0] is set
     * by the cell below the edge and [1] by the cell above it. drawArea hides an edge only when
     * both are set, that is, between two filled cells.
     */
    private boolean[][][] rowLines;
    /**
     * Vertical edges: columnLines[r][c] lies left of column c; flag [0] comes from the cell to its
     * right and [1] from the cell to its left.
     */
    private boolean[][][] columnLines;
    private float density;
    private Paint linePaint, blankPaint, colorPaint, pixelPaint;
    /**
     * Grid-line stroke width at full zoom (one dp in pixels) and the current on-screen size of one
     * cell in pixels.
     */
    private float lineWidth, pieceSize;
    /**
     * fillBitmap holds one pixel per array cell; visibleBitmap is a columns × rows copy of the
     * window that onDraw scales up.
     */
    private Bitmap fillBitmap, visibleBitmap;
    private int height, width;
    /**
     * Zoom limits in pixels per cell: pinching may go from minOverSize to maxOverSize, and
     * recoverCorrectPos then eases back into minSize..maxSize.
     */
    private int maxSize, minOverSize, maxOverSize;
    private float minSize;
    /**
     * Rubber-band exponents: past a pan bound the overshoot grows as the drag distance to the
     * power normalPow, or to flingPow scaled by normalPow during a fling.
     */
    private final static float normalPow = 0.8f;
    private final static float flingPow = 0.65f;
    /**
     * Radius of the pick-colour bubble: 32 dp, computed from the system display density.
     */
    final static float PICK_CIRCLE_RADIUS = 32 * Resources.getSystem().getDisplayMetrics().density;
    final static int CIRCLE_MASK_COLOR = Color.parseColor("#88ffffff");
    private int selectedColor;

    /**
     * Finished gestures, oldest at the head (popped once the queue holds 20) and newest at the
     * tail (removed by undo).
     */
    private Deque<UndoRedoBean> undoQueue;
    /**
     * Entries taken off undoQueue by undo; committing a new stroke empties it.
     */
    private Stack<UndoRedoBean> redoStack;
    /**
     * Pieces changed by the gesture in progress; ACTION_UP turns a non-empty list into one undo
     * entry.
     */
    private List<ColorPos> curTouchList;
    /**
     * Restored history plus pieces that have fallen out of the undo queue; getData writes these
     * before the queue's entries.
     */
    private List<ColorPos> orderList;

    /**
     * Square of the system touch slop, compared against squared distances so no square root is
     * needed.
     */
    private int minTouchSlopSquare;
    private float lastTouchX, lastTouchY;
    /**
     * Last finger position and the array cell under it, used to detect cell changes while painting
     * and to aim delayed fills.
     */
    private int lastTouchRow, lastTouchColumn;
    /**
     * Array-cell range drawn by the last onDraw or adjustDraw; adjust mode reads it to know which
     * cell sits at the frame's top-left.
     */
    private int lastStartRow, lastStartColumn, lastEndRow, lastEndColumn;
    /**
     * Pan bounds set by updatePaintInfo; between them the board follows the finger one to one.
     */
    private float maxOffsetX = 0, maxOffsetY = 0, minOffsetX, minOffsetY;
    /**
     * Hard limits of actualOffset past the bounds: half a view width or height beyond each bound.
     */
    private float maxActualX, maxActualY, minActualX, minActualY;
    /**
     * expectOffset values at which the normal and fling rubber-band curves reach those hard
     * limits; see updateBoundary.
     */
    private float maxExpectX, maxExpectY, minExpectX, minExpectY;
    private float maxFlingExpectX, maxFlingExpectY, minFlingExpectX, minFlingExpectY;
    private int mMaximumFlingVelocity, mMinimumFlingVelocity;
    /**
     * Cell sizes that control grid lines: below visibleLineSize lines and editing are off, and at
     * or above normalLineSize lines have full width.
     */
    private int visibleLineSize, normalLineSize;

    private VelocityTracker mVelocityTracker;
    /**
     * Coordinates of the eight corner-bracket segments drawn by adjustDraw, four floats per
     * segment.
     */
    private float[] pts;

    private CreateBoardListener mListener;
    /**
     * Time of ACTION_DOWN and the cell size at that moment; ACTION_UP uses them to detect taps and
     * to refuse a fling after a large zoom.
     */
    private long downTime;
    private float downPieceSize;

    /**
     * isSingleTouch marks a one-finger state, isMoveTouch a gesture that became a pan or pinch,
     * isFillTouch a long-press drag that paints, and isScaled a gesture in which the scale
     * changed.
     */
    private boolean isSingleTouch;
    private boolean isMoveTouch;
    private boolean isFillTouch;
    private boolean isScaled;
    /**
     * singlePointMode delays a fill so that a touch can still become a pan; bucketMode makes fills
     * flood connected regions.
     */
    private boolean singlePointMode = true;
    private boolean bucketMode = false;
    /**
     * Frame edges held by the current adjust touch: validX/validY say whether a
     * vertical/horizontal edge is held, and leftRight/topBottom pick left or top.
     */
    private boolean leftRight, validX;
    private boolean topBottom, validY;
    /**
     * adjustMove: the adjust touch moves the content or holds no edge; touchEmpty: the touch began
     * outside the frame.
     */
    private boolean adjustMove;
    private boolean touchEmpty;
    /**
     * Snapshot taken at the start of a drag or pinch (finger or pinch centre, finger spacing,
     * offsets, cell size); moves are computed relative to it.
     */
    private float baseCenX, baseCenY;
    private double baseDis;
    private float baseOffsetX, baseOffsetY;
    private float basePieceSize;
    /**
     * Offset the finger asks for, without limits; resetActualOffsetX/Y derive actualOffset from
     * it, and resetExpectOffsetX/Y go the other way.
     */
    private float expectOffsetX, expectOffsetY;
    private boolean pickColorMode = false;
    /**
     * Pixel offset that drawing actually uses; see the class comment for its two meanings.
     */
    private int actualOffsetX, actualOffsetY;
    private Matrix mMatrix;
    /**
     * Runs the delayed fill, re-fit, cancel and size-reset messages on the thread that created the
     * view.
     */
    private Handler mHandler;
    /**
     * Set while a delayed fill is pending; clearing it makes a message that is already queued do
     * nothing.
     */
    private boolean waitHandle;
    /**
     * Colour under the bubble, set by onDraw; -1 when the cell is empty.
     */
    private int pickColor;

    /**
     * Whether cells are large enough for grid lines; touches only edit the board while it is set.
     */
    private boolean visibleLine;
    /**
     * Count of committed edit gestures, and its value at the last autoSave call.
     */
    private int stepNum, lastStepNum;

    /**
     * Cleared when a stroke is committed; setSaved lets the owner set it again.
     */
    private boolean saved = true;
    /**
     * Bounding box of filled array cells, taken when adjust mode starts; null when nothing is
     * filled.
     */
    private Rect boundary;
    /**
     * Shadow image drawn under the pick-colour bubble, built by initIndicator.
     */
    private Bitmap blurMask;
    /**
     * Screen rectangle of the adjust frame, in pixels.
     */
    private int newLeft, newTop, newRight, newBottom;
    /**
     * Last animation started; onTouchEvent refuses touches while it runs in adjust mode and
     * cancels it otherwise.
     */
    private ValueAnimator animator;
    private Vibrator mVibrator = null;

    /**
     * Adjust-frame stroke widths and handle length, converted from dp to pixels.
     */
    private int adjustBoundaryWidth, adjustLineWidth, adjustLineLength;
    /**
     * Paints 0 and 2 share one colour (thin edge and thick handle of an edge that cannot move), 1
     * and 3 share another (an edge that can), and 4 fills the direction arrows.
     */
    private Paint[] adjustPaints;
    private boolean adjustMode = false;

    public CreateBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both constructors end in init, so paints, handler and lists exist before any other call.
     */
    public CreateBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rotation applied around the touch point when the bubble is turned away from a screen edge.
     */
    Matrix pickIndicatorMatrix = new Matrix();

    /**
     * Builds blurMask, a soft shadow of the bubble's circle and tail, once, so that onDraw only
     * has to copy it. The bitmap is l wide, where l = 2 × (11 + radius) leaves room for the
     * 11-pixel shadow blur. It is 1.28 l tall, which leaves room for the tail below the circle.
     */
    private void initIndicator() {
        int l = (int) ((11+PICK_CIRCLE_RADIUS)*2);
        blurMask = ColorPickerUtil.createBitmapSafely(l, (int) (1.28f * l), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAlpha(53);
        setLayerType(LAYER_TYPE_SOFTWARE, p);
        p.setShadowLayer(11, 0, 2, Color.BLACK);
        Canvas canvas = new Canvas(blurMask);
        // r is slightly under half the width. h starts close to the circle's centre: 1.28 l − 1.68
        // r ≈ 0.516 l, against 0.5 l.
        float r = blurMask.getWidth()/2.2f;
        float h = blurMask.getHeight() - 1.2f*(1.4f*r);
        canvas.drawCircle(l/2f,l/2f,r,p);
        Path tri = new Path();
        float sl = 1.4f*r;
        tri.moveTo(l/2f,h+sl);
        // For a tip at distance sl from the centre, the tangent points lie w = r·√(sl² − r²)/sl to
        // each side and √(r² − w²) = r²/sl further down, so the triangle meets the circle
        // smoothly.
        float w = (float) Math.sqrt(sl*sl-r*r)*r/sl;
        h += (float) Math.sqrt(r*r-w*w);
        tri.lineTo(l/2+w,h);
        tri.lineTo(l/2-w,h);
        tri.close();
        // SRC makes the tail's pixels replace whatever the circle left where the two overlap,
        // instead of blending a second shadow over it.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawPath(tri,p);
        p.setAlpha(255);
        p.setXfermode(null);
        setLayerType(LAYER_TYPE_HARDWARE,p);
    }


    /**
     * Builds the state that does not depend on the view size; sizes and zoom limits wait for
     * initBaseSize.
     */
    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        int touchSlop = vc.getScaledTouchSlop();
        minTouchSlopSquare = touchSlop * touchSlop;

        undoQueue = new LinkedList<>();
        redoStack = new Stack<>();
        curTouchList = new ArrayList<>();

        density = getResources().getDisplayMetrics().density;
        lineWidth = density;
        mMatrix = new Matrix();

        linePaint = new Paint();
        linePaint.setColor(0xFFD8D8D8);
        linePaint.setStrokeWidth(lineWidth);

        pixelPaint = new Paint();
        pixelPaint.setFilterBitmap(false);

        colorPaint = new Paint();
        colorPaint.setStyle(Paint.Style.FILL);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        adjustBoundaryWidth = (int) density;
        adjustLineWidth = (int) (density * 3);
        adjustLineLength = (int) (density * 20);

        adjustPaints = new Paint[5];

        Paint p1 = new Paint();
        p1.setColor(0xFFFF3500);
        p1.setStyle(Paint.Style.FILL);
        p1.setStrokeWidth(adjustBoundaryWidth);

        Paint p2 = new Paint();
        p2.setStrokeWidth(adjustBoundaryWidth);
        p2.setStyle(Paint.Style.FILL);
        p2.setColor(0xFF1FA5FB);

        Paint p3 = new Paint();
        p3.setColor(0xFFFF3500);
        p3.setStyle(Paint.Style.FILL);
        p3.setStrokeWidth(adjustLineWidth);

        Paint p4 = new Paint(p2);
        p4.setColor(0xFF1FA5FB);
        p4.setStyle(Paint.Style.FILL);
        p4.setStrokeWidth(adjustLineWidth);

        Paint p5 = new Paint();
        p5.setColor(0xFFFF3500);
        p5.setStyle(Paint.Style.FILL);
        p5.setAntiAlias(true);

        adjustPaints[0] = p1;
        adjustPaints[1] = p2;
        adjustPaints[2] = p3;
        adjustPaints[3] = p4;
        adjustPaints[4] = p5;

        blankPaint = new Paint();
        blankPaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL);

        mHandler = new EventHandler();
    }
    
    /**
     * Derives zoom limits from the measured size and the current rows and columns, and places the
     * board on the first call. INIT_BASE_SIZE also runs it after each resize or adjust animation;
     * those calls keep the current zoom because pieceSize is then non-zero. Returns true when the
     * starting cell size is below visibleLineSize.
     */
    public boolean initBaseSize() {
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();

        maxSize = (int) (60 * density);
        maxOverSize = maxSize * 2;
        float fitSize;
        // This is true when width/columns > height/rows, i.e. the view is relatively wider than
        // the grid, so the height sets the fit. Example: a 1080 × 1920 view with a 32 × 32 grid
        // gives 1080·32 < 1920·32, so fitSize = 1080/32 = 33.75 and minSize = 25.3.
        if (width * rows > height * columns) {
            minSize = 3f * height / rows / 4f;
            fitSize = (float) height / rows;
        } else {
            minSize = 3f * width / columns / 4f;
            fitSize = (float) width / columns;
        }
        // A pinch may go a third below minSize, e.g. from 25.3 down to 16.
        minOverSize = (int) (minSize * 2 / 3);

        normalLineSize = (int) (30 * density);
        visibleLineSize = (int) (7 * density);

        boolean minSizeChange = false;

        // visibleLineSize is raised just above the fit size, so the whole-board view shows no
        // lines: density 3 gives 21 < 33.75, raised to 34. normalLineSize follows only when it is
        // also below the fit size. That lets updatePaintInfo take its first branch before its
        // blend could divide by zero.
        if (visibleLineSize < fitSize) {
            visibleLineSize = (int) (1 + fitSize);
            if (normalLineSize < fitSize) {
                normalLineSize = visibleLineSize;
            }
        }

        // First call only: start at the fit size (minSize × 4/3 = 33.75) and centre both axes;
        // later calls keep zoom and position.
        if (pieceSize == 0) {
            pieceSize = minSize * 4 / 3;
            expectOffsetX = actualOffsetX = (int) ((width - columns * pieceSize) / 2);
            expectOffsetY = actualOffsetY = (int) ((height - rows * pieceSize) / 2);
            // In the example 33.75 < 34 gives true; after the raise above, the result is true
            // unless the fit size exactly equals the 7 dp value.
            minSizeChange = (pieceSize < visibleLineSize);
        }
        // The pan bounds depend on pieceSize, and updateBoundary's rubber-band limits depend on
        // those bounds, so this order matters.
        updatePaintInfo();
        updateBoundary();
        invalidate();
        return minSizeChange;
    }

    /**
     * Restores a saved board, using the arrays and fillBitmap from data directly. visibleBitmap is
     * rebuilt by drawing fillBitmap shifted by the offsets, so array cell (rowOffset,
     * columnOffset) lands on pixel (0, 0).
     */
    public void initByData(Data data) {
        rows = data.getRows();
        columns = data.getColumns();
        rowOffset = data.getRowOffset();
        columnOffset = data.getColumnOffset();
        fills = data.getFills();
        rowLines = data.getRowLines();
        columnLines = data.getColumnLines();
        stepNum = data.getStepNum();
        fillBitmap = data.getFillBitmap();
        pieceSize = data.getPieceSize();
        visibleBitmap = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
        new Canvas(visibleBitmap).drawBitmap(fillBitmap, -columnOffset, -rowOffset, null);

        // Saved history becomes orderList, which undo does not reach; the capacity leaves room for
        // half as much again.
        List<Long> temp = data.getOrder();
        orderList = new ArrayList<>(temp.size() * 3 / 2);
        for (int i = 0; i < temp.size(); i++) {
            orderList.add(new ColorPos(temp.get(i)));
        }

        actualOffsetX = data.getOffsetX();
        actualOffsetY = data.getOffsetY();

        // expectOffset starts equal to actualOffset so that the first drag does not jump.
        expectOffsetX = actualOffsetX;
        expectOffsetY = actualOffsetY;
    }

    /**
     * Starts an empty board with the window centred in the backing arrays; a 32 × 32 grid gets
     * offsets (384 − 32)/2 = 176.
     */
    public void initBySize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.rowOffset = (DEFAULT_SIZE - rows) / 2;
        this.columnOffset = (DEFAULT_SIZE - columns) / 2;

        fills = new boolean[DEFAULT_SIZE][DEFAULT_SIZE];
        // There is one more edge than there are cells along the axis the edges cross: 385 rows of
        // horizontal edges and 385 columns of vertical ones.
        rowLines = new boolean[DEFAULT_SIZE + 1][DEFAULT_SIZE][2];
        columnLines = new boolean[DEFAULT_SIZE][DEFAULT_SIZE + 1][2];
        // A new bitmap is fully transparent, which matches fillPiece's use of colour 0 for an
        // empty cell.
        fillBitmap = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
        visibleBitmap = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);

        orderList = new ArrayList<>(rows * columns);

        stepNum = 0;
    }

    private Bitmap getFillBitmap() {
        return fillBitmap;
    }

    /**
     * Draws the board at actualOffset and pieceSize, or hands over to adjustDraw. Nothing is drawn
     * until initBySize or initByData has created visibleBitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (visibleBitmap == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);

        if (adjustMode) {
            adjustDraw(canvas);
            return;
        }

        // Array cells covered by the screen. Example: pieceSize 40, actualOffsetY −100, rowOffset
        // 176 and height 1920 give startRow = 2 + 176 = 178 and endRow = (int)(2019/40) + 176 =
        // 226.
        int startRow = (int) (-actualOffsetY / pieceSize) + rowOffset;
        int startColumn = (int) (-actualOffsetX / pieceSize) + columnOffset;
        int endRow = (int) ((height - actualOffsetY - 1) / pieceSize) + rowOffset;
        int endColumn = (int) ((width - actualOffsetX - 1) / pieceSize) + columnOffset;

        // Each value is clamped into the window [offset, offset + size − 1]; with 32 rows the 226
        // above becomes 207.
        startRow = rowOffset <= startRow ? (rows + rowOffset <= startRow ? rows + rowOffset - 1 : startRow) : rowOffset;
        endRow = rowOffset <= endRow ? (rows + rowOffset <= endRow ? rows + rowOffset - 1 : endRow) : rowOffset;
        startColumn = columnOffset <= startColumn ? (columns + columnOffset <= startColumn ? columns + columnOffset - 1 : startColumn) : columnOffset;
        endColumn = columnOffset <= endColumn ? (columns + columnOffset <= endColumn ? columns + columnOffset - 1 : endColumn) : columnOffset;
        //画背景
        pixelPaint.setColor(0xFFF6F6F6);
        // rect shrinks to the part of the screen the board covers. The margins outside it get
        // pixelPaint's background colour, and updateColorIndicator keeps the bubble inside rect.
        Rect rect = new Rect(0, 0, width, height);
        if (actualOffsetY > 0) {
            canvas.drawRect(0, 0, width, actualOffsetY, pixelPaint);
            rect.top = actualOffsetY;
        }
        if (actualOffsetX > 0) {
            canvas.drawRect(0, 0, actualOffsetX, height, pixelPaint);
            rect.left = actualOffsetX;
        }
        if (actualOffsetY + rows * pieceSize < height) {
            canvas.drawRect(0, actualOffsetY + rows * pieceSize, width, height, pixelPaint);
            rect.bottom = (int) (actualOffsetY + rows * pieceSize);
        }
        if ((actualOffsetX + columns * pieceSize < width)) {
            canvas.drawRect(actualOffsetX + columns * pieceSize, 0, width, height, pixelPaint);
            rect.right = (int) (actualOffsetX + columns * pieceSize);
        }

        // pixelPaint has filtering off, so scaling visibleBitmap by pieceSize keeps each cell a
        // sharp square; lines are added on top only while visibleLine is set.
        if (visibleLine) {
            mMatrix.setScale(pieceSize, pieceSize);
            mMatrix.postTranslate(actualOffsetX, actualOffsetY);
            canvas.drawBitmap(visibleBitmap, mMatrix, pixelPaint);
            drawArea(canvas, startRow, startColumn, endRow, endColumn, actualOffsetX, actualOffsetY, pieceSize, false);
        } else {
            mMatrix.setScale(pieceSize, pieceSize);
            mMatrix.postTranslate(actualOffsetX, actualOffsetY);
            canvas.drawBitmap(visibleBitmap, mMatrix, pixelPaint);
        }

        // Samples the cell under the last touch, clamped into the window, and stores the result
        // here, so pickColorTouch reports what the last frame showed. An empty cell yields -1 and
        // is shown in the bubble with a fixed background colour.
        if (pickColorMode){
            int row = rowOffset + Math.max(0,Math.min(rows-1,(int) ((lastTouchY-actualOffsetY)/pieceSize)));
            int col = columnOffset + Math.max(0,Math.min(columns-1,(int) ((lastTouchX-actualOffsetX)/pieceSize)));
            int rgb = fills[row][col]?fillBitmap.getPixel(col,row):-1;
            pickColor = rgb;
            updateColorIndicator(canvas,fills[row][col]?pickColor:0xFFF4F3EF,rect);
        }

        // Kept for setAdjustMode and adjustRightPos.
        lastStartRow = startRow;
        lastStartColumn = startColumn;
        lastEndRow = endRow;
        lastEndColumn = endColumn;
    }

    Path colorIndicatorPath = new Path();
    Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the magnifier bubble with its tail pointing at the touch, clamped into screen, the
     * board's visible area. h = 1.4 radii is the tail length. The bubble centre y0 sits 1.2 h
     * above the touch, so the tip ends 0.2 h above the finger.
     */
    private void updateColorIndicator(Canvas canvas, int pickColor, Rect screen){
        float h = 1.4f*PICK_CIRCLE_RADIUS;
        float y = Math.max(screen.top,Math.min(screen.bottom,lastTouchY));
        float x = Math.max(screen.left,Math.min(screen.right,lastTouchX));
        float y0 = y - 1.2f*h;
        float degree = 0;
        // Near a screen edge the whole bubble is rotated about the touch point so that it points
        // away from that edge. Example: a 96 px radius (density 3) gives h = 134.4 and y0 = y −
        // 161.3. top is then true for y < 209.3, and the bubble turns 180° to hang below the
        // finger.
        boolean left = x<PICK_CIRCLE_RADIUS;
        boolean top = y0<PICK_CIRCLE_RADIUS/2;
        boolean right = width - x<PICK_CIRCLE_RADIUS;
        boolean bottom = height - y<PICK_CIRCLE_RADIUS;
        if (left){
            if (top) degree = 135;
            else if(bottom) degree = 45;
            else degree = 90;
        }else if (right){
            if(top) degree = -135;
            else if(bottom) degree = -45;
            else degree = -90;
        }else if (top){
            degree = 180;
        }
        if (degree != 0){
            // Translate to the touch point, rotate, translate back: a rotation about (x, y). The
            // canvas is saved first so that restore undoes it after drawing.
            pickIndicatorMatrix.reset();
            pickIndicatorMatrix.preTranslate(-x,-y);
            pickIndicatorMatrix.postRotate(degree);
            pickIndicatorMatrix.postTranslate(x,y);
            canvas.save();
            canvas.concat(pickIndicatorMatrix);
        }
        // The shadow's circle sits at (l/2, l/2) inside blurMask, so both offsets use its width;
        // the extra height holds the tail.
        canvas.drawBitmap(blurMask,x-blurMask.getWidth()/2f, y0 - blurMask.getWidth()/2f,null);
        colorIndicatorPath.reset();

        circlePaint.setColor(CIRCLE_MASK_COLOR);

        colorIndicatorPath.addCircle(x,y0,PICK_CIRCLE_RADIUS,Path.Direction.CCW);
        colorIndicatorPath.moveTo(x,y0+h);
        // Same tangent construction as initIndicator, with the tail tip 1.4 radii below the bubble
        // centre.
        float w = (float) Math.sqrt(h*h-PICK_CIRCLE_RADIUS*PICK_CIRCLE_RADIUS)*PICK_CIRCLE_RADIUS/h;
        float triY = y0 + (float) Math.sqrt(PICK_CIRCLE_RADIUS*PICK_CIRCLE_RADIUS-w*w);
        colorIndicatorPath.lineTo(x+w,triY);
        colorIndicatorPath.lineTo(x-w,triY);
        colorIndicatorPath.close();
        // White outline of circle and tail first, then the picked colour in a circle of 0.9
        // radius, which leaves a white ring.
        circlePaint.setColor(0xFFFFFFFF);
        canvas.drawPath(colorIndicatorPath,circlePaint);
        circlePaint.setColor(pickColor);
        canvas.drawCircle(x,y0,PICK_CIRCLE_RADIUS*0.9f,circlePaint);
        if (degree != 0) canvas.restore();
    }

    /**
     * Draws grid lines for array cells [startRow..endRow] × [startColumn..endColumn], and the
     * cells too when drawFill is set. startX/startY arrive as the screen position of the window
     * origin and are shifted back by the offsets. Array indices then map directly to screen: x =
     * startX + j × pieceSize.
     */
    private void drawArea(Canvas canvas, int startRow, int startColumn, int endRow, int endColumn, float startX, float startY, float pieceSize, boolean drawFill) {

        startX -= columnOffset * pieceSize;
        startY -= rowOffset * pieceSize;

        float curY, curX;
        boolean judge;
        if (drawFill) {
            curY = startY + startRow * pieceSize;
            for (int i = startRow; i <= endRow; i++) {
                curX = startX + startColumn * pieceSize;
                for (int j = startColumn; j <= endColumn; j++) {
                    drawPiece(canvas, i, j, curX, curY, curX + pieceSize, curY + pieceSize);
                    curX += pieceSize;
                }
                curY += pieceSize;
            }
        }
        //画横线
        for (int i = startRow; i <= endRow + 1; i++) {
            // Run-length pass over each horizontal edge row, including the bottom edge endRow + 1.
            // judge is true for edges hidden between two filled cells, and each run of visible
            // edges becomes one drawLine. Example over columns 10..14 with hidden edges at 12 and
            // 13: it draws 10→12 when 12 switches judge on, nothing when 14 switches it off, and
            // 14→15 after the loop.
            judge = rowLines[i][startColumn][0] & rowLines[i][startColumn][1];
            curY = startY + i * pieceSize;
            float lastX = startX + startColumn * pieceSize;
            for (int j = startColumn + 1; j <= endColumn; j++) {
                boolean temp = rowLines[i][j][0] & rowLines[i][j][1];
                if (judge != temp) {
                    curX = startX + j * pieceSize;
                    if (!judge) {
                        canvas.drawLine(lastX, curY, curX, curY, linePaint);
                    }
                    judge = !judge;
                    lastX = curX;
                }
            }

            // Closes a visible run that reaches the right end of the range.
            if (!judge) {
                curX = startX + (endColumn + 1) * pieceSize;
                canvas.drawLine(lastX, curY, curX, curY, linePaint);
            }
        }

        //画竖线
        for (int i = startColumn; i <= endColumn + 1; i++) {
            // The same run-length pass down each vertical edge column, including the right edge
            // endColumn + 1.
            judge = columnLines[startRow][i][0] & columnLines[startRow][i][1];
            curX = startX + i * pieceSize;
            float lastY = startY + startRow * pieceSize;
            for (int j = startRow + 1; j <= endRow; j++) {
                boolean temp = columnLines[j][i][0] & columnLines[j][i][1];
                if (judge != temp) {
                    curY = startY + j * pieceSize;
                    if (!judge) {
                        canvas.drawLine(curX, lastY, curX, curY, linePaint);
                    }
                    judge = !judge;
                    lastY = curY;
                }
            }

            if (!judge) {
                curY = startY + (endRow + 1) * pieceSize;
                canvas.drawLine(curX, lastY, curX, curY, linePaint);
            }
        }
    }

    /**
     * Paints one cell at full alpha with its fillBitmap colour; empty cells are left as drawn
     * underneath.
     */
    private void drawPiece(Canvas canvas, int row, int column, float left, float top, float right, float bottom) {
        if (fills[row][column]) {
            colorPaint.setColor(fillBitmap.getPixel(column, row));
            colorPaint.setAlpha(255);
            canvas.drawRect(left, top, right, bottom, colorPaint);
        }
    }

    /**
     * The line pass of drawArea without the offset shift: startX/startY must already be the screen
     * position of array cell (0, 0), which is what actualOffset holds in adjust mode.
     */
    private void drawLines(Canvas canvas, int startRow, int startColumn, int endRow, int endColumn, float startX, float startY, float pieceSize) {
        float curY, curX;
        boolean judge;

        //画横线
        for (int i = startRow; i <= endRow + 1; i++) {
            judge = rowLines[i][startColumn][0] & rowLines[i][startColumn][1];
            curY = startY + i * pieceSize;
            float lastX = startX + startColumn * pieceSize;
            for (int j = startColumn + 1; j <= endColumn; j++) {
                boolean temp = rowLines[i][j][0] & rowLines[i][j][1];
                if (judge != temp) {
                    curX = startX + j * pieceSize;
                    if (!judge) {
                        canvas.drawLine(lastX, curY, curX, curY, linePaint);
                    }
                    judge = !judge;
                    lastX = curX;
                }
            }

            if (!judge) {
                curX = startX + (endColumn + 1) * pieceSize;
                canvas.drawLine(lastX, curY, curX, curY, linePaint);
            }
        }

        //画竖线
        for (int i = startColumn; i <= endColumn + 1; i++) {
            judge = columnLines[startRow][i][0] & columnLines[startRow][i][1];
            curX = startX + i * pieceSize;
            float lastY = startY + startRow * pieceSize;
            for (int j = startRow + 1; j <= endRow; j++) {
                boolean temp = columnLines[j][i][0] & columnLines[j][i][1];
                if (judge != temp) {
                    curY = startY + j * pieceSize;
                    if (!judge) {
                        canvas.drawLine(curX, lastY, curX, curY, linePaint);
                    }
                    judge = !judge;
                    lastY = curY;
                }
            }

            if (!judge) {
                curY = startY + (endRow + 1) * pieceSize;
                canvas.drawLine(curX, lastY, curX, curY, linePaint);
            }
        }
    }

    /**
     * Sends a touch to adjust mode, pick-colour mode, or the normal handling below. Normally a
     * touch on a cell fills it (at once, after a 200 ms hold, or on release) or becomes a pan once
     * it moves past the slop. Two fingers pinch-zoom. Release may fling, snap back, and commit the
     * gesture's pieces as one undo entry.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In adjust mode touches are refused while an animation runs; otherwise the animation is
        // cancelled so the finger takes over from wherever the board is.
        if (animator != null && animator.isRunning()) {
            if (adjustMode) return false;
            else animator.cancel();
        }

        if (adjustMode) return adjustTouchEvent(event);
        if (pickColorMode) return pickColorTouch(event);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                isSingleTouch = true;
                isMoveTouch = false;
                isFillTouch = false;
                isScaled = false;
                baseCenX = lastTouchX = event.getX();
                baseCenY = lastTouchY = event.getY();
                baseOffsetX = expectOffsetX;
                baseOffsetY = expectOffsetY;
                // Array cell under the finger, computed from expectOffset, which equals
                // actualOffset while the board is within bounds.
                lastTouchRow = (short) (int) ((lastTouchY - expectOffsetY) / pieceSize) + rowOffset;
                lastTouchColumn = (short) (int) ((lastTouchX - expectOffsetX) / pieceSize) + columnOffset;
                downPieceSize = pieceSize;
                downTime = System.currentTimeMillis();

                // No edit when lines are hidden or the touch is outside the window; the touch can
                // still pan, and while lines are hidden a quick tap zooms in.
                if (!visibleLine || lastTouchRow >= rows + rowOffset || lastTouchColumn >= columns + columnOffset || lastTouchRow < rowOffset || lastTouchColumn < columnOffset) {
                    break;
                } else if (singlePointMode) {
                    waitHandle = true;
                    mHandler.sendEmptyMessageDelayed(FILL_DELAY_MESSAGE, 200);
                } else if (bucketMode) {
                    bucketFill(lastTouchRow, lastTouchColumn);
                    invalidate();
                } else {
                    ColorPos pos = fillPiece(lastTouchRow, lastTouchColumn, selectedColor, true);
                    if (pos != null) {
                        curTouchList.add(pos);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Two or more fingers: cancel a pending fill. On the first such move, restore the
                // pieces already painted in this gesture to their old colours, so a pinch leaves
                // no stray paint.
                if (event.getPointerCount() > 1) {
                    waitHandle = false;
                    mHandler.removeMessages(FILL_DELAY_MESSAGE);
                    if (!isMoveTouch) {
                        for (ColorPos pos : curTouchList) {
                            fillPiece(pos, false, true);
                        }
                        curTouchList.clear();
                        isMoveTouch = true;
                    }
                    float disX = event.getX(0) - event.getX(1);
                    float disY = event.getY(0) - event.getY(1);
                    double newDis = Math.sqrt(disX * disX + disY * disY);
                    float cenX = (event.getX(0) + event.getX(1)) / 2;
                    float cenY = (event.getY(0) + event.getY(1)) / 2;
                    // While isSingleTouch is still set, this move only records the pinch base:
                    // spacing, centre, cell size and offsets.
                    if (isSingleTouch) {
                        baseDis = newDis;
                        baseCenX = cenX;
                        baseCenY = cenY;
                        basePieceSize = pieceSize;
                        baseOffsetX = expectOffsetX;
                        baseOffsetY = expectOffsetY;
                        isSingleTouch = false;
                        invalidate();
                    } else {
                        isScaled = true;
                        float lastPiece = pieceSize;
                        boolean resetBase = false;
                        // Cell size scales with finger spacing (base 40 px at spacing 200 and
                        // spacing 300 gives 60), clamped to [minOverSize, maxOverSize]. When
                        // clamped, the base is reset below so that reversing the pinch responds at
                        // once instead of first working off the extra spacing.
                        if ((this.pieceSize = (float) (this.basePieceSize * newDis / baseDis)) < minOverSize) {
                            this.pieceSize = minOverSize;
                            resetBase = true;
                        } else if (pieceSize > maxOverSize) {
                            this.pieceSize = maxOverSize;
                            resetBase = true;
                        }
                        if (resetBase) {
                            if (lastPiece != pieceSize)
                                updatePaintInfo();
                        } else {
                            updatePaintInfo();
                        }

                        // Keeps the content under the starting pinch centre beneath the current
                        // centre. Example: baseOffset 100, both centres at 500, scale from 40 to
                        // 60 (ratio 1.5): offset = 100 − 0.5 × 400 = −100, and the cell 10 pieces
                        // in lands at −100 + 10 × 60 = 500 again.
                        this.expectOffsetX = (this.baseOffsetX + cenX - baseCenX) - (pieceSize / this.basePieceSize - 1) * (baseCenX - this.baseOffsetX);
                        this.expectOffsetY = (this.baseOffsetY + cenY - baseCenY) - (pieceSize / this.basePieceSize - 1) * (baseCenY - this.baseOffsetY);

                        if (resetBase) {
                            this.baseDis = newDis;
                            this.baseCenX = cenX;
                            this.baseCenY = cenY;
                            this.basePieceSize = pieceSize;
                            this.baseOffsetX = expectOffsetX;
                            this.baseOffsetY = expectOffsetY;
                        }
                        // updateFling = true recomputes the hard limits first, because they depend
                        // on the pan bounds that just changed with pieceSize.
                        resetActualOffsetX(false, true);
                        resetActualOffsetY(false, true);
                        invalidate();
                    }
                } else if (singlePointMode) {
                    // After a pan or pinch, one finger pans from the snapshot. Otherwise a second
                    // finger has just gone, so the snapshot is retaken from the remaining finger
                    // to keep the board from jumping.
                    if (isMoveTouch) {
                        if (isSingleTouch) {
                            singlePointMove(event);
                        } else {
                            updateBoundary();

                            baseCenX = event.getX();
                            baseCenY = event.getY();
                            baseOffsetX = expectOffsetX;
                            baseOffsetY = expectOffsetY;
                            isSingleTouch = true;
                            return true;

                        }
                    } else {
                        // A long-press drag paints along the finger path; in bucket mode the fill
                        // has already happened.
                        if (isFillTouch) {
                            if (!bucketMode) {
                                fillOnMove(event);
                            }
                        } else {
                            float disX = (event.getX() - lastTouchX);
                            float disY = (event.getY() - lastTouchY);

                            // Still within the slop: once held past 200 ms the touch becomes a
                            // paint drag, with a 20 ms vibration outside bucket mode.
                            if (disX * disX + disY * disY < minTouchSlopSquare) {
                                if (System.currentTimeMillis() - downTime > 200) {
                                    isFillTouch = true;
                                    if (mVibrator != null&&!bucketMode) {
                                        mVibrator.vibrate(20);
                                    }
                                }
                            } else {

                                // Moved past the slop, so the touch becomes a pan: the pending
                                // fill is cancelled, the pieces in curTouchList go through
                                // fillPiece(pos, false), the list is cleared and panning starts.
                                waitHandle = false;
                                mHandler.removeMessages(FILL_DELAY_MESSAGE);

                                isMoveTouch = true;
                                for (ColorPos pos : curTouchList) {
                                    fillPiece(pos, false);
                                }
                                curTouchList.clear();
                                singlePointMove(event);

                            }
                        }
                    }
                } else {
                    // Draw mode: after a pinch the remaining finger does nothing until release;
                    // otherwise the finger paints.
                    if (isMoveTouch) {
                        isSingleTouch = true;
                        return true;
                    } else if (!bucketMode) {
                        fillOnMove(event);
                    }
                }

                isSingleTouch = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!isSingleTouch) {
                    updateBoundary();
                }
                float xVelocity = 0;
                float yVelocity = 0;
                boolean isFling = false;

                // Taps and paint drags count as a step for autoSave; pure pans and pinches do not.
                if (!isMoveTouch || isFillTouch) {
                    stepNum++;
                }

                // Velocity in px/s is divided by 1000 for FlingAnimator, which steps in
                // milliseconds. A fling needs the cell size at release within a factor of two of
                // the size at touch-down; 40 px at down allows 20 < pieceSize < 80. The
                // out-of-bounds flags start the fling in rubber-band mode when the board is
                // already past a bound.
                if (isMoveTouch) {
                    int pointerId = event.getPointerId(0);

                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    yVelocity = mVelocityTracker.getYVelocity(pointerId);
                    xVelocity = mVelocityTracker.getXVelocity(pointerId);

                    if (Math.abs(xVelocity) > mMinimumFlingVelocity
                            || Math.abs(yVelocity) > mMinimumFlingVelocity) {
                        if (downPieceSize < pieceSize * 2 && downPieceSize * 2 > pieceSize) {
                            isFling = true;
                            new FlingAnimator(xVelocity / 1000, yVelocity / 1000, (expectOffsetX > maxOffsetX) || (expectOffsetX < minOffsetX), expectOffsetY > maxOffsetY || expectOffsetY < minOffsetY).start();
                        }
                    }
                } else if (singlePointMode && !isFillTouch && visibleLine) {
                    // A tap released before the 200 ms fill message: cancel the message and fill
                    // now.
                    waitHandle = false;
                    mHandler.removeMessages(FILL_DELAY_MESSAGE);
                    if (lastTouchRow < rows + rowOffset && lastTouchColumn < columns + columnOffset && lastTouchRow >= rowOffset && lastTouchColumn >= columnOffset) {
                        if (bucketMode) {
                            bucketFill(lastTouchRow, lastTouchColumn);
                            invalidate();
                        } else {
                            ColorPos pos = (fillPiece(lastTouchRow, lastTouchColumn, selectedColor, true));
                            if (pos != null) {
                                curTouchList.add(pos);
                            }
                        }
                    }
                } else if (!isFillTouch && bucketMode) {
                    // bucketFill returns at once when the cell already has selectedColor.
                    bucketFill(lastTouchRow, lastTouchColumn);
                    invalidate();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                if (isFling) return true;

                // A quick tap on the board while zoomed out (lines hidden) and outside bucket mode
                // zooms to normalLineSize, centred on the tapped point. Every other release that
                // is not a fling eases zoom and offsets back into range.
                if (System.currentTimeMillis() - downTime < 200 && !isFillTouch && !isScaled && !visibleLine) {
                    if (!bucketMode && event.getX() > actualOffsetX&&event.getY() > actualOffsetY&&
                            event.getX() < actualOffsetX+pieceSize * columns && event.getY() < actualOffsetY+pieceSize * rows) {
                        scaleToOnePoint(event.getX(), event.getY(), normalLineSize);
                    }
                } else {
                    recoverCorrectPos();
                }

                // Commit the gesture's pieces as one undo entry. With 20 entries queued, the
                // oldest is popped and its pieces are appended to orderList. If its first piece
                // has the bucket tag, following entries equal to it (by UndoRedoBean.equals) are
                // popped too, and only the last list is appended. The popped list is then reused
                // as the new, emptied curTouchList.
                if (curTouchList.size() > 0) {
                    saved = false;
                    checkFillNum();
                    List<ColorPos> tempList;
                    if (undoQueue.size() >= 20) {
                        UndoRedoBean temp = undoQueue.pop();
                        if (temp.isAdjustMode()) tempList = new ArrayList<>();
                        else {
                            tempList = temp.list;
                            if (tempList.size()>0){
                                if (tempList.get(0).isBucketTag()) {
                                    UndoRedoBean next = undoQueue.peek();
                                    while (next != null && temp.equals(next)) {
                                        temp = undoQueue.pop();
                                        tempList = temp.list;
                                        next = undoQueue.peek();
                                    }
                                }
                                orderList.addAll(tempList);
                            }
                        }
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // A new edit invalidates redo history; the listener is told that redo is gone
                    // and undo is available.
                    undoQueue.add(new UndoRedoBean(curTouchList));
                    curTouchList = tempList;
                    if (!redoStack.isEmpty()) {
                        redoStack.clear();
                        if (mListener != null) {
                            mListener.unClickableRedo();
                        }
                    }
                    if (mListener != null) {
                        mListener.clickableUndo();
                    }
                    curTouchList.clear();
                }
                break;
            }
            default:
                break;
        }
        return true;
    }


    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setBucketMode(boolean isBucketMode) {
        bucketMode = isBucketMode;
    }

    /**
     * true: a touch fills only after a 200 ms hold or on a quick release; false: it fills at once
     * and dragging paints.
     */
    public void setSinglePointMode(boolean isSingleMode) {
        singlePointMode = isSingleMode;
    }

    /**
     * Recomputes pan bounds and line style for the current pieceSize. The board may move until a
     * quarter of the view width remains beyond either edge; both axes use width / 4. Example:
     * width 1080 and 32 columns at 40 px give minOffsetX = 1080 − 270 − 1280 = −470 and maxOffsetX
     * = 270.
     */
    private void updatePaintInfo() {

        minOffsetX = width - width / 4 - columns * pieceSize;
        minOffsetY = height - width / 4 - rows * pieceSize;
        maxOffsetX = maxOffsetY = width / 4;

        // If the board is too small for that range, min and max collapse to their midpoint,
        // pinning it in place: height 1920 with 32 rows at 40 px gives minOffsetY 370 > 270, so
        // both become 320.
        if (minOffsetY > maxOffsetY) {
            minOffsetY = maxOffsetY = (minOffsetY + maxOffsetY) / 2;
        }
        if (minOffsetX > maxOffsetY) {
            minOffsetX = maxOffsetX = (minOffsetX + maxOffsetX) / 2;
        }
        // Lines are full width at normalLineSize and above, thin down to 1 px approaching
        // visibleLineSize, and off below it. Example: density 3, sizes 21 and 90, piece 55.5:
        // width = 1 + 2 × 34.5/69 = 2 px.
        if (pieceSize >= normalLineSize) {

            linePaint.setStrokeWidth(lineWidth);
            visibleLine = true;
        } else if (pieceSize >= visibleLineSize) {
            visibleLine = true;
            linePaint.setStrokeWidth(1 + (lineWidth - 1) * ((pieceSize - visibleLineSize) / (normalLineSize - visibleLineSize)));
        } else {
            linePaint.setStrokeWidth(1);
            visibleLine = false;
        }
    }

    /**
     * Precomputes the hard limits of the rubber band. actualOffset may overshoot a bound by at
     * most half the view, e.g. 540 px for width 1080. On the normal curve actual − bound = (expect
     * − bound)^0.8, so the finger must travel 540^1.25 ≈ 2604 px past the bound to get there. The
     * fling limits use exponent 1/flingPow multiplied by 1/normalPow instead.
     */
    private void updateBoundary() {
        maxActualX = width / 2 + maxOffsetX;
        maxFlingExpectX = (float) Math.pow(maxActualX - maxOffsetX, 1 / flingPow) * (1 / normalPow) + maxOffsetX;
        maxExpectX = (float) Math.pow(maxActualX - maxOffsetX, 1 / normalPow) + maxOffsetX;

        minActualX = minOffsetX - width / 2;
        minFlingExpectX = minOffsetX - (float) Math.pow(minOffsetX - minActualX, 1 / flingPow) * (1 / normalPow);
        minExpectX = minOffsetX - (float) Math.pow(minOffsetX - minActualX, 1 / normalPow);

        maxActualY = height / 2 + maxOffsetY;
        maxFlingExpectY = (float) Math.pow(maxActualY - maxOffsetY, 1 / flingPow) * (1 / normalPow) + maxOffsetY;
        maxExpectY = (float) Math.pow(maxActualY - maxOffsetY, 1 / normalPow) + maxOffsetY;

        minActualY = minOffsetY - height / 2;
        minFlingExpectY = minOffsetY - (float) Math.pow(minOffsetY - minActualY, 1 / flingPow) * (1 / normalPow);
        minExpectY = minOffsetY - (float) Math.pow(minOffsetY - minActualY, 1 / normalPow);
    }

    /**
     * Pans by the finger's travel since the snapshot; the rubber band then derives actualOffset.
     */
    private void singlePointMove(MotionEvent event) {
        expectOffsetX = baseOffsetX + event.getX() - baseCenX;
        expectOffsetY = baseOffsetY + event.getY() - baseCenY;
        resetActualOffsetX(false);
        resetActualOffsetY(false);
        invalidate();
    }

    /**
     * Paints the cells the finger crossed since the last event. A jump of more than one cell is
     * filled with a line of cells that steps once per column or once per row, the axis chosen from
     * the finger's angle. Cells outside the window are skipped, and one invalidate follows all the
     * fills.
     */
    private void fillOnMove(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();
        float offY = curY - expectOffsetY;
        float offX = curX - expectOffsetX;
        int newRow = (int) (offY / pieceSize) + rowOffset;
        int newColumn = (int) (offX / pieceSize) + columnOffset;
        int disY = Math.abs(newRow - lastTouchRow);
        int disX = Math.abs(newColumn - lastTouchColumn);
        int[] rows, columns;
        if (disY > 1 || disX > 1) {
            // interpolate the pieces skipped between two move events
            double angle = Math.atan2(curY - lastTouchY, curX - lastTouchX) * 180 / Math.PI;
            if (angle < 0) {
                angle += 360;
            }
            // Rightward: one cell per column, with rows advanced by (i + 1) × disY / disX in
            // integer arithmetic, multiplying first. Example: finger dx 400, dy 120 at 40 px gives
            // disX 10, disY 3 and angle 16.7°, so 360 − angle = 343.3 > 315. The row step stays 0
            // for i = 0..2 and reaches +3 at i = 9, ending on the new cell.
            if (360 - angle <= 45 || 360 - angle > 315) {
                rows = new int[disX];
                columns = new int[disX];
                //down or up
                boolean movingDown = 360 - angle > 315;
                for (int i = 0; i < disX; i++) {
                    rows[i] = lastTouchRow + (i + 1) * disY / disX * (movingDown ? 1 : -1);
                    columns[i] = lastTouchColumn + i + 1;
                }
            } else if (360 - angle > 45 && 360 - angle <= 135) {
                rows = new int[disY];
                columns = new int[disY];
                //right or left
                boolean movingRight = 360 - angle < 90;
                for (int i = 0; i < disY; i++) {
                    rows[i] = lastTouchRow - i - 1;
                    columns[i] = lastTouchColumn + (i + 1) * disX / disY * (movingRight ? 1 : -1);
                }
            } else if (360 - angle > 135 && 360 - angle <= 225) {
                rows = new int[disX];
                columns = new int[disX];
                //down or up
                boolean movingDown = 360 - angle > 180;
                for (int i = 0; i < disX; i++) {
                    rows[i] = lastTouchRow + (i + 1) * disY / disX * (movingDown ? 1 : -1);
                    columns[i] = lastTouchColumn - 1 - i;
                }
            } else if (360 - angle > 225 && 360 - angle <= 315) {
                rows = new int[disY];
                columns = new int[disY];
                //right or left
                boolean movingRight = 360 - angle > 270;
                for (int i = 0; i < disY; i++) {
                    rows[i] = lastTouchRow + i + 1;
                    columns[i] = lastTouchColumn + (i + 1) * disX / disY * (movingRight ? 1 : -1);
                }
            } else {
                rows = new int[1];
                columns = new int[1];
                rows[0] = newRow;
                columns[0] = newColumn;
            }

        } else if (disX + disY > 0) {
            rows = new int[1];
            columns = new int[1];
            rows[0] = newRow;
            columns[0] = newColumn;
        } else {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            lastTouchRow = newRow;
            lastTouchColumn = newColumn;
            return;
        }

        lastTouchX = event.getX();
        lastTouchY = event.getY();
        lastTouchRow = newRow;
        lastTouchColumn = newColumn;

        // A sector can pick an axis whose cell distance is 0 when finger angle and cell jump
        // disagree near a sector boundary. The arrays are then empty, their loop never divides by
        // zero, and nothing is painted.
        if (rows.length == 0 || columns.length == 0) {
            return;
        }

        for (int i = 0; i < rows.length; i++) {
            if (rows[i] < rowOffset || rows[i] >= rowOffset + this.rows) {
                continue;
            }
            if (columns[i] < columnOffset || columns[i] >= columnOffset + this.columns) {
                continue;
            }
            ColorPos pos = fillPiece(rows[i], columns[i], selectedColor, false);
            if (pos != null) {
                curTouchList.add(pos);
            }
        }
        invalidate();
    }

    /**
     * Flood-fills the four-neighbour region connected to (row, column) with selectedColor; does
     * nothing if that cell already has the colour or lies outside the window. Pieces go to
     * curTouchList in fill order, the first tagged as start and the rest as bucket pieces, so the
     * group can be recognised in the history.
     */
    private void bucketFill(int row, int column) {
        if (fillBitmap.getPixel(column, row) == selectedColor) return;
        if (row < rowOffset || column < columnOffset || row >= rowOffset + rows || column >= columnOffset + columns) {
            return;
        }
        boolean[][] visit = new boolean[DEFAULT_SIZE][DEFAULT_SIZE];

        boolean judge = fills[row][column];
        int maxRow = rows + rowOffset, maxCol = columns + columnOffset;
        boolean[][] isBucket = new boolean[DEFAULT_SIZE][DEFAULT_SIZE];
        int color = fillBitmap.getPixel(column, row);

        // Eligible cells share the seed's filled state and, for a filled seed, its colour too; an
        // empty seed spreads over every connected empty cell.
        for (int i = rowOffset; i < maxRow; i++) {
            for (int j = columnOffset; j < maxCol; j++) {
                isBucket[i][j] = (judge == fills[i][j]) && (!judge || fillBitmap.getPixel(j, i) == color);
            }
        }

        LinkedList<Seed> curSeed = new LinkedList<>();
        curSeed.push(new Seed(row, column));

        // The seed is filled first so that it can carry the start tag; in the loop below its
        // fillPiece returns null because the colour already matches, so it is not added twice.
        ColorPos pos = fillPiece(row, column, selectedColor, false);
        if (pos != null) {
            pos.setStartTag();
            curTouchList.add(pos);
        }

        // Depth-first walk with curSeed as an explicit stack, which avoids recursing over up to
        // 128 × 128 cells. Each pass fills the top cell once, then pushes its first unvisited
        // eligible neighbour, tried below, above, right, left; when none is left, the cell is
        // popped.
        while (!curSeed.isEmpty()) {
            Seed cur = curSeed.getFirst();
            int curRow = cur.row;
            int curCol = cur.column;
            if (!visit[curRow][curCol]) {
                visit[curRow][curCol] = true;
                pos = fillPiece(curRow, curCol, selectedColor, false);
                if (pos != null) {
                    pos.setBucketTag();
                    curTouchList.add(pos);
                }
            }
            if (++curRow < maxRow && !visit[curRow][curCol] && isBucket[curRow][curCol]) {
                curSeed.addFirst(new Seed(curRow, curCol));
                continue;
            }
            // curRow −= 2 moves from the cell below to the cell above; ++curRow restores the
            // original row before the column checks.
            curRow -= 2;
            if (curRow >= rowOffset && !visit[curRow][curCol] && isBucket[curRow][curCol]) {
                curSeed.addFirst(new Seed(curRow, curCol));
                continue;
            }
            ++curRow;
            if (++curCol < maxCol && !visit[curRow][curCol] && isBucket[curRow][curCol]) {
                curSeed.addFirst(new Seed(curRow, curCol));
                continue;
            }
            curCol -= 2;
            if (curCol >= columnOffset && !visit[curRow][curCol] && isBucket[curRow][curCol]) {
                curSeed.addFirst(new Seed(curRow, curCol));
                continue;
            }
            curSeed.removeFirst();
        }

        // If only the seed changed, the last piece is the start piece and clearBucketTag is called
        // on it; otherwise the last piece is tagged as the end of the group.
        pos = curTouchList.get(curTouchList.size() - 1);
        if (pos.isStartTag()) {
            pos.clearBucketTag();
        } else pos.setEndTag();
    }

    /**
     * Returns the recorded piece when the cell actually changed and null otherwise, so callers
     * store only real changes.
     */
    private ColorPos fillPiece(int row, int col, int color, boolean isShow) {
        ColorPos pos = new ColorPos((short) row, (short) col, color);
        if (fillPiece(pos, isShow)) return pos;
        return null;
    }

    private boolean fillPiece(ColorPos ele, boolean isShow) {
        return fillPiece(ele, isShow, false);
    }

    /**
     * The single point where painting changes a cell: fills, the four edge flags around the cell,
     * fillBitmap and visibleBitmap are updated together. Colour 0 clears, and isUnDo applies the
     * piece's old colour instead of its colour. Clearing an empty cell, or repainting a cell with
     * its own colour, returns false and changes nothing. The cell must lie inside the window,
     * since visibleBitmap covers only the window.
     */
    private boolean fillPiece(ColorPos ele, boolean isShow, boolean isUnDo) {
        short column = ele.getColumn();
        short row = ele.getRow();
        int color = isUnDo ? ele.getOldColor() : ele.getColor();
        boolean isClean = color == 0;

        if (fills[row][column]) {
            if (isClean) {
                // Clearing drops this cell's flag on each of its four edges, so drawArea shows
                // those edges again.
                rowLines[row][column][0] = false;
                rowLines[row + 1][column][1] = false;
                columnLines[row][column][0] = false;
                columnLines[row][column + 1][1] = false;
                fills[row][column] = false;
            } else if (color == fillBitmap.getPixel(column, row)) return false;
        } else {
            if (isClean) return false;
            rowLines[row][column][0] = true;
            rowLines[row + 1][column][1] = true;
            columnLines[row][column][0] = true;
            columnLines[row][column + 1][1] = true;
            fills[row][column] = true;
        }
        // The old colour is taken before writing, so a later call with isUnDo restores it; undo
        // itself leaves the recorded value untouched.
        if (!isUnDo) ele.setOldColor(fillBitmap.getPixel(column, row));
        fillBitmap.setPixel(column, row, color);
        visibleBitmap.setPixel(column - columnOffset, row - rowOffset, color);
        if (isShow) invalidate();
        return true;
    }

    public void setListener(CreateBoardListener listener) {
        mListener = listener;
    }

    public Bitmap getBitmap() {
        return visibleBitmap;
    }

    public int getRows() {
        if (adjustMode) {
            // In adjust mode, the frame's size in cells; the + 1 absorbs pixel rounding, e.g. a
            // 799 px frame at 25 px gives 800/25 = 32.
            return (int) ((newBottom - newTop + 1) / pieceSize);
        }
        return rows;
    }

    public int getColumns() {
        if (adjustMode) {
            return (int) ((newRight - newLeft + 1) / pieceSize);
        }
        return columns;
    }

    /**
     * Serialises orderList first, then the pieces of every painting entry in the undo queue,
     * oldest to newest; adjust entries and the redo stack are left out.
     */
    public Data getData() {
        ArrayList<Long> data = new ArrayList<>(orderList.size());

        for (int i = 0; i < orderList.size(); i++) {
            data.add(orderList.get(i).getValue());
        }
        for (int i = 0; i < undoQueue.size(); i++) {
            UndoRedoBean temp = ((LinkedList<UndoRedoBean>) undoQueue).get(i);
            if (temp.isAdjustMode()) continue;
            List<ColorPos> temp2 = temp.list;
            for (int j = 0; j < temp2.size(); j++) {
                data.add(temp2.get(j).getValue());
            }
        }
        return new Data(rows, columns, rowOffset, columnOffset, fills, rowLines, columnLines, pieceSize, actualOffsetX, actualOffsetY, stepNum, data, fillBitmap);
    }

    /**
     * Reverts the newest undo entry, pushes it onto the redo stack, and returns whether more undo
     * remains.
     */
    public boolean undo() {
        if (!undoQueue.isEmpty()) {
            UndoRedoBean temp = undoQueue.removeLast();
            // A size change: adjustCopy applies the stored data, which holds the previous state.
            // If that changes nothing, the entry is dropped and the next one is tried. Otherwise
            // the board animates to fit the view, and INIT_BASE_SIZE follows.
            if (temp.isAdjustMode()) {
                if (!adjustCopy(temp.changeData)) {
                    return undo();
                }
                int tempCol = columns, tempRow = rows;
                // Fit cell size: the smaller of height/rows and width/columns, chosen by the same
                // cross-multiplication as initBaseSize.
                float tempPiece = (width * tempRow > height * tempCol) ? height / (float) tempRow : width / (float) tempCol;
                int offsetX = (int) ((width - tempCol * tempPiece) / 2), offsetY = (int) ((height - tempRow * tempPiece) / 2);
                moveAnimator(offsetX, offsetY, tempPiece, true);
            } else {


                int maxRow = rowOffset + rows;
                int maxCol = columnOffset + columns;
                // Pieces are reverted newest first, so a cell changed twice in one entry ends with
                // the colour from before the first change. Pieces outside the current window are
                // skipped, since visibleBitmap cannot hold them.
                for (int i = temp.list.size() - 1; i >= 0; i--) {
                    ColorPos pos = temp.list.get(i);
                    if (pos.getRow() < rowOffset || pos.getColumn() < columnOffset || pos.getRow() >= maxRow || pos.getColumn() >= maxCol) {
                    } else {
                        fillPiece(pos, false, true);
                    }
                }
                invalidate();
            }
            // The listener hears that redo is available only when the stack goes from empty to
            // non-empty.
            if (redoStack.isEmpty() && mListener != null) {
                mListener.clickableRedo();
            }
            redoStack.push(temp);
            checkFillNum();
        }
        return !undoQueue.isEmpty();
    }

    /**
     * Mirror of undo: re-applies the newest redo entry with the pieces' colours, in the same
     * newest-first order, and moves it back onto the undo queue; returns whether more redo
     * remains.
     */
    public boolean redo() {
        if (!redoStack.isEmpty()) {
            UndoRedoBean temp = redoStack.pop();
            if (temp.isAdjustMode()) {
                if (!adjustCopy(temp.changeData)) {
                    return redo();
                }
                int tempCol = columns, tempRow = rows;
                float tempPiece = (width * tempRow > height * tempCol) ? height / (float) tempRow : width / (float) tempCol;
                int offsetX = (int) ((width - tempCol * tempPiece) / 2), offsetY = (int) ((height - tempRow * tempPiece) / 2);
                moveAnimator(offsetX, offsetY, tempPiece, true);
            } else {
                int maxRow = rowOffset + rows;
                int maxCol = columnOffset + columns;
                for (int i = temp.list.size() - 1; i >= 0; i--) {
                    ColorPos pos = temp.list.get(i);
                    if (pos.getRow() < rowOffset || pos.getColumn() < columnOffset || pos.getRow() >= maxRow || pos.getColumn() >= maxCol) {
                    } else {
                        fillPiece(pos, false);
                    }
                }
                invalidate();
            }
            undoQueue.add(temp);
            checkFillNum();
        }
        return !redoStack.isEmpty();
    }

    /**
     * Asks the listener to auto-save once stepNum is more than 20 steps from the last save point,
     * e.g. last 40 and now 61.
     */
    private void checkFillNum() {
        if (Math.abs(stepNum - lastStepNum) > 20) {
            lastStepNum = stepNum;
            if (mListener != null) {
                mListener.autoSave();
            }
        }
    }

    /**
     * Zooms about the view centre. Above the point two thirds of the way from minSize to
     * normalLineSize it goes to maxSize, otherwise to normalLineSize. Example: minSize 25 and
     * normalLineSize 90 put the threshold at 68.3.
     */
    public void zoomIn() {
        if (pieceSize > (normalLineSize * 2 + minSize) / 3)
            scaleToOnePoint(width / 2, height / 2, maxSize);
        else
            scaleToOnePoint(width / 2, height / 2, normalLineSize);
    }

    /**
     * Above (2 × normalLineSize + maxSize) / 3, computed with integer division, it goes to
     * normalLineSize, otherwise to minSize; density 3 gives (180 + 180)/3 = 120.
     */
    public void zoomOut() {
        if (pieceSize > (normalLineSize * 2 + maxSize) / 3)
            scaleToOnePoint(width / 2, height / 2, normalLineSize);
        else
            scaleToOnePoint(width / 2, height / 2, minSize);
    }

    /**
     * Animates to newPiece with the content point under (newX, newY) moved to the view centre.
     * Example: tap x 300, actualOffsetX 100, piece going from 20 to 90: offset = 540 − 4.5 × 200 =
     * −360, before clamping.
     */
    private void scaleToOnePoint(float newX, float newY, float newPiece) {
        float newCenterX = width / 2f, newCenterY = height / 2f;
        float newOffsetX, newOffsetY;
        newOffsetX = newCenterX - (newPiece / pieceSize) * (newX - actualOffsetX);
        newOffsetY = newCenterY - (newPiece / pieceSize) * (newY - actualOffsetY);
        moveAnimatorWithCheck((int) newOffsetX, (int) newOffsetY, newPiece);
    }

    /**
     * Eases the zoom back into [minSize, maxSize], keeping the view centre fixed, or centres the
     * whole board when the result is minSize.
     */
    private void recoverCorrectPos() {
        float newPiece;
        int newOffsetX, newOffsetY;

        newPiece = Math.max(Math.min(maxSize, pieceSize), minSize);

        if (newPiece == minSize) {
            newOffsetX = (int) ((width - columns * minSize) / 2);
            newOffsetY = (int) ((height - rows * minSize) / 2);
        } else {
            newOffsetX = (int) (((float) width) / 2 - newPiece / pieceSize * ((float) width / 2 - actualOffsetX));
            newOffsetY = (int) (((float) height) / 2 - newPiece / pieceSize * ((float) height / 2 - actualOffsetY));
        }
        moveAnimatorWithCheck(newOffsetX, newOffsetY, newPiece);
    }

    private void moveToOnePiece(int row, int column) {
        moveToOnePiece(row, column, pieceSize);
    }

    private void moveToOnePiece(int row, int column, float piece) {
        float curOffsetX = (width / 2.0f - (column * piece + piece / 2.0f));
        float curOffsetY = (height / 2.0f - (row * piece + piece / 2.0f));
        moveAnimatorWithCheck((int) curOffsetX, (int) curOffsetY, piece);
    }

    /**
     * Clamps the target offsets into the pan bounds recomputed for the target size; when the board
     * is too small, as in updatePaintInfo, the bounds collapse to their midpoint. Animates only if
     * something changes.
     */
    private void moveAnimatorWithCheck(int offsetX, int offsetY, float pieceSize) {
        int minOffsetX = (int) (width - width / 4 - columns * pieceSize),
                minOffsetY = (int) (height - width / 4 - rows * pieceSize),
                maxOffsetX = width / 4,
                maxOffsetY = width / 4;

        if (minOffsetY > maxOffsetY) {
            minOffsetY = maxOffsetY = (minOffsetY + maxOffsetY) / 2;
        }
        if (minOffsetX > maxOffsetX) {
            minOffsetX = maxOffsetX = (minOffsetX + maxOffsetX) / 2;
        }
        offsetX = Math.min(maxOffsetX, Math.max(offsetX, minOffsetX));
        offsetY = Math.min(maxOffsetY, Math.max(offsetY, minOffsetY));
        if (offsetX != actualOffsetX || offsetY != actualOffsetY || pieceSize != this.pieceSize)
            moveAnimator(offsetX, offsetY, pieceSize);
    }

    private void moveAnimator(float newOffsetX, float newOffsetY, float newPiece) {
        moveAnimator(newOffsetX, newOffsetY, newPiece, false);
    }

    /**
     * Animates offsets and cell size from current to target over FillTime. The animated value runs
     * from 1 to 0 and is the fraction still to go, so each frame sets value = target − diff × k.
     */
    private void moveAnimator(float newOffsetX, float newOffsetY, float newPiece, final boolean isAdjust) {
        final float diffX = newOffsetX - actualOffsetX;
        final float diffY = newOffsetY - actualOffsetY;
        final float diffPiece = newPiece - pieceSize;
        final boolean sizeUnchanged = diffPiece == 0;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float k = (float) animation.getAnimatedValue();
                if (!sizeUnchanged) {
                    pieceSize = newPiece - diffPiece * k;
                    updatePaintInfo();
                }
                actualOffsetX = (int) (newOffsetX - diffX * k);
                actualOffsetY = (int) (newOffsetY - diffY * k);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation, expectOffset is rebuilt from actualOffset with the inverse
                // rubber-band curve, so the next drag starts where the board is; in adjust mode
                // the offsets follow the frame and are left alone.
                if (!adjustMode) {
                    resetExpectOffsetX(false);
                    resetExpectOffsetY(false);
                }

                // Posted rather than called, so initBaseSize runs after this callback has
                // returned.
                if (isAdjust) mHandler.sendEmptyMessage(INIT_BASE_SIZE);
            }

        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(FillTime);
        animator.start();
    }

    /**
     * Inverse of resetActualOffsetX: maps an overshot actualOffset back to the finger offset that
     * produces it. Example on the normal curve: bound 270 and actual 370 give expect = 270 +
     * 100^1.25 ≈ 586.2.
     */
    private void resetExpectOffsetX(boolean isFling) {
        if (actualOffsetX > maxOffsetX) {
            if (isFling)
                expectOffsetX = (float) Math.pow(actualOffsetX - maxOffsetX, 1 / flingPow) * (1 / normalPow) + maxOffsetX;
            else
                expectOffsetX = (float) Math.pow(actualOffsetX - maxOffsetX, 1 / normalPow) + maxOffsetX;
        } else if (actualOffsetX < minOffsetX) {
            if (isFling)
                expectOffsetX = minOffsetX - (float) Math.pow(minOffsetX - actualOffsetX, 1 / flingPow) * (1 / normalPow);
            else
                expectOffsetX = minOffsetX - (float) Math.pow(minOffsetX - actualOffsetX, 1 / normalPow);
        } else expectOffsetX = actualOffsetX;
    }


    /**
     * The same inverse mapping for the y axis.
     */
    private void resetExpectOffsetY(boolean isFling) {
        if (actualOffsetY > maxOffsetY) {
            if (isFling)
                expectOffsetY = (float) Math.pow(actualOffsetY - maxOffsetY, 1 / flingPow) * (1 / normalPow) + maxOffsetY;
            else
                expectOffsetY = (float) Math.pow(actualOffsetY - maxOffsetY, 1 / normalPow) + maxOffsetY;
        } else if (actualOffsetY < minOffsetY) {
            if (isFling)
                expectOffsetY = minOffsetY - (float) Math.pow(minOffsetY - actualOffsetY, 1 / flingPow) * (1 / normalPow);
            else
                expectOffsetY = minOffsetY - (float) Math.pow(minOffsetY - actualOffsetY, 1 / normalPow);
        } else expectOffsetY = actualOffsetY;
    }

    private boolean resetActualOffsetX(boolean isFling) {
        return resetActualOffsetX(isFling, false);
    }

    /**
     * Maps expectOffsetX to actualOffsetX: one to one between the bounds, along the rubber-band
     * curve past them (586.2 gives 270 + 316.2^0.8 ≈ 370 on the normal curve). Past the hard
     * limit, actual stays at the limit and expect is pulled back to it, so reversing responds at
     * once; false is returned then, which can end a fling. updateFling recomputes that limit
     * first.
     */
    private boolean resetActualOffsetX(boolean isFling, boolean updateFling) {
        if (expectOffsetX > maxOffsetX) {
            if (isFling) {
                if (updateFling) {
                    maxActualX = width / 2 + maxOffsetX;
                    maxFlingExpectX = (float) Math.pow(maxActualX - maxOffsetX, 1 / flingPow) * (1 / normalPow) + maxOffsetX;
                }
                if (expectOffsetX > maxFlingExpectX) {
                    actualOffsetX = (int) maxActualX;
                    expectOffsetX = maxFlingExpectX;
                    return false;
                } else {
                    actualOffsetX = (int) ((float) Math.pow(expectOffsetX - maxOffsetX, flingPow) * normalPow + maxOffsetX);
                }
            } else {
                if (updateFling) {
                    maxActualX = width / 2 + maxOffsetX;
                    maxExpectX = (float) Math.pow(maxActualX - maxOffsetX, 1 / normalPow) + maxOffsetX;
                }
                if (expectOffsetX > maxExpectX) {
                    actualOffsetX = (int) maxActualX;
                    expectOffsetX = maxExpectX;
                    return false;
                } else {
                    actualOffsetX = (int) ((float) Math.pow(expectOffsetX - maxOffsetX, normalPow) + maxOffsetX);
                }
            }
        } else if (expectOffsetX < minOffsetX) {
            if (isFling) {
                if (updateFling) {
                    minActualX = minOffsetX - width / 2;
                    minFlingExpectX = minOffsetX - (float) Math.pow(minOffsetX - minActualX, 1 / flingPow) * (1 / normalPow);
                }
                if (expectOffsetX < minFlingExpectX) {
                    actualOffsetX = (int) minActualX;
                    expectOffsetX = minFlingExpectX;
                    return false;
                } else {
                    actualOffsetX = (int) (minOffsetX - (float) Math.pow(minOffsetX - expectOffsetX, flingPow) * normalPow);
                }
            } else {
                if (updateFling) {
                    minActualX = minOffsetX - width / 2;
                    minExpectX = minOffsetX - (float) Math.pow(minOffsetX - minActualX, 1 / normalPow);

                }
                if (expectOffsetX < minExpectX) {
                    actualOffsetX = (int) minActualX;
                    expectOffsetX = minExpectX;
                    return false;
                } else {
                    actualOffsetX = (int) (minOffsetX - (float) Math.pow(minOffsetX - expectOffsetX, normalPow));
                }
            }
        } else actualOffsetX = (int) expectOffsetX;
        return true;
    }

    private boolean resetActualOffsetY(boolean isFling) {
        return resetActualOffsetY(isFling, false);
    }

    /**
     * The same mapping for the y axis.
     */
    private boolean resetActualOffsetY(boolean isFling, boolean updateFling) {
        if (expectOffsetY > maxOffsetY) {
            if (isFling) {
                if (updateFling) {
                    maxActualY = height / 2 + maxOffsetY;
                    maxFlingExpectY = (float) Math.pow(maxActualY - maxOffsetY, 1 / flingPow) * (1 / normalPow) + maxOffsetY;
                }
                if (expectOffsetY > maxFlingExpectY) {
                    actualOffsetY = (int) maxActualY;
                    expectOffsetY = maxFlingExpectY;
                    return false;
                } else {
                    actualOffsetY = (int) ((float) Math.pow(expectOffsetY - maxOffsetY, flingPow) * normalPow + maxOffsetY);
                }
            } else {
                if (updateFling) {
                    maxActualY = height / 2 + maxOffsetY;
                    maxExpectY = (float) Math.pow(maxActualY - maxOffsetY, 1 / normalPow) + maxOffsetY;
                }
                if (expectOffsetY > maxExpectY) {
                    actualOffsetY = (int) maxActualY;
                    expectOffsetY = maxExpectY;
                    return false;
                } else {
                    actualOffsetY = (int) ((float) Math.pow(expectOffsetY - maxOffsetY, normalPow) + maxOffsetY);
                }
            }
        } else if (expectOffsetY < minOffsetY) {
            if (isFling) {
                if (updateFling) {
                    minActualY = minOffsetY - height / 2;
                    minFlingExpectY = minOffsetY - (float) Math.pow(minOffsetY - minActualY, 1 / flingPow) * (1 / normalPow);
                }
                if (expectOffsetY < minFlingExpectY) {
                    actualOffsetY = (int) minActualY;
                    expectOffsetY = minFlingExpectY;
                    return false;
                } else {
                    actualOffsetY = (int) (minOffsetY - (float) Math.pow(minOffsetY - expectOffsetY, flingPow) * normalPow);
                }
            } else {
                if (updateFling) {
                    minActualY = minOffsetY - height / 2;
                    minExpectY = minOffsetY - (float) Math.pow(minOffsetY - minActualY, 1 / normalPow);
                }
                if (expectOffsetY < minExpectY) {
                    actualOffsetY = (int) minActualY;
                    expectOffsetY = minExpectY;
                    return false;
                } else {
                    actualOffsetY = (int) (minOffsetY - (float) Math.pow(minOffsetY - expectOffsetY, normalPow));
                }
            }
        } else actualOffsetY = (int) expectOffsetY;
        return true;
    }

    /**
     * Continues a pan after release. The animated value is the speed in px/ms, falling from the
     * release speed to 0, and each frame moves the offsets. Crossing a pan bound replaces this
     * animator with one that runs in rubber-band mode on that axis.
     */
    private class FlingAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        private float directionX, directionY, startVelocityX, startVelocityY, speed;
        private boolean outOfBoundsX, outOfBoundsY, canceled;
        private long startTime;

        private FlingAnimator(float velocityX, float velocityY, boolean outOfBoundsX, boolean outOfBoundsY) {
            super();
            // The direction is kept as a unit vector so that the speed can be animated as a single
            // number.
            this.speed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
            this.startVelocityX = velocityX;
            this.startVelocityY = velocityY;
            this.directionX = velocityX / speed;
            this.directionY = velocityY / speed;
            this.outOfBoundsX = outOfBoundsX;
            this.outOfBoundsY = outOfBoundsY;
            this.canceled = false;

            super.setFloatValues(speed, 0);
            super.addUpdateListener(this);
            super.addListener(this);

        }

        @Override
        public void cancel() {
            canceled = true;
            super.cancel();
        }

        @Override
        public void start() {
            this.startTime = System.currentTimeMillis();
            if (outOfBoundsX) {
                resetExpectOffsetX(true);
            }
            if (outOfBoundsY) {
                resetExpectOffsetY(true);
            }
            if (outOfBoundsY || outOfBoundsX) {
                super.setInterpolator(new AccelerateInterpolator(128f));
                super.setDuration((long) (20 * Math.pow(Math.abs(this.speed), 1.0 / 2)));
            } else {
                super.setInterpolator(new DecelerateInterpolator(2));
                super.setDuration((long) (600 * Math.pow(Math.abs(this.speed), 1.0 / 2)));
            }
            // Registered as animator so that a new touch can cancel it.
            animator = this;
            super.start();
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            resetExpectOffsetX(false);
            resetExpectOffsetY(false);
            if (!canceled)
                recoverCorrectPos();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }


        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Moves by the trapezoid of the previous and current speed over the elapsed
            // milliseconds: speeds 2 and 1.8 over 16 ms give 30.4 px along the direction. An
            // out-of-bounds axis moves at its constant start velocity instead, and the rubber band
            // slows it.
            float v = (float) animation.getAnimatedValue();
            long nowTime = System.currentTimeMillis();
            float time = (int) (nowTime - startTime);
            float distance = (this.speed + v) / 2 * time;
            this.startTime = nowTime;
            this.speed = v;
            if (outOfBoundsX) {
                expectOffsetX += this.startVelocityX * time;
            } else {
                expectOffsetX += directionX * distance;
            }
            if (outOfBoundsY) {
                expectOffsetY += this.startVelocityY * time;
            } else {
                expectOffsetY += directionY * distance;
            }

            // The non-short-circuit | updates both axes. The fling stops only when both hit their
            // hard limits; super.cancel() bypasses the overridden cancel, leaving canceled false
            // so onAnimationEnd still snaps back.
            if (!(resetActualOffsetX(true) | resetActualOffsetY(true))) {
                invalidate();
                canceled = false;
                super.cancel();
                return;
            }
            // Crossing a bound while in bounds: cancel this animator (marked canceled, so it does
            // not snap back) and continue at the current speed with that axis in rubber-band mode.
            if ((expectOffsetX > maxOffsetX || expectOffsetX < minOffsetX) && !outOfBoundsX) {
                cancel();
                invalidate();
                new FlingAnimator(speed * directionX, speed * directionY, true, expectOffsetY > maxOffsetY || expectOffsetY < minOffsetY).start();
                return;
            }
            if ((expectOffsetY > maxOffsetY || expectOffsetY < minOffsetY) && !outOfBoundsY) {
                cancel();
                invalidate();
                new FlingAnimator(speed * directionX, speed * directionY, expectOffsetX > maxOffsetX || expectOffsetX < minOffsetX, true).start();
                return;
            }
            invalidate();
        }
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Delayed work posted by the touch and animation code: leaving adjust mode after a quick tap,
     * re-running initBaseSize, re-fitting the adjust frame, and the delayed single-point fill.
     */
    @SuppressLint("HandlerLeak")
    private class EventHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case CANCEL_ADJUST:
                    if (mListener != null) mListener.cancelAdjust();
                    break;
                case INIT_BASE_SIZE:
                    initBaseSize();
                    break;
                case ADJUST_MESSAGE:
                    adjustRightPos();
                    break;
                case FILL_DELAY_MESSAGE:
                    // Arrives 200 ms after ACTION_DOWN unless it was removed or waitHandle was
                    // cleared by a move past the slop, a second finger or the release; the touch
                    // then becomes a paint drag.
                    if (waitHandle) {
                        isFillTouch = true;
                        if (bucketMode) {
                            bucketFill(lastTouchRow, lastTouchColumn);
                            invalidate();
                        } else {
                            ColorPos pos = (fillPiece(lastTouchRow, lastTouchColumn, selectedColor, true));
                            if (pos != null) {
                                curTouchList.add(pos);
                            }
                        }
                        if (mVibrator != null&&!bucketMode) mVibrator.vibrate(20);
                    }
                    break;
            }
        }
    }

    /**
     * Enabling obtains the system vibrator; short buzzes then mark the start of a paint drag.
     */
    public void setVibrator(boolean vibrate) {
        if (vibrate) mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        else mVibrator = null;
    }

    /**
     * Starts the bubble at the view centre and rebuilds its shadow bitmap.
     */
    public void setPickColorMode(boolean mode) {
        pickColorMode = mode;
        if (mode){
            lastTouchX = width/2;
            lastTouchY = height/2;
            initIndicator();
        }
        invalidate();
    }

    /**
     * Any touch moves the bubble; release leaves pick mode and reports the colour sampled in the
     * last onDraw.
     */
    private boolean pickColorTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pickColorMode = false;
                if (mListener != null) mListener.onPickColor(pickColor);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Switches the window editor on or off with an animation. On entry the board shrinks to three
     * quarters of the fit size with the frame around the window, and the content's bounding box is
     * recorded. On exit the frame's cells become the new window through adjustCopy, recorded for
     * undo when anything changed, and the board animates to fit the view.
     */
    public void setAdjustMode(boolean mode) {
        if (mode == adjustMode) return;
        if (animator != null && animator.isRunning()) animator.cancel();
        mHandler.removeMessages(ADJUST_MESSAGE);
        if (adjustMode) {
            // Frame size in cells, and the array cell at its top-left as last drawn by adjustDraw.
            int newRows = (int) ((newBottom - newTop + 1) / pieceSize);
            int newColumns = (int) ((newRight - newLeft + 1) / pieceSize);
            int startRow = lastStartRow, startColumn = lastStartColumn;

            int disRow = 0, disCol = 0;

            // recentre the content when the visible area gets near the edge of the backing arrays
            if (lastStartRow < 64 || lastEndRow >= 320 || lastStartColumn < 64 || lastEndColumn > 320) {
                startRow = (DEFAULT_SIZE - newRows) / 2;
                startColumn = (DEFAULT_SIZE - newColumns) / 2;

                disRow = startRow - lastStartRow;
                disCol = startColumn - lastStartColumn;
            }
            SizeChangeData data = new SizeChangeData(newRows, newColumns, startRow, startColumn, disRow, disCol);
            if (adjustCopy(data)) {
                undoQueue.add(new UndoRedoBean(data));
            }
            // Fit size for the new rows and columns, which adjustCopy has just set.
            float targetPiece;
            if(width*rows>height*columns){
                targetPiece = (float) height/rows;

            }else {
                targetPiece = (float) width/columns;

            }
            int targetX = (int) ((width - columns * targetPiece) / 2);
            int targetY = (int) ((height - rows * targetPiece) / 2);
            adjustAnimator(targetX, targetY, targetPiece, false);
        } else {
            // Entry size is three quarters of the fit size in whole pixels, so frame edges land on
            // cell borders. Example: a 1080 × 1920 view with 32 × 32 cells gives 1080 × 3/4 / 32 =
            // 25, with the frame's left edge at (1080 − 800)/2 = 140.
            int targetPiece = (width * rows < height * columns) ? width * 3 / 4 / columns : height * 3 / 4 / rows;
            int targetX = (int) ((width - columns * targetPiece) / 2), targetY = (int) ((height - rows * targetPiece) / 2);
            adjustMode = true;
            adjustMove = true;
            boundary = findBoundary(0, DEFAULT_SIZE - 1, 0, DEFAULT_SIZE - 1);

            // The label reads columns, " X ", rows. A number at 16 or 128 gets the limit colour;
            // the second span starts after the three characters of " X ".
            String columnsText = columns + "";
            String rowsText = rows + "";
            String sizeText = columnsText + " X " + rowsText;
            SpannableString sizeLabel = new SpannableString(sizeText);
            if (columns == DEFAULT_VISIBLE_MIN || columns == DEFAULT_VISIBLE_MAX) {
                sizeLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3500")), 0, columnsText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (rows == DEFAULT_VISIBLE_MIN || rows == DEFAULT_VISIBLE_MAX) {
                sizeLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3500")), columnsText.length() + 3, sizeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (mListener != null) {
                mListener.updateSize(sizeLabel);
            }
            adjustAnimator(targetX, targetY, targetPiece, true);
        }
    }

    /**
     * Draws the adjust screen: the whole fillBitmap with its origin at actualOffset, grid lines, a
     * shade outside the frame, and the frame with its handles and arrows.
     */
    private void adjustDraw(Canvas canvas) {

        int startRow, startCol, endRow, endCol;

        // Array cells inside the frame. During an animation pieceSize is fractional and the frame
        // edges are rounded, so float division with one-pixel insets is used; at rest pieceSize is
        // whole and integer division is exact.
        if (animator != null && animator.isRunning()) {
            startRow = (int) ((newTop - actualOffsetY + 1) / pieceSize);
            startCol = (int) ((newLeft - actualOffsetX + 1) / pieceSize);
            endRow = (int) ((newBottom - actualOffsetY - 1) / pieceSize);
            endCol = (int) ((newRight - actualOffsetX - 1) / pieceSize);
        } else {
            startRow = (newTop - actualOffsetY) / (int) pieceSize;
            startCol = (newLeft - actualOffsetX) / (int) pieceSize;
            endRow = (newBottom - actualOffsetY - 1) / (int) pieceSize;
            endCol = (newRight - actualOffsetX - 1) / (int) pieceSize;
        }
        lastStartRow = startRow;
        lastStartColumn = startCol;
        lastEndRow = endRow;
        lastEndColumn = endCol;

        // While an edge is dragged, lines cover the whole view so that content outside the frame
        // can be seen through a translucent shade.
        if (!adjustMove) {
            startRow = -actualOffsetY / (int) pieceSize;
            startCol = -actualOffsetX / (int) pieceSize;
            endRow = (height - actualOffsetY) / (int) pieceSize;
            endCol = (int) (width - actualOffsetX) / (int) pieceSize;
        }

        // At line size the edge flags decide which lines show; below it, a plain full grid is
        // drawn under the bitmap.
        if (visibleLine) {
            mMatrix.setScale(pieceSize, pieceSize);
            mMatrix.postTranslate(actualOffsetX, actualOffsetY);
            canvas.drawBitmap(fillBitmap, mMatrix, pixelPaint);
            drawLines(canvas, startRow, startCol, endRow, endCol, actualOffsetX, actualOffsetY, pieceSize);
        } else {
            float curY, curX;
            //画横线
            curX = startCol * pieceSize + actualOffsetX;
            float toX = (endCol + 1) * pieceSize + actualOffsetX;
            for (int i = startRow + 1; i <= endRow; i++) {
                curY = i * pieceSize + actualOffsetY;
                canvas.drawLine(curX, curY, toX, curY, linePaint);
            }
            //画竖线
            curY = startRow * pieceSize + actualOffsetY;
            float toY = (endRow + 1) * pieceSize + actualOffsetY;
            for (int i = startCol + 1; i <= endCol; i++) {
                curX = i * pieceSize + actualOffsetX;
                canvas.drawLine(curX, curY, curX, toY, linePaint);
            }
            mMatrix.setScale(pieceSize, pieceSize);
            mMatrix.postTranslate(actualOffsetX, actualOffsetY);
            canvas.drawBitmap(fillBitmap, mMatrix, pixelPaint);
        }

        // While an edge is dragged, black at alpha 64 shades the outside; otherwise opaque white
        // hides it.
        if (!adjustMove) {
            blankPaint.setColor(0xFF000000);
            blankPaint.setAlpha(64);
        } else {
            blankPaint.setColor(0xFFFFFFFF);
            blankPaint.setAlpha(255);
        }

        // Four strips in a pinwheel that together cover everything outside the frame without
        // overlapping.
        canvas.drawRect(0, 0, newLeft, newBottom, blankPaint);
        canvas.drawRect(newLeft, 0, width, newTop, blankPaint);
        canvas.drawRect(newRight, newTop, width, height, blankPaint);
        canvas.drawRect(0, newBottom, newRight, height, blankPaint);

        //画调整框
        if (pts == null) pts = new float[32];
        pts[0] = pts[20] = newLeft - adjustLineWidth;
        pts[2] = pts[22] = newLeft + adjustLineLength - adjustLineWidth;
        pts[4] = pts[16] = newRight - adjustLineLength + adjustLineWidth;
        pts[6] = pts[18] = newRight + adjustLineWidth;


        pts[9] = pts[29] = newTop - adjustLineWidth;
        pts[11] = pts[31] = newTop - adjustLineWidth + adjustLineLength;
        pts[13] = pts[25] = newBottom - adjustLineLength + adjustLineWidth;
        pts[15] = pts[27] = newBottom + adjustLineWidth;

        pts[7] = pts[5] = pts[3] = pts[1] = newTop - adjustLineWidth / 2f;
        pts[14] = pts[12] = pts[10] = pts[8] = newRight + adjustLineWidth / 2f;
        pts[19] = pts[17] = pts[23] = pts[21] = newBottom + adjustLineWidth / 2f;
        pts[30] = pts[28] = pts[26] = pts[24] = newLeft - adjustLineWidth / 2f;

        int tempRow, tempCol;
        if (animator != null && animator.isRunning()) {
            tempRow = (int) ((newBottom - newTop + 1) / pieceSize);
            tempCol = (int) ((newRight - newLeft + 1) / pieceSize);
        } else {
            tempRow = (newBottom - newTop + 1) / (int) pieceSize;
            tempCol = (newRight - newLeft + 1) / (int) pieceSize;
        }
        // Height of an equilateral triangle with side adjustLineLength / 2 (√3/2 ≈ 0.866).
        int arrowHeight = (int) (adjustLineLength / 2 * 0.866f);
        //调整方向
        boolean top, right, bottom, left;
        // Whether each edge can still move inward: a frame edge may not pass the far side of the
        // content. With no content, every edge may.
        if (boundary != null) {
            left = actualOffsetX + (boundary.right + 1) * (int) pieceSize > newLeft + 1;
            right = actualOffsetX + boundary.left * (int) pieceSize < newRight - 1;
            top = actualOffsetY + (boundary.bottom + 1) * (int) pieceSize > newTop + 1;
            bottom = actualOffsetY + boundary.top * (int) pieceSize < newBottom - 1;
        } else {
            left = right = top = bottom = true;
        }
        //调整检测
        boolean upRowA = true, downRowA = true;
        boolean leftColA = true, rightColA = true;
        // For the edge being dragged, clear the flag of any move that would break the limits: one
        // row or column fewer or more must stay within 16..128 and keep the width-to-height ratio
        // in [0.8, 1.91]. top, bottom, left and right stand for removing a line of cells at that
        // edge. downRowA, upRowA, rightColA and leftColA stand for adding one at the top, bottom,
        // left and right edges.
        if (!adjustMove) {
            if (validY) {
                if ((tempRow == DEFAULT_VISIBLE_MIN) || ((float) tempCol / (tempRow - 1)) > MAX_WH_SCALE) {
                    if (topBottom) top = false;
                    else bottom = false;
                }
                if ((tempRow == DEFAULT_VISIBLE_MAX) || ((float) tempCol / (tempRow + 1)) < MIN_WH_SCALE) {
                    if (topBottom) downRowA = false;
                    else upRowA = false;
                }
            }
            if (validX) {
                if ((tempCol == DEFAULT_VISIBLE_MIN) || ((float) (tempCol - 1) / tempRow) < MIN_WH_SCALE) {
                    if (leftRight) left = false;
                    else right = false;
                }

                if ((tempCol == DEFAULT_VISIBLE_MAX) || ((float) (tempCol + 1) / tempRow) > MAX_WH_SCALE) {
                    if (leftRight) rightColA = false;
                    else leftColA = false;
                }
            }

        } else {
            upRowA = downRowA = leftColA = rightColA = true;
        }

        // An edge with either move left is drawn with paints 1 and 3, one with none with paints 0
        // and 2. When exactly one move is left, a triangle marks which: with the removal flag its
        // apex points away from the frame, otherwise toward it.
        if (top || downRowA) {
            canvas.drawLine(newLeft, newTop, newRight, newTop, adjustPaints[1]);
            canvas.drawLine((newLeft + newRight - adjustLineLength) / 2, newTop - adjustLineWidth / 2, (newLeft + newRight + adjustLineLength) / 2, newTop - adjustLineWidth / 2, adjustPaints[3]);
            if (top ^ downRowA) {
                Path tri = new Path();
                if (top) {
                    tri.moveTo((newLeft + newRight - adjustLineLength / 2) / 2, newTop - adjustLineWidth * 2);
                    tri.lineTo((newLeft + newRight + adjustLineLength / 2) / 2, newTop - adjustLineWidth * 2);
                    tri.lineTo((newLeft + newRight) / 2, newTop - adjustLineWidth * 2 - arrowHeight);
                } else {
                    tri.moveTo((newLeft + newRight - adjustLineLength / 2) / 2, newTop - adjustLineWidth * 2 - arrowHeight);
                    tri.lineTo((newLeft + newRight + adjustLineLength / 2) / 2, newTop - adjustLineWidth * 2 - arrowHeight);
                    tri.lineTo((newLeft + newRight) / 2, newTop - adjustLineWidth * 2);
                }

                tri.close();
                canvas.drawPath(tri, adjustPaints[4]);
            }
        } else {
            canvas.drawLine(newLeft, newTop, newRight, newTop, adjustPaints[0]);
            canvas.drawLine((newLeft + newRight - adjustLineLength) / 2, newTop - adjustLineWidth / 2, (newLeft + newRight + adjustLineLength) / 2, newTop - adjustLineWidth / 2, adjustPaints[2]);
        }

        if (bottom || upRowA) {
            canvas.drawLine(newLeft, newBottom, newRight, newBottom, adjustPaints[1]);
            canvas.drawLine((newLeft + newRight - adjustLineLength) / 2, newBottom + adjustLineWidth / 2, (newLeft + newRight + adjustLineLength) / 2, newBottom + adjustLineWidth / 2, adjustPaints[3]);
            if (bottom ^ upRowA) {
                Path tri = new Path();
                if (bottom) {
                    tri.moveTo((newLeft + newRight - adjustLineLength / 2) / 2, newBottom + adjustLineWidth * 2);
                    tri.lineTo((newLeft + newRight + adjustLineLength / 2) / 2, newBottom + adjustLineWidth * 2);
                    tri.lineTo((newLeft + newRight) / 2, newBottom + adjustLineWidth * 2 + arrowHeight);
                } else {
                    tri.moveTo((newLeft + newRight - adjustLineLength / 2) / 2, newBottom + adjustLineWidth * 2 + arrowHeight);
                    tri.lineTo((newLeft + newRight + adjustLineLength / 2) / 2, newBottom + adjustLineWidth * 2 + arrowHeight);
                    tri.lineTo((newLeft + newRight) / 2, newBottom + adjustLineWidth * 2);
                }
                tri.close();
                canvas.drawPath(tri, adjustPaints[4]);
            }
        } else {
            canvas.drawLine(newLeft, newBottom, newRight, newBottom, adjustPaints[0]);
            canvas.drawLine((newLeft + newRight - adjustLineLength) / 2, newBottom + adjustLineWidth / 2, (newLeft + newRight + adjustLineLength) / 2, newBottom + adjustLineWidth / 2, adjustPaints[2]);
        }

        if (left || rightColA) {
            canvas.drawLine(newLeft, newTop, newLeft, newBottom, adjustPaints[1]);
            canvas.drawLine(newLeft - adjustLineWidth / 2, (newTop + newBottom - adjustLineLength) / 2, newLeft - adjustLineWidth / 2, (newTop + newBottom + adjustLineLength) / 2, adjustPaints[3]);
            if (left ^ rightColA) {
                Path tri = new Path();
                if (left) {
                    tri.moveTo(newLeft - adjustLineWidth * 2, (newTop + newBottom - adjustLineLength / 2) / 2);
                    tri.lineTo(newLeft - adjustLineWidth * 2, (newTop + newBottom + adjustLineLength / 2) / 2);
                    tri.lineTo(newLeft - adjustLineWidth * 2 - arrowHeight, (newTop + newBottom) / 2);
                } else {
                    tri.moveTo(newLeft - adjustLineWidth * 2 - arrowHeight, (newTop + newBottom - adjustLineLength / 2) / 2);
                    tri.lineTo(newLeft - adjustLineWidth * 2 - arrowHeight, (newTop + newBottom + adjustLineLength / 2) / 2);
                    tri.lineTo(newLeft - adjustLineWidth * 2, (newTop + newBottom) / 2);
                }
                tri.close();
                canvas.drawPath(tri, adjustPaints[4]);
            }
        } else {
            canvas.drawLine(newLeft, newTop, newLeft, newBottom, adjustPaints[0]);
            canvas.drawLine(newLeft - adjustLineWidth / 2, (newTop + newBottom - adjustLineLength) / 2, newLeft - adjustLineWidth / 2, (newTop + newBottom + adjustLineLength) / 2, adjustPaints[2]);
        }

        if (right || leftColA) {
            canvas.drawLine(newRight, newTop, newRight, newBottom, adjustPaints[1]);
            canvas.drawLine(newRight + adjustLineWidth / 2, (newTop + newBottom - adjustLineLength) / 2, newRight + adjustLineWidth / 2, (newTop + newBottom + adjustLineLength) / 2, adjustPaints[3]);
            if (right ^ leftColA) {
                Path tri = new Path();
                if (right) {
                    tri.moveTo(newRight + adjustLineWidth * 2, (newTop + newBottom - adjustLineLength / 2) / 2);
                    tri.lineTo(newRight + adjustLineWidth * 2, (newTop + newBottom + adjustLineLength / 2) / 2);
                    tri.lineTo(newRight + adjustLineWidth * 2 + arrowHeight, (newTop + newBottom) / 2);
                } else {
                    tri.moveTo(newRight + adjustLineWidth * 2 + arrowHeight, (newTop + newBottom - adjustLineLength / 2) / 2);
                    tri.lineTo(newRight + adjustLineWidth * 2 + arrowHeight, (newTop + newBottom + adjustLineLength / 2) / 2);
                    tri.lineTo(newRight + adjustLineWidth * 2, (newTop + newBottom) / 2);
                }
                tri.close();
                canvas.drawPath(tri, adjustPaints[4]);
            }
        } else {
            canvas.drawLine(newRight, newTop, newRight, newBottom, adjustPaints[0]);
            canvas.drawLine(newRight + adjustLineWidth / 2, (newTop + newBottom - adjustLineLength) / 2, newRight + adjustLineWidth / 2, (newTop + newBottom + adjustLineLength) / 2, adjustPaints[2]);
        }

        // Corner brackets are drawn last, on top of the edges.
        canvas.drawLines(pts, adjustPaints[3]);
    }

    /**
     * Animates between the normal view and the adjust frame. Each frame interpolates the frame's
     * top-left corner and pieceSize, and the rest follows from them. The frame spans rows ×
     * columns cells, and actualOffset is the array origin, the frame corner minus the offset
     * cells. Entering starts from actualOffset, the window's corner at that moment; leaving starts
     * from the frame's corner.
     */
    private void adjustAnimator(float targetX, float targetY, float targetPiece, final boolean isAdjust) {
        final float diffX, diffY;
        if (isAdjust) {
            diffX = targetX - actualOffsetX;
            diffY = targetY - actualOffsetY;
        } else {
            diffX = targetX - newLeft;
            diffY = targetY - newTop;
        }

        final float diffPiece = targetPiece - pieceSize;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float k = (float) animation.getAnimatedValue();
                pieceSize = targetPiece - diffPiece * k;
                updatePaintInfo();

                newLeft = (int) (targetX - diffX * k);
                newTop = (int) (targetY - diffY * k);

                newRight = newLeft + (int) (pieceSize * columns);
                newBottom = newTop + (int) (pieceSize * rows);

                actualOffsetX = (int) (newLeft - columnOffset * pieceSize);
                actualOffsetY = (int) (newTop - rowOffset * pieceSize);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // adjustMode takes its final value only here, so adjustDraw keeps drawing while
                // adjust mode is being left.
                adjustMode = isAdjust;
                // Leaving: the frame corner becomes the window origin for normal drawing, and
                // sizes are recomputed through INIT_BASE_SIZE.
                if (!isAdjust) {
                    actualOffsetY = newTop;
                    expectOffsetY = newTop;

                    actualOffsetX = newLeft;
                    expectOffsetX = newLeft;

                    mHandler.sendEmptyMessage(INIT_BASE_SIZE);
                } else {
                    // Entering: snap to the whole target values so that frame edges fall exactly
                    // on cell borders.
                    int tpiece = (int) pieceSize;
                    newLeft = (int) targetX;
                    newTop = (int) targetY;
                    actualOffsetX = (int) (newLeft - columnOffset * pieceSize);
                    actualOffsetY = (int) (newTop - rowOffset * pieceSize);
                    newRight = newLeft + columns * tpiece;
                    newBottom = newTop + rows * tpiece;

                    invalidate();
                }
            }

        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(FillTime);
        animator.start();

    }

    /**
     * Returns the bounding box (inclusive array indices) of filled cells within the given ranges,
     * or null when none is filled. Rows are scanned from the top and from the bottom for the first
     * filled cells. Then only the columns outside the range seen so far are scanned, within those
     * rows.
     */
    private Rect findBoundary(int minRow, int maxRow, int minCol, int maxCol) {
        boolean find = false;
        int top = DEFAULT_SIZE - 1, left = DEFAULT_SIZE - 1, bottom = 0, right = 0;
        int i, j = 0;

        for (i = minRow; i <= maxRow; i++) {
            for (j = minCol; j <= maxCol; j++) {
                if (fills[i][j]) {
                    find = true;
                    break;
                }
            }
            if (find) break;
        }
        // The first hit gives the top row and a first column for both left and right.
        if (find) {
            top = bottom = i;
            left = right = j;
            find = false;
        } else return null;

        for (i = maxRow; i > bottom; i--) {
            for (j = minCol; j <= maxCol; j++) {
                if (fills[i][j]) {
                    find = true;
                    break;
                }
            }
            if (find) break;
        }
        if (find) {
            left = Math.min(j, left);
            right = Math.max(j, right);
            bottom = i;
            find = false;
        }


        for (j = minCol; j < left; j++) {
            for (i = top; i <= bottom; i++) {
                if (fills[i][j]) {
                    find = true;
                    break;
                }
            }
            if (find) break;
        }

        if (find) {
            find = false;
            left = j;
        }

        for (j = maxCol; j > right; j--) {
            for (i = top; i <= bottom; i++) {
                if (fills[i][j]) {
                    find = true;
                    break;
                }
            }
            if (find) break;
        }

        if (find) {
            find = false;
            right = j;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Handles a touch on the adjust screen. Dragging an edge resizes the frame in whole cells
     * within the limits, dragging elsewhere moves the content under it, and a quick tap without
     * movement leaves adjust mode. Every other release schedules ADJUST_MESSAGE, which re-fits the
     * frame unless another touch arrives first.
     */
    private boolean adjustTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mHandler.removeMessages(ADJUST_MESSAGE);
                adjustMove = false;
                touchEmpty = false;
                isMoveTouch = false;
                downTime = System.currentTimeMillis();
                // Horizontal zones, each handle zone 2 × adjustLineLength wide: outside, left
                // edge, inner left, middle, inner right, right edge, outside. The vertical zones
                // below mirror them. An edge is held only where a handle is drawn (mid-edge or a
                // corner), and other spots inside the frame move the content.
                if (event.getX() < newLeft - adjustLineLength) {
                    touchEmpty = true;
                    adjustMove = true;
                    return true;
                } else if (event.getX() < newLeft + adjustLineLength) {
                    validX = true;
                    leftRight = true;
                } else if (event.getX() < (newLeft + newRight) / 2 - adjustLineLength) {
                    adjustMove = true;
                } else if (event.getX() < (newLeft + newRight) / 2 + adjustLineLength) {
                    validX = false;
                } else if (event.getX() < newRight - adjustLineLength) {
                    adjustMove = true;
                } else if (event.getX() < newRight + adjustLineLength) {
                    validX = true;
                    leftRight = false;
                } else {
                    touchEmpty = true;
                    adjustMove = true;
                    return true;
                }

                if (event.getY() < newTop - adjustLineLength) {
                    touchEmpty = true;
                    adjustMove = true;
                    return true;
                } else if (event.getY() < newTop + adjustLineLength) {
                    validY = true;
                    topBottom = true;
                } else if (event.getY() < (newTop + newBottom) / 2 - adjustLineLength) {
                    adjustMove = true;
                } else if (event.getY() < (newTop + newBottom) / 2 + adjustLineLength) {
                    validY = false;
                    if (!validX) adjustMove = true;
                } else if (event.getY() < newBottom - adjustLineLength) {
                    adjustMove = true;
                } else if (event.getY() < newBottom + adjustLineLength) {
                    validY = true;
                    topBottom = false;
                } else {
                    touchEmpty = true;
                    adjustMove = true;
                    return true;
                }

                // With nothing filled there is nothing to move, so the touch counts as empty. A
                // move is based on the content offset, a resize on the held edges.
                if (adjustMove) {
                    if (boundary == null) {
                        touchEmpty = true;
                        adjustMove = true;
                        return true;
                    } else {
                        baseOffsetX = actualOffsetX;
                        baseOffsetY = actualOffsetY;
                    }
                } else {
                    baseOffsetX = leftRight ? newLeft : newRight;
                    baseOffsetY = topBottom ? newTop : newBottom;
                }
                baseCenX = event.getX();
                baseCenY = event.getY();
                if (!adjustMove) invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int piece = (int) pieceSize;
                // touch position snapped to whole pieces
                int touchX = (int) (baseOffsetX + (int) ((event.getX() - baseCenX) / piece + 0.5f) * piece);
                // Example at 25 px per cell: 37 px of travel gives (int)(1.48 + 0.5) = 1 cell, and
                // 38 px gives 2.
                int touchY = (int) (baseOffsetY + (int) ((event.getY() - baseCenY) / piece + 0.5f) * piece);
                if (adjustMove) {
                    if (!touchEmpty) {
                        if (boundary == null) {
                            return true;
                        }
                        // The content must keep at least one cell inside the frame: its right end
                        // may reach the frame's left edge, and its left end the right edge.
                        // Example: content columns 100..150 at 25 px with the frame at 140..940
                        // allow offsets in [140 − 3775, 940 − 2500] = [−3635, −1560]. When
                        // clamped, the base is retaken so that reversing responds at once.
                        int newOffsetX = Math.max(newLeft - (boundary.right + 1) * piece, Math.min(newRight - boundary.left * piece, touchX));
                        int newOffsetY = Math.max(newTop - (boundary.bottom + 1) * piece, Math.min(newBottom - boundary.top * piece, touchY));
                        if (newOffsetX != touchX || newOffsetY != touchY) {
                            baseCenX = event.getX();
                            baseCenY = event.getY();
                            baseOffsetX = actualOffsetX;
                            baseOffsetY = actualOffsetY;
                        }
                        if (actualOffsetX == newOffsetX && actualOffsetY == newOffsetY) {
                            return true;
                        }
                        isMoveTouch = true;
                        actualOffsetX = newOffsetX;
                        actualOffsetY = newOffsetY;
                    }
                } else {
                    int oldLeft = newLeft, oldTop = newTop, oldRight = newRight, oldBottom = newBottom;

                    int tempRow = oldBottom - oldTop;
                    int tempCol = oldRight - oldLeft;

                    if (validX) {
                        // Allowed width in whole cells, from the frame height, the ratio bounds
                        // and 16..128. Example: 800 px tall at 25 px gives min = ceil(25.6) = 26
                        // cells = 650 px and max = (int)61.12 = 61 cells = 1525 px.
                        int minLength = Math.max((int) Math.ceil(MIN_WH_SCALE * tempRow / piece), DEFAULT_VISIBLE_MIN) * piece;
                        int maxLength = Math.min((int) (tempRow * MAX_WH_SCALE / piece), DEFAULT_VISIBLE_MAX) * piece;

                        // The left edge follows the touch, held between oldRight − maxLength and
                        // the smaller of oldRight − minLength and the content's right end. If
                        // clamping would put the edge on the other side of its old position from
                        // the finger, it stays put, so it never jumps across.
                        if (leftRight) {
                            newLeft = touchX;
                            if (touchX < oldRight - maxLength) {
                                newLeft = oldRight - maxLength;
                            }
                            else {
                                newLeft = Math.min((boundary== null? oldRight - minLength : Math.min(oldRight - minLength,actualOffsetX+(boundary.right+1)*piece)), newLeft);
                            }
                            if ((touchX > oldLeft) ^ (newLeft > oldLeft)) {
                                newLeft = oldLeft;
                            }
                        }
                        else {
                            // The right edge mirrors this; its upper limit counts from newLeft,
                            // which does not change while the right edge is held.
                            newRight = touchX;
                            if (newLeft + maxLength < touchX) {
                                newRight = newLeft + maxLength;
                            }
                            else {
                                newRight = Math.max((boundary == null? oldLeft+minLength : Math.max(oldLeft+minLength,actualOffsetX+boundary.left*piece)),newRight);
                            }
                            if ((touchX > oldRight) ^ (newRight > oldRight)) {
                                newRight = oldRight;
                            }
                        }
                    }

                    // Height limits come from the frame width in the same way.
                    if (validY) {
                        int minLength = Math.max((int) Math.ceil(tempCol / MAX_WH_SCALE / piece), DEFAULT_VISIBLE_MIN) * piece;
                        int maxLength = Math.min((int) (tempCol / MIN_WH_SCALE / piece), DEFAULT_VISIBLE_MAX) * piece;
                        if (topBottom) {
                            newTop = touchY;
                            if (touchY < oldBottom - maxLength) {
                                newTop = oldBottom - maxLength;
                            }
                            else {
                                newTop = Math.min((boundary == null? oldBottom - minLength : Math.min(oldBottom - minLength,actualOffsetY+(boundary.bottom+1)*piece)),newTop);
                            }
                            if ((newTop > oldTop) ^ (touchY > oldTop)) {
                                newTop = oldTop;
                            }
                        }
                        else {
                            newBottom = touchY;
                            if (oldTop < touchY - maxLength) {
                                newBottom = oldTop + maxLength;
                            }
                            else {
                                newBottom = Math.max((boundary == null? oldTop + minLength : Math.max(oldTop+minLength,actualOffsetY+boundary.top*piece)),newBottom);
                            }
                            if ((newBottom > oldBottom) ^ (touchY > oldBottom)) {
                                newBottom = oldBottom;
                            }
                        }
                    }
                    // Live size label, built as in setAdjustMode.
                    tempCol = (newRight - newLeft) / piece;
                    tempRow = (newBottom - newTop) / piece;
                    String columnsText = tempCol + "";
                    String rowsText = tempRow + "";
                    String sizeText = columnsText + " X " + rowsText;
                    SpannableString sizeLabel = new SpannableString(sizeText);
                    if (tempCol == DEFAULT_VISIBLE_MIN || tempCol == DEFAULT_VISIBLE_MAX) {
                        sizeLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3500")), 0, columnsText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (tempRow == DEFAULT_VISIBLE_MIN || tempRow == DEFAULT_VISIBLE_MAX) {
                        sizeLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3500")), columnsText.length() + 3, sizeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (mListener != null)
                        mListener.updateSize(sizeLabel);
                }
                invalidate();
                break;
            }
            // Release: a quick tap outside the frame or in a move area that moved nothing leaves
            // adjust mode. Otherwise the frame is re-fitted after FillTime + 200 ms, unless a new
            // touch removes the message. adjustMove is set so that the outside is blanked again.
            case MotionEvent.ACTION_UP:
                invalidate();
                if (adjustMove) {
                    if (System.currentTimeMillis() - downTime < 200 && !isMoveTouch) {
                        mHandler.sendEmptyMessage(CANCEL_ADJUST);
                    } else {
                        mHandler.sendEmptyMessageDelayed(ADJUST_MESSAGE, FillTime + 200);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(ADJUST_MESSAGE, FillTime + 200);
                }
                adjustMove = true;
                break;
        }
        return true;
    }

    /**
     * Re-fits the frame to three quarters of the view after an adjust touch, keeping the same
     * array cell (lastStartRow/Column from adjustDraw) at its top-left corner. Returns at once
     * when size and position already match.
     */
    private void adjustRightPos() {
        final int tempRow = (newBottom - newTop + 1) / (int) pieceSize;
        final int tempCol = (newRight - newLeft + 1) / (int) pieceSize;
        final int newPiece;

        if (this.width * tempRow < height * tempCol) {
            newPiece = this.width * 3 / 4 / tempCol;
        } else {
            newPiece = this.height * 3 / 4 / tempRow;
        }
        // Example: 40 × 32 cells in a 1080 × 1920 view: 1080 × 32 < 1920 × 40, so newPiece =
        // 810/40 = 20 and the frame's left edge goes to (1080 − 800)/2 = 140.
        final int toLeft = (width - newPiece * tempCol) / 2;
        final int toTop = (height - newPiece * tempRow) / 2;
        final int diffPiece = newPiece - (int) pieceSize;
        final int diffLeft = toLeft - this.newLeft, diffTop = toTop - this.newTop;
        final int startColumn = lastStartColumn;
        final int startRow = lastStartRow;
        if (diffPiece == 0 && diffLeft == 0 && diffTop == 0) return;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float k = (float) animation.getAnimatedValue();
                pieceSize = newPiece - diffPiece * k;
                updatePaintInfo();

                newLeft = (int) (toLeft - diffLeft * k);
                newTop = (int) (toTop - diffTop * k);
                newRight = newLeft + (int) (pieceSize * tempCol);
                newBottom = newTop + (int) (pieceSize * tempRow);
                actualOffsetX = newLeft - (int) (startColumn * pieceSize);
                actualOffsetY = newTop - (int) (startRow * pieceSize);
                invalidate();
            }
        });

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(FillTime);
        animator.start();
    }

    /**
     * Applies a size change: new rows, columns and offsets and, when the data is marked as moved,
     * a shift of all array contents and history positions. Returns false, changing nothing, when
     * every value already matches. Afterwards data holds the previous values and the opposite
     * shift, so applying it again reverses the change; undo and redo rely on this.
     */
    private boolean adjustCopy(SizeChangeData data) {
        int oldRows = rows, oldColumns = columns, oldRowOffset = rowOffset, oldColumnOffset = columnOffset;
        if (rows != data.getRows() || columns != data.getColumns() || rowOffset != data.getRowOffset() || columnOffset != data.getColumnOffset() || data.offsetRow != 0 || data.offsetColumn != 0) {
            if (data.isMoved()) {
                boolean[][] newFills = new boolean[DEFAULT_SIZE][DEFAULT_SIZE];
                boolean[][][] newRowLines = new boolean[DEFAULT_SIZE + 1][DEFAULT_SIZE][2];
                boolean[][][] newColumnLines = new boolean[DEFAULT_SIZE][DEFAULT_SIZE + 1][2];

                rowOffset = data.rowOffset;
                columnOffset = data.columnOffset;

                int movRow = data.offsetRow;
                int movCol = data.offsetColumn;
                boolean[] opFill, pFill;
                boolean[][] opColLine, pColLine;
                boolean[][] opRowLine, pRowLine;

                //行的开头
                int start = 0;
                //行的结尾
                int end = DEFAULT_SIZE;
                //行的长度
                int disp = DEFAULT_SIZE;
                //列的移动偏移量
                int colOffset = 0;
                //旧数据的偏移量
                int fillsOff = 0;
                // Shift by movCol columns: a positive value copies source columns 0..383 − movCol
                // to movCol..383, a negative one copies −movCol..383 to 0. Example: movCol 10
                // copies 374 cells starting at 0 to positions starting at 10.
                if (movCol > 0) {
                    disp -= movCol;
                    colOffset = movCol;
                    fillsOff = 0;
                } else {
                    disp += movCol;
                    colOffset = 0;
                    fillsOff = -movCol;
                }
                // Rows likewise: only source rows whose target i + movRow lies inside 0..383 are
                // copied.
                if (movRow > 0) {
                    end -= movRow;
                    start = 0;
                } else {
                    start = -movRow;
                }
                for (int i = start; i < end; i++) {
                    opFill = fills[i];
                    opColLine = columnLines[i];
                    opRowLine = rowLines[i];

                    pFill = newFills[i + movRow];
                    pColLine = newColumnLines[i + movRow];
                    pRowLine = newRowLines[i + movRow];
                    //列数组正好是长一些，可以直接多复制一个元素
                    System.arraycopy(opFill, fillsOff, pFill, colOffset, disp);
                    System.arraycopy(opColLine, fillsOff, pColLine, colOffset, disp + 1);
                    System.arraycopy(opRowLine, fillsOff, pRowLine, colOffset, disp);
                }
                // rowLines has one more row than fills; this copies the row with index end, e.g.
                // with movRow 5, row 379 goes to row 384.
                System.arraycopy(rowLines[end], fillsOff, newRowLines[end + movRow], colOffset, disp);

                fills = newFills;
                columnLines = newColumnLines;
                rowLines = newRowLines;

                Bitmap temp = Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(temp);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);


                // fillBitmap is shifted the same way, by drawing it translated into a cleared
                // bitmap.
                Matrix m = new Matrix();
                m.setTranslate(movCol, movRow);

                canvas.drawBitmap(fillBitmap, m, null);
                fillBitmap = temp;

                // History positions are shifted too, and pieces for which resetPos returns true
                // are removed; iterating backwards keeps the indices valid while removing.
                for (int i = orderList.size() - 1; i >= 0; i--) {
                    if (orderList.get(i).resetPos((short) movRow, (short) movCol)) {
                        orderList.remove(i);
                    }
                }
                List<ColorPos> tempList;
                for (UndoRedoBean x : undoQueue) {
                    if (x.isAdjustMode()) continue;
                    tempList = x.list;
                    for (int i = tempList.size() - 1; i >= 0; i--) {
                        if (tempList.get(i).resetPos((short) movRow, (short) movCol)) {
                            tempList.remove(i);
                        }
                    }
                }
                for (UndoRedoBean x : redoStack) {
                    if (x.isAdjustMode()) continue;
                    tempList = x.list;
                    for (int i = tempList.size() - 1; i >= 0; i--) {
                        if (tempList.get(i).resetPos((short) movRow, (short) movCol)) {
                            tempList.remove(i);
                        }
                    }
                }
            } else {
                rowOffset = data.rowOffset;
                columnOffset = data.columnOffset;
            }

            // actualOffset moves by the change of window offset in pixels: old columnOffset 176
            // and new 180 at 25 px add 100 to actualOffsetX.
            actualOffsetX -= (oldColumnOffset - columnOffset) * pieceSize;
            actualOffsetY -= (oldRowOffset - rowOffset) * pieceSize;
            rows = data.rows;
            columns = data.columns;

            // visibleBitmap is rebuilt from fillBitmap for the new window.
            Bitmap temp = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            canvas.drawBitmap(fillBitmap, -data.columnOffset, -data.rowOffset, null);
            visibleBitmap = temp;
            // Store the previous state and the opposite shift for the next application.
            data.reset(oldRows, oldColumns, oldRowOffset, oldColumnOffset, -data.offsetRow, -data.offsetColumn);
            return true;
        }
        return false;
    }
}
