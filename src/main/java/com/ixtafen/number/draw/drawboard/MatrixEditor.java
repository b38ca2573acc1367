package com.ixtafen.number.draw.drawboard;

import com.ixtafen.mixcore.ColourBitmapMatrix;

/**
 * 对矩阵中单个元素的链式编辑器。
 */
public class MatrixEditor {

    /**
     * 被编辑的矩阵。
     */
    private final long[][] matrix;

    /** 当前选中的行索引 */
    private int row;

    /** 当前选中的列索引 */
    private int col;

    /**
     * 创建 MatrixEditor 实例。
     *
     * @param matrix 被编辑的矩阵
     */
    MatrixEditor(long[][] matrix) {
        // The editor writes straight into the caller's array.
        this.matrix = matrix;
    }

    /**
     * 选择要操作的矩阵元素。
     *
     * @param rowIdx 行索引
     * @param colIdx 列索引
     * @return this，支持链式调用
     */
    public MatrixEditor select(int rowIdx, int colIdx) {
        // There is no bounds check here; a bad index throws on the next write. Row and col are 0
        // until select is called.
        this.row = rowIdx;
        this.col = colIdx;
        return this;
    }

    /**
     * 写入选中元素的颜色。
     *
     * @param colour 颜色
     */
    public MatrixEditor setColour(int colour) {
        // Each setter does one read-modify-write of the selected element only.
        matrix[row][col] = ColourBitmapMatrix.withHigh(matrix[row][col], colour);
        return this;
    }

    /**
     * 设置选中元素的锁定状态。
     *
     * @param locked true=锁住
     */
    MatrixEditor setLocked(boolean locked) {
        matrix[row][col] = ColourBitmapMatrix.withAlpha(matrix[row][col], locked);
        return this;
    }

    /**
     * 设置/清除选中元素的特殊标记。
     *
     * @param isSpecial true=设为特殊
     */
    MatrixEditor setHidden(boolean isSpecial) {
        matrix[row][col] = ColourBitmapMatrix.withSpecialFlag(matrix[row][col], isSpecial);
        return this;
    }
}
