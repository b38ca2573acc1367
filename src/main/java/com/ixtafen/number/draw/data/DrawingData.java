/*
 * Holds one drawn cell with its x and y position, an index and a long data value, which DataUtils
 * stores as a 20-byte record.
 */
package com.ixtafen.number.draw.data;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class DrawingData {

    public boolean del = false; // 是否删除这数据
    public int index;
    public int x;
    public int y;
    @ColorInt
    public long data;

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
        // Equality uses only x and y, so two records at the same cell match whatever their index
        // or data.
        if (obj instanceof DrawingData) {
            DrawingData target = (DrawingData) obj;
            return target.x == x && target.y == y;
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
