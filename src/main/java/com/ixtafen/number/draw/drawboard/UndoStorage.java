/*
 * Defines how undo data is stored: whole-state snapshots, fill counters, point lists, edit queues
 * and scale changes, plus an enable switch, a limit and lookups of saved entries. NO_OP is one
 * shared implementation whose methods do nothing, whose saved count is 0 and whose hasEntry is
 * false, so it can be passed in place of null. BackStack.saveQueueToFile hands its queue to
 * saveQueue.
 */
package com.ixtafen.number.draw.drawboard;

import android.graphics.Bitmap;

import com.ixtafen.mixcore.ColourBitmapMatrix;

import java.util.List;
import java.util.Queue;

/**
 * 撤销存储接口。
 *
 * <p>{@code UndoStorage.NO_OP} 为空实现。
 */
public interface UndoStorage {

    /** 空操作实现，无任何行为。 */
    UndoStorage NO_OP = new NoOpUndoStorage();

    void setEnabled(boolean enabled);

    int getSavedCount();

    void saveState(long[][] layerMatrix,
                   Bitmap drawnColoredMap,
                   String workId,
                   ColourBitmapMatrix solutionMatrix,
                   short[][] paintProgressMask);

    void setLimit(int limit);

    void saveCounter(PixelFillCounter counter);

    void saveList(List pointList, String workId);

    /**
     * BackStack passes its live saved queue object here, not a copy.
     */
    void saveQueue(Queue list, String workId);

    void recordScale(float scale, float pivotX, float pivotY);

    boolean hasEntry(int index);

    /**
     * 空操作实现。
     */
    final class NoOpUndoStorage implements UndoStorage {

        @Override public void setEnabled(boolean enabled) {}

        @Override public int getSavedCount() { return 0; }

        @Override
        public void saveState(long[][] layerMatrix,
                              Bitmap drawnColoredMap,
                              String workId,
                              ColourBitmapMatrix solutionMatrix,
                              short[][] paintProgressMask) {}

        @Override
        public void setLimit(int limit) {}

        @Override
        public void saveCounter(PixelFillCounter counter) {}

        @Override
        public void saveList(List pointList, String workId) {}

        @Override
        public void saveQueue(Queue list, String workId) {}

        @Override
        public void recordScale(float scale, float pivotX, float pivotY) {}

        @Override
        public boolean hasEntry(int index) { return false; }
    }
}
