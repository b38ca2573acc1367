package ixtafen.com.create.board.bean;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Snapshot of a CreateBoardView picture, made by getData and restored by initByData. It is stored
 * with Paper inside CreateBoardData, so it keeps a no-argument constructor; fillBitmap needs
 * BitmapSerializer registered with Paper.
 *
 * <p>rows × columns is the editable window starting at (rowOffset, columnOffset) inside the
 * DEFAULT_SIZE × DEFAULT_SIZE arrays; offsetX/offsetY is where the window was drawn on screen.
 * order holds the painted pieces oldest first, as ColorPos values.
 */
public class Data {

    private int rows;
    private int columns;
    private int rowOffset;
    private int columnOffset;
    private boolean[][] fills;
    private boolean[][][] rowLines;
    private boolean[][][] columnLines;
    private float pieceSize;
    private int offsetX;
    private int offsetY;
    private int stepNum;
    private List<Long> order;
    private Bitmap fillBitmap;

    /**
     * Paper (Kryo) creates stored records through this constructor.
     */
    public Data() {
    }

    /**
     * The arrays and the bitmap are taken as they are, not copied.
     */
    public Data(int rows, int columns, int rowOffset, int columnOffset, boolean[][] fills,
                boolean[][][] rowLines, boolean[][][] columnLines, float pieceSize, int offsetX,
                int offsetY, int stepNum, List<Long> order, Bitmap fillBitmap) {
        this.rows = rows;
        this.columns = columns;
        this.rowOffset = rowOffset;
        this.columnOffset = columnOffset;
        this.fills = fills;
        this.rowLines = rowLines;
        this.columnLines = columnLines;
        this.pieceSize = pieceSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.stepNum = stepNum;
        this.order = order;
        this.fillBitmap = fillBitmap;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRowOffset() {
        return rowOffset;
    }

    public int getColumnOffset() {
        return columnOffset;
    }

    public boolean[][] getFills() {
        return fills;
    }

    public boolean[][][] getRowLines() {
        return rowLines;
    }

    public boolean[][][] getColumnLines() {
        return columnLines;
    }

    public float getPieceSize() {
        return pieceSize;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getStepNum() {
        return stepNum;
    }

    public List<Long> getOrder() {
        return order;
    }

    /**
     * The stores set it to null around the Paper write, since the order is kept in its own file.
     */
    public void setOrder(List<Long> order) {
        this.order = order;
    }

    public Bitmap getFillBitmap() {
        return fillBitmap;
    }
}
