/*
 * Holds one drawn cell: its grid position x and y, a colour value, an index and a deletion flag.
 * Equality compares only the position, so two records for the same cell match whatever their
 * colour, index or flag.
 */
package com.cyroren.colour.data;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class DrawingData {
    public @ColorInt
    long data;
    public int index;
    public int x;
    public int y;

    public boolean del = false;

    public DrawingData() {
    }

    public DrawingData(int x, int y, long data, int index) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DrawingData) {
            DrawingData another = (DrawingData) obj;
            // For example, (3, 5) with data 0xFF0000 equals (3, 5) with any other data or index.
            return another.x == x && another.y == y;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "getDrawingData{" +
                "index=" + index +
                ", x=" + x +
                ", y=" + y +
                ", data=" + data +
                '}';
    }
}
