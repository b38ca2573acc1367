/*
 * Keeps two records of cell edits on a drawing matrix. push puts a record built from x, y, value
 * and state on a last-in-first-out stack, and adds the caller's record to a concurrent queue.
 * undoAll pops every stack entry to restore the matrix, the bitmap and the cell-state array, then
 * empties the queue. saveQueueToFile instead hands the queue to an UndoStorage and empties only
 * the stack. Whichever of the two runs first leaves the other with nothing to act on: after a save
 * the stack is empty, and after an undo the queue is empty.
 */
package com.ixtafen.number.draw.drawboard;

import android.graphics.Bitmap;

import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.number.draw.data.DrawingData;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class BackStack {
    private final ArrayDeque<DrawingData> stacks = new ArrayDeque<>();
    private final Queue<DrawingData> savedQueue = new ConcurrentLinkedQueue<>();

    final void clearUndo() {
        stacks.clear();
    }

    final Queue<DrawingData> getSavedQueue() {
        return savedQueue;
    }

    final void push(int x, int y, long value, int state, DrawingData record) {
        // The stack gets its own record built from x, y, value and state; only the caller's record
        // goes to the saved queue, so the two may hold different data.
        stacks.push(new DrawingData(x, y, value, state));
        savedQueue.offer(record);
    }

    final synchronized void saveQueueToFile(UndoStorage storage, String tag) {
        // Nothing is written when the queue is empty or no storage is given, and the stack is then
        // kept, so undoAll can still revert those edits.
        if (savedQueue.isEmpty() || storage == null) {
            return;
        }
        // The stack is cleared before storage takes the queue, so edits that have been saved can
        // no longer be reverted through undoAll.
        stacks.clear();
        storage.saveQueue(savedQueue, tag);
    }

    final void undoAll(long[][] matrix,
                       Bitmap bitmap,
                       Bitmap overlayBitmap,
                       Bitmap grayBitmap,
                       short[][] cellStates) {
        if (stacks.isEmpty()) {
            return;
        }
        if (overlayBitmap != null) {
            while (stacks.size() > 0) {
                DrawingData record = stacks.pop();
                // Writes the stored long back into the matrix and unpacks its colour with getHigh
                // for the bitmap.
                long value = matrix[record.y][record.x] = record.data;
                int high = ColourBitmapMatrix.getHigh(value);
                int pixel = grayBitmap.getPixel(record.x, record.y);
                // A restored colour equal to the gray pixel is drawn as 0 in bitmap.
                if (high != pixel) {
                    bitmap.setPixel(record.x, record.y, high);
                } else {
                    bitmap.setPixel(record.x, record.y, 0);
                }

                // Only pixels already set in the overlay are repainted, and only when the restored
                // value has no alpha flag; the fixed colour constant is written unchanged.
                if (overlayBitmap.getPixel(record.x, record.y) != 0 && !ColourBitmapMatrix.hasAlpha(record.data)) {
                    overlayBitmap.setPixel(record.x, record.y, -2144128205);
                }
                // The record index is narrowed to short, so values outside the short range wrap.
                cellStates[record.y][record.x] = (short) record.index;
            }
        } else {
            // Without an overlay, the unpacked colour goes straight to the bitmap with no gray
            // comparison.
            while (stacks.size() > 0) {
                DrawingData record = stacks.pop();
                matrix[record.y][record.x] = record.data;
                bitmap.setPixel(record.x, record.y, ColourBitmapMatrix.getHigh(record.data));
                cellStates[record.y][record.x] = (short) record.index;
            }
        }
        // Clearing the queue makes a later saveQueueToFile return early instead of writing records
        // of edits that were just reverted.
        savedQueue.clear();
    }
}
