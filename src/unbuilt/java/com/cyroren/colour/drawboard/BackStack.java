/*
 * Undo history for the drawing board, kept as a stack of per-pixel records. Each push stores a
 * pixel's coordinates, a colour-map value and an index. undoAll pops every record and writes those
 * values back into the colour map, the index grid and the bitmaps, leaving the stack empty.
 */
package com.cyroren.colour.drawboard;

import android.graphics.Bitmap;

import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.utils.ColourBitmapMatrix;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.solvino.common.function.algorithm.util.ArrayStack;

public class BackStack {
    private ArrayStack<DrawingData> stacks = new ArrayStack<>();
    Queue<DrawingData> savedQueue = new ConcurrentLinkedQueue<>();

    ArrayStack<DrawingData> getStacks() {
        return stacks;
    }

    void push(int x, int y, long data, int selectIndex) {
        stacks.push(new DrawingData(x, y, data, selectIndex));
    }

    /**
     * Records are popped newest first, so when one pixel was pushed several times its oldest saved
     * state is written last and is the one that stays. All arrays are indexed [y][x].
     */
    void undoAll(long[][] colorMaps, Bitmap draw, Bitmap drawFalse, Bitmap rect, short[][] indexes) {
        if (drawFalse != null) {
            while (stacks.size() > 0) {
                DrawingData datas = stacks.pop();
                int pixel = ColourBitmapMatrix.highBits(colorMaps[datas.y][datas.x] = datas.data);
                // The restored colour is drawn only where it differs from the rect bitmap; where
                // it equals it, the draw layer is cleared to transparent 0 instead.
                if (pixel != rect.getPixel(datas.x, datas.y)) { // draw
                    draw.setPixel(datas.x, datas.y, pixel);
                } else { // don't draw
                    draw.setPixel(datas.x, datas.y, 0);
                }
                int falseCor = drawFalse.getPixel(datas.x, datas.y);
                // Only a pixel already marked on drawFalse whose restored data lacks the flag is
                // repainted there with the fixed translucent colour; unmarked pixels stay
                // untouched.
                if (falseCor != 0 && !ColourBitmapMatrix.hasFlag(datas.data)) {
                    drawFalse.setPixel(datas.x, datas.y, 0x30333333);
                }
                indexes[datas.y][datas.x] = (short) datas.index;
            }
        } else {
            while (stacks.size() > 0) {
                DrawingData datas = stacks.pop();
                draw.setPixel(datas.x, datas.y, ColourBitmapMatrix.highBits(colorMaps[datas.y][datas.x] = datas.data));
                indexes[datas.y][datas.x] = (short) datas.index;
            }
        }
    }
}
