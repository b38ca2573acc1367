/*
 * Rebuilds a board's drawing history from a file of 8-byte records and saves it through
 * HistoryDataHelper. The constructor opens the file and fills a 384 by 384 grid that maps each
 * cell to its live record. load skips the header, then reads chunks of records, keeping only the
 * last record per cell, and polls the subclass's isCancelled between chunks.
 */
package analytics2;



import com.cyroren.colour.data.create.CreateBoardData;

import com.ixtafen.number.draw.data.HistoryDataHelper;
import com.ixtafen.number.draw.data.DrawingData;

import ixtafen.com.create.board.bean.ColorPos;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BoardReader {
    private String key;
    private FileInputStream stream;
    private int[][] grid;

    public BoardReader(String boardKey) {
        key = boardKey;

        File file = new File(FilePaths.historyPath(key));
        if (file.exists()) {
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Without saved board data the stream is closed and nulled, so load returns true at once.
        CreateBoardData boardData = Paper.book("CreateBoard").read(boardKey);
        if (boardData == null) {
            closeStream();
            stream = null;
            return;
        }

        // Negative values mark cells that have no record yet.
        grid = new int[384][384];
        // Values run from -1 down to -147456, so unused cells hold distinct negatives.
        int negIdx = -1;
        for (int j = 0; j < 384; ++j) {
            for (int k = 0; k < 384; ++k) {
                grid[j][k] = negIdx--;
            }
        }
    }

    /**
     * If the cell already holds index 0, record 0 is flagged del and the cell points at the new
     * record, so later records replace earlier ones.
     */
    private void addCell(DrawingData pixelRecord,
                         List<DrawingData> pixelRecords) {
        int v = grid[pixelRecord.x][pixelRecord.y];
        if (v >= 0) pixelRecords.get(v).del = true;
        grid[pixelRecord.x][pixelRecord.y] = pixelRecords.size();
        pixelRecords.add(pixelRecord);
    }

    private void closeStream() {
        me.solvino.common.function.IOUtils.closeQuietly(stream);
    }

    /**
     * For records [A(del), B], A is removed and B's cell is rewritten to 0, which keeps grid
     * indices valid for the next chunk.
     */
    private void compact(List<DrawingData> pixelRecords) {
        int i = 0;
        while (i < pixelRecords.size()) {
            DrawingData pixelRecord = pixelRecords.get(i);
            if (!pixelRecord.del) {
                grid[pixelRecord.x][pixelRecord.y] = i;
                ++i;
            } else {
                pixelRecords.remove(i);
            }
        }
    }

    private boolean readChunk(List<DrawingData> pixelRecords) throws IOException {
        byte[] buffer = new byte[4000];
        int bytesRead = stream.read(buffer);
        if (bytesRead < 8) {
            return false;
        }
        int off = 0;
        // The 4000-byte buffer holds 500 records; a record whose row or column falls outside 0 to
        // 383 is dropped.
        while (bytesRead >= off + 8) {
            long hexCode = ByteUtils.readLong(buffer, off);
            ColorPos colorPos = new ColorPos(hexCode);
            int row = colorPos.getRow();
            if (row >= 0 && row < 384) {
                int col = colorPos.getColumn();
                if (col >= 0 && col < 384) {
                    DrawingData pixelRecord = new DrawingData(col, row, hexCode, 0);
                    addCell(pixelRecord, pixelRecords);
                }
            }
            off += 8;
        }
        compact(pixelRecords);
        return true;
    }

    public boolean load() throws IOException {
        if (stream == null) {
            return true;
        }
        ArrayList<DrawingData> pixelRecords = new ArrayList<>();

        try {
            
            // 8-byte header
            byte[] buffer = new byte[8];
            if (stream.read(buffer) < 8) {
                closeStream();
                return true;
            }
            while (readChunk(pixelRecords)) {
                if (isCancelled()) break;
            }

            // Only an uncancelled read is saved; cancelling closes the stream and returns false,
            // and errors also close it and are rethrown.
            if (!isCancelled()) {
                closeStream();
                HistoryDataHelper.write(key, pixelRecords);
                return true;
            }
            closeStream();
        } catch (Throwable t) {
            closeStream();
            throw t;
        }
        return false;
    }

    public abstract boolean isCancelled();
}
