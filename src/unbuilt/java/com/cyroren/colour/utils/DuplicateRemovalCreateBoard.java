/*
 * Reads a board's drawing records from its preview file and keeps only the latest record for each
 * cell of a 384 by 384 grid, then passes the kept list to HistoryDataHelper.write. The constructor
 * opens the file and fills a position table with negative markers. removeDuplicates reads
 * 4000-byte batches and decodes each 8-byte value into a cell. It flags any earlier record at that
 * cell as deleted and compacts the list after each batch. Subclasses supply isCancelled, which is
 * checked between batches.
 */
package com.cyroren.colour.utils;

import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.data.create.CreateBoardData;
import com.cyroren.colour.data.create.HistoryDataHelper;

import ixtafen.com.create.board.bean.ColorPos;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.solvino.common.function.BytesUtils;
import me.solvino.common.function.CloseUtils;
import me.solvino.common.function.Objects;

/**
 * 去除同一位置的重复绘制数据。
 */
public abstract class DuplicateRemovalCreateBoard {

    private String boardId;
    /**
     * Null when the file is missing, fails to open, or the board has no stored data;
     * removeDuplicates treats null as nothing to do.
     */
    private FileInputStream inputStream;

    /**
     * Maps [column][row] to the list index of the current record at that cell.
     */
    private int[][] positionIndex;

    public DuplicateRemovalCreateBoard(String boardId) {
        this.boardId = boardId;
        File file = new File(PathUtils.createBoardBitPreviewPath(boardId));
        if (file.exists()) {
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        CreateBoardData data = (CreateBoardData) Paper.book("CreateBoard").read(boardId);
        // Without stored board data there is nothing to rebuild, so the stream is closed and
        // dropped, and positionIndex stays null.
        if (data == null) {
            closeStream();
            inputStream = null;
            return;
        }
        // 负值表示该位置尚无绘制记录
        int index = -1;
        positionIndex = new int[384][384];
        for (int i = 0; i < 384; i++) {
            for (int j = 0; j < 384; j++) {
                positionIndex[i][j] = index;
                index--;
            }
        }
    }


    public abstract boolean isCancelled();

    /**
     * 完成去重
     */
    public boolean removeDuplicates() throws IOException {
        // Returns true when there is nothing to do and after writing, and false only when
        // cancelled, in which case nothing is written.
        if (inputStream == null) {
            return true;
        }
        ArrayList<DrawingData> drawingData = new ArrayList<>();
        try {
            Objects.b(drawingData);
            // The first 8 bytes of the file are read and not decoded; a file shorter than that
            // counts as done, and nothing is written.
            byte[] buf = new byte[8];
            int len = inputStream.read(buf);
            if (len < 8) {
                return true;
            }
            while (readBatch(drawingData) && !isCancelled()) ;
            if (isCancelled()) {
                return false;
            }
        } finally {
            closeStream();
        }
        HistoryDataHelper.write(boardId, drawingData);
        return true;
    }

    private boolean readBatch(List<DrawingData> drawingData) throws IOException {
        // A 4000-byte read holds at most 500 eight-byte records. A read of fewer than 8 bytes,
        // including -1 at end of stream, ends the loop.
        byte[] buf = new byte[4000];
        int len = inputStream.read(buf);
        if (len < 8) {
            return false;
        }
        for (int i = 0; i + 8 <= len;) {
            long value = BytesUtils.a(buf, i);
            ColorPos pos = new ColorPos(value);
            // Records outside the 384 by 384 grid are dropped, so they never index past
            // positionIndex.
            if (pos.getRow() >= 0 && pos.getRow() < 384 && pos.getColumn() >= 0 && pos.getColumn() < 384) {
                DrawingData data = new DrawingData(pos.getColumn(), pos.getRow(), value, 0);
                recordPosition(data, drawingData);
            }
            i += 8;
        }
        compactList(drawingData);
        return true;
    }

    private void recordPosition(DrawingData data, List<DrawingData> drawingData) {
        // A non-negative index means an earlier record holds this cell. It is flagged rather than
        // removed, so the other list indices stay valid until compactList runs.
        int index = positionIndex[data.x][data.y];
        if (index >= 0) {
            drawingData.get(index).del = true;
        }
        index = drawingData.size();
        positionIndex[data.x][data.y] = index;
        drawingData.add(data);
    }

    private void compactList(List<DrawingData> drawingData) {
        // Removing an entry shifts later entries down, so i steps back and each kept entry's cell
        // is re-pointed at its new index; e.g. with A (flagged) at 0 and B at 1, B moves to 0 and
        // its cell is set to 0.
        for (int i = 0; i < drawingData.size(); i++) {
            DrawingData data = drawingData.get(i);
            if (data.del) {
                drawingData.remove(i);
                i--;
            } else {
                positionIndex[data.x][data.y] = i;
            }
        }
    }

    private void closeStream() {
        CloseUtils.a(inputStream);
    }
}
