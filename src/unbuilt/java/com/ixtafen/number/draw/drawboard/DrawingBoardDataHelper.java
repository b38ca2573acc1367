/*
 * Wraps a shared grid of packed longs, one per cell, as a cursor. set(x, y) picks a cell with x as
 * the first index, and the chained setters rewrite fields of that cell's long through
 * ColourBitmapMatrix. The constructor keeps the caller's array, so every write shows in that
 * array.
 */
package com.ixtafen.number.draw.drawboard;

import com.ixtafen.mixcore.ColourBitmapMatrix;

public class DrawingBoardDataHelper {
    private final long[][] data;
    private int x;
    private int y;

    DrawingBoardDataHelper(long[][] data) {
        this.data = data;
    }

    public long[][] getData() {
        return data;
    }

    public DrawingBoardDataHelper set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public DrawingBoardDataHelper setColor(int color) {
        data[x][y] = ColourBitmapMatrix.setColorFromMatrixLong(data[x][y],color);
        return this;
    }

    DrawingBoardDataHelper setIsTrueColor(boolean isTrueColor) {
        data[x][y] = ColourBitmapMatrix.setIsTrueFromMatrixLong(data[x][y],isTrueColor);
        return this;
    }

    DrawingBoardDataHelper setIsUserColor(boolean isUserColor) {
        data[x][y] = ColourBitmapMatrix.setIsUserColorFromMatrixLong(data[x][y],isUserColor);
        return this;
    }
}
