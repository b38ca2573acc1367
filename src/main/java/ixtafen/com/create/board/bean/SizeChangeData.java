package ixtafen.com.create.board.bean;

/**
 * A change of the editable window made in adjust mode, kept in the undo history: the new size
 * (rows × columns), the new window origin (rowOffset, columnOffset) and how far all content is
 * shifted inside the arrays (offsetRow, offsetColumn; both 0 when nothing moves).
 *
 * <p>CreateBoardView.adjustCopy applies it and then calls reset with the values from before, so the
 * same object undoes the change the next time it is applied.
 */
public class SizeChangeData {

    public int rows;
    public int columns;
    public int rowOffset;
    public int columnOffset;
    public int offsetRow;
    public int offsetColumn;

    public SizeChangeData(int rows, int columns, int rowOffset, int columnOffset, int offsetRow,
                          int offsetColumn) {
        reset(rows, columns, rowOffset, columnOffset, offsetRow, offsetColumn);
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

    /**
     * True when the content is shifted inside the arrays, not only the window.
     */
    public boolean isMoved() {
        return offsetRow != 0 || offsetColumn != 0;
    }

    public void reset(int rows, int columns, int rowOffset, int columnOffset, int offsetRow,
                      int offsetColumn) {
        this.rows = rows;
        this.columns = columns;
        this.rowOffset = rowOffset;
        this.columnOffset = columnOffset;
        this.offsetRow = offsetRow;
        this.offsetColumn = offsetColumn;
    }
}
