/*
 * Reads saved drawing records from a user data file into a cell-index matrix and a list, keeping
 * only the latest record for each cell. The constructor opens the file and looks up an optional
 * palette for the id in Paper's "colors" book. loadDrawings then decodes fixed 20-byte records,
 * recolours them from the palette when one exists, and prunes overwritten entries. Call close
 * afterwards to release the stream.
 */
package com.cyroren.colour.utils;

import android.util.Log;

import com.cyroren.colour.data.DataUtils;
import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.data.color.Colors;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.solvino.common.function.CloseUtils;

public final class UserDataInputStreamV2 {
    private FileInputStream stream;
    private List<Integer> colors = null;

    public UserDataInputStreamV2(String id, String sourcePath) throws FileNotFoundException {
        stream = new FileInputStream(sourcePath);
        try {
            Colors colors = Paper.book("colors").read(id);
            if (colors != null) {
                this.colors = colors.getColors();
            }
        } catch (PaperDbException e) {
            Log.e("UserDataInputStreamV2", "Data read error -> loadUserData,id is " + id);
        }
    }

    public boolean loadDrawings(int[][] matrix, List<DrawingData> drawingData, int txw, int txh) throws IOException {
        // One read fills at most 4000 bytes, so at most 200 records are decoded per call. The i +
        // 20 <= offset bound drops any trailing partial record.
        byte[] bs = new byte[4000];
        int offset = stream.read(bs);
        // Fewer than 20 bytes, including -1 at end of file, means no complete record, so the
        // matrix and list are left untouched.
        if (offset < 20) {
            return false;
        }

        if (colors == null) {
            for (int i = 0; i + 20 <= offset; i += 20) {
                DrawingData d = DataUtils.getDrawingData(bs, i);
                // Out-of-range coordinates are skipped so they never index outside the matrix.
                if (d.x < 0 || d.y < 0 || d.x >= txw || d.y >= txh) {
                    continue;
                }
                addDrawing(d, matrix, drawingData);
            }
            removeDeleted(matrix, drawingData);
            return true;
        }

        for (int i = 0; i + 20 <= offset; i += 20) {
            DrawingData d = DataUtils.getDrawingData(bs, i);
            if (d.x < 0 || d.y < 0 || d.x >= txw || d.y >= txh) {
                continue;
            }
            // The palette index is 1-based. With 3 colours, index 3 reads colors.get(2), while
            // index 0 or 4 adds the record with its data unchanged.
            if (colors.size() >= d.index && d.index > 0) {
                int color;
                if (ColourBitmapMatrix.b(d.data)) {
                    color = colors.get(d.index - 1);
                } else {
                    // Keeps the palette colour's low 24 bits and sets the top byte to 0x8f, e.g.
                    // 0xFF112233 becomes 0x8F112233.
                    color = colors.get(d.index - 1) & 0x00ffffff | 0x8f000000;
                }
                d.data = ColourBitmapMatrix.a(d.data, color);
                addDrawing(d, matrix, drawingData);
            } else {
                addDrawing(d, matrix, drawingData);
            }
        }

        removeDeleted(matrix, drawingData);

        return true;
    }

    private void addDrawing(DrawingData drawing,
                            int[][] drawingMatrix,
                            List<DrawingData> drawingDataList) {
        // The caller must pre-fill the matrix with negative values for empty cells. A previous
        // occupant is only flagged, so list indices stay valid until removeDeleted runs.
        int i = drawingMatrix[drawing.x][drawing.y];
        if (i >= 0) {
            DrawingData d = drawingDataList.get(i);
            d.del = true;
        }

        drawingMatrix[drawing.x][drawing.y] = drawingDataList.size();
        drawingDataList.add(drawing);
    }


    /**
     * Compacts the list and rewrites each survivor's cell to its new position; i-- re-examines the
     * element shifted into slot i. Example: [A(del), B] becomes [B] with B's cell set to 0.
     */
    private void removeDeleted(int[][] drawingMatrix, List<DrawingData> drawingData) {
        for (int i = 0; i < drawingData.size(); i++) {
            DrawingData d = drawingData.get(i);
            if (d.del) {
                drawingData.remove(i);
                i--;
            } else {
                drawingMatrix[d.x][d.y] = i;
            }
        }
    }

    public void close() {
        CloseUtils.a(stream);
    }
}
