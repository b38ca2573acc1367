/*
 * Reads a drawing stream of fixed 20-byte records from a file and can recolour each record from a
 * per-user palette. The constructor opens the file and loads the palette stored under the user id
 * in the Paper book "colors"; with no palette, records pass through unchanged. next() returns one
 * chunk as an array. next(zIndex, list, w, h) merges a chunk into a caller-owned list so that each
 * cell keeps only its latest record. close() closes the stream without throwing.
 */
package com.ixtafen.number.draw.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.cyroren.colour.data.color.Colors;
import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.number.draw.data.DataUtils;
import com.ixtafen.number.draw.data.DrawingData;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import me.solvino.common.function.CloseUtils;

public final class UserDataInputStreamV2 {

    private final FileInputStream stream;
    /**
     * Null when no palette is stored or the read failed; both next methods then skip recolouring.
     */
    private List<Integer> colors = null;

    public UserDataInputStreamV2(String userId, String file) throws FileNotFoundException {
        stream = new FileInputStream(file);
        try {
            Colors colors = Paper.book("colors").read(userId);
            if (colors != null)
                this.colors = colors.getColors();
        } catch (PaperDbException e) {
            Log.e("UserDataInputStreamV2", "Data read error -> loadUserData,id is " + userId);
        }
    }

    public void close() {
        CloseUtils.closeIOQuietly(stream);
    }

    @Nullable
    public DrawingData[] next() throws IOException {
        // One read of up to 1000 bytes, which is at most 50 records. A read under 20 bytes,
        // including -1 at end of stream, ends iteration with null.
        final byte[] data = new byte[1000];
        final int seek = stream.read(data);
        if(seek < 20) return null;
        int index = 0, offset = 0;
        // Sized from the bytes read, so 1000 bytes gives 50 slots. Records skipped for a bad index
        // leave null slots after the last filled one.
        final DrawingData[] drawingDataList = new DrawingData[seek / 20];
        if(colors == null) {
            while (offset + 20 <= seek) {
                drawingDataList[index++] = DataUtils.getDrawingData(data, offset);
                offset += 20;
            }
        }else {
            while (offset + 20 <= seek) {
                final DrawingData item = DataUtils.getDrawingData(data, offset);
                // Palette indices are 1-based: with 24 colours, index 24 reads colors.get(23),
                // while an index of 0 or 25 drops the record.
                if(colors.size() < item.index || item.index <= 0) {
                    offset += 20;
                    continue;
                }
                int color;
                if(ColourBitmapMatrix.getIsTrueFromMatrixLong(item.data)) {
                    color = colors.get(item.index - 1);
                } else {
                    color = colors.get(item.index - 1);
                    color &= 0x00ffffff;
                    color |= 0x8f000000;
                }
                item.data = ColourBitmapMatrix.setColorFromMatrixLong(item.data, color);
                drawingDataList[index++] = item;
                offset += 20;
            }
        }
        return drawingDataList;
    }

    public boolean next(final int[][] zIndex, final List<DrawingData> list, final int w, final int h) throws IOException {
        // Reads up to 4000 bytes, which is 200 records. Records outside 0..w-1 by 0..h-1 are
        // dropped before they can index zIndex.
        final byte[] data = new byte[4000];
        final int seek = stream.read(data);
        if(seek < 20) return false;
        int i = 0;
        if(colors == null) {
            while (i + 20 <= seek) {
                final DrawingData item = DataUtils.getDrawingData(data, i);
                if(item.x < 0 || item.y < 0 || item.x >= w || item.y >= h) {
                    i += 20;
                    continue;
                }
                addList(item, zIndex, list);
                i += 20;
            }
            delList(zIndex, list);
        }else {
            while (i + 20 <= seek) {
                final DrawingData item = DataUtils.getDrawingData(data, i);
                if(item.x < 0 || item.y < 0 || item.x >= w || item.y >= h) {
                    i += 20;
                    continue;
                }
                // Unlike next(), a record with an out-of-range index is kept here, just not
                // recoloured.
                if(colors.size() < item.index || item.index <= 0) {
                    addList(item, zIndex, list);
                    i += 20;
                    continue;
                }
                int color;
                if(ColourBitmapMatrix.getIsTrueFromMatrixLong(item.data)) {
                    color = colors.get(item.index - 1);
                } else {
                    color = colors.get(item.index - 1);
                    color &= 0x00ffffff;
                    color |= 0x8f000000;
                }
                item.data = ColourBitmapMatrix.setColorFromMatrixLong(item.data, color);
                addList(item, zIndex, list);
                i += 20;
            }
            delList(zIndex, list);
        }
        return true;
    }

    /**
     * zIndex[x][y] holds the list position of the newest record at that cell, and a negative value
     * for an empty cell. An older record at the same cell is flagged del rather than removed, so
     * positions stay valid during the chunk.
     */
    private void addList(DrawingData item, int[][] zIndex, List<DrawingData> list) {
        int oldD = zIndex[item.x][item.y];
        if(oldD >= 0)
            list.get(oldD).del = true;
        zIndex[item.x][item.y] = list.size();
        list.add(item);
    }

    /**
     * Removes flagged records and rewrites each survivor's cell with its new position, because
     * each removal shifts later items left.
     */
    private void delList(int[][] zIndex, List<DrawingData> list) {
        for (int i = 0; i < list.size(); i++) {
            DrawingData item = list.get(i);
            if(item.del) {
                list.remove(i);
                i--;
            }else
                zIndex[item.x][item.y] = i;
        }
    }

}
