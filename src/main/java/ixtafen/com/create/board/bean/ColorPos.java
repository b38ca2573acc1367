package ixtafen.com.create.board.bean;

import ixtafen.com.create.board.view.CreateBoardView;

/**
 * One painted cell of a created board: row and column in the full DEFAULT_SIZE arrays, the colour
 * painted (0 clears the cell) and the bucket-fill tags. The colour the cell had before is kept only
 * in memory, so undo can revert the change.
 *
 * <p>getValue packs everything except the old colour into the long that the history file
 * (CreateBoardHistory/&lt;id&gt;) and Data.order hold, and ColorPos(long) reads it back:
 * bits 63..32 colour (ARGB), bits 31..20 row, bits 19..8 column, bits 7..0 tags.
 */
public class ColorPos {

    /**
     * First piece of a bucket fill. A start piece is also a bucket piece, unless the fill painted
     * only that one cell (then clearBucketTag leaves just the start tag).
     */
    private static final int TAG_START = 1;
    private static final int TAG_BUCKET = 1 << 1;
    /**
     * Last piece of a bucket fill of more than one cell.
     */
    private static final int TAG_END = 1 << 2;

    private short row;
    private short column;
    private final int color;
    private int oldColor;
    private int tags;

    /**
     * Reads a value written by getValue. The old colour is not part of it and reads as 0.
     */
    public ColorPos(long value) {
        this.color = (int) (value >>> 32);
        this.row = (short) ((value >>> 20) & 0xFFF);
        this.column = (short) ((value >>> 8) & 0xFFF);
        this.tags = (int) (value & 0xFF);
    }

    public ColorPos(short row, short column, int color) {
        this.row = row;
        this.column = column;
        this.color = color;
    }

    public long getValue() {
        return ((long) color << 32)
                | ((long) (row & 0xFFF) << 20)
                | ((long) (column & 0xFFF) << 8)
                | (tags & 0xFF);
    }

    public short getRow() {
        return row;
    }

    public short getColumn() {
        return column;
    }

    public int getColor() {
        return color;
    }

    public int getOldColor() {
        return oldColor;
    }

    public void setOldColor(int oldColor) {
        this.oldColor = oldColor;
    }

    /**
     * Moves the piece with the content of the board. Returns true when it lands outside the arrays;
     * the caller then drops it, as the shifted content past that edge is lost.
     */
    public boolean resetPos(short offsetRow, short offsetColumn) {
        int newRow = row + offsetRow;
        int newColumn = column + offsetColumn;
        if (newRow < 0 || newColumn < 0
                || newRow >= CreateBoardView.DEFAULT_SIZE || newColumn >= CreateBoardView.DEFAULT_SIZE) {
            return true;
        }
        row = (short) newRow;
        column = (short) newColumn;
        return false;
    }

    public void setStartTag() {
        tags |= TAG_START | TAG_BUCKET;
    }

    public boolean isStartTag() {
        return (tags & TAG_START) != 0;
    }

    public void setBucketTag() {
        tags |= TAG_BUCKET;
    }

    public boolean isBucketTag() {
        return (tags & TAG_BUCKET) != 0;
    }

    public void clearBucketTag() {
        tags &= ~TAG_BUCKET;
    }

    public void setEndTag() {
        tags |= TAG_END;
    }
}
