/*
 * Stores a token's history as an 8-byte version header followed by raw 8-byte long values, with
 * each file path taken from PhotoPaths. The readers skip the header and decode longs in 1600-byte
 * chunks. getDrawingData also loads the board window from the Paper book "CreateBoard" and turns
 * each value, read as a ColorPos, into board-relative drawing data. The writers fill a temporary
 * file, delete the history file and copy the temporary one over it, returning false at any failed
 * step.
 */
package com.cyroren.colour.data.create;

import androidx.annotation.NonNull;

import com.cyroren.colour.data.DrawingData;
import com.cyroren.colour.utils.ColourBitmapMatrix;
import com.cyroren.colour.utils.PhotoPaths;

import ixtafen.com.create.board.bean.ColorPos;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.solvino.common.util.ByteUtils;
import me.solvino.common.util.CloseUtils;
import me.solvino.common.util.StreamUtils;

public final class HistoryDataHelper {
    /**
     * Written as the 8-byte header of every history file; readers skip it without comparing it.
     */
    private static final long VER = 20180410;

    @NonNull
    public static ArrayList<Long> get(@NonNull String token) {
        File file = new File(PhotoPaths.getHistoryPath(token));
        ArrayList<Long> data = new ArrayList<>();
        if (!file.exists()) {
            return data;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // skip the 8-byte version header
            byte[] buffer = new byte[8];
            // A file shorter than the header yields an empty list.
            if(fis.read(buffer) < 8){
                return data;
            }
            // 1600 bytes hold 200 longs per read.
            buffer = new byte[1600];
            int len;
            while((len = fis.read(buffer)) != -1){
                int cur = 0;
                // Only whole 8-byte values within this read are decoded; leftover bytes of a read
                // that does not end on an 8-byte boundary are not carried into the next.
                while (cur + 8 <= len){
                    data.add(ByteUtils.getLong(buffer, cur));
                    cur += 8;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return data;
    }

    @NonNull
    public static ArrayList<DrawingData> getDrawingData(@NonNull String token) {
        File file = new File(PhotoPaths.getHistoryPath(token));
        ArrayList<DrawingData> data = new ArrayList<>();
        if (!file.exists()) {
            return data;
        }

        // Without a saved board record for the token there is no window to map positions into, so
        // the result is empty.
        CreateBoardData createBoardData = Paper.book("CreateBoard").read(token);
        if (createBoardData == null) {
            return data;
        }

        int rowOff = createBoardData.data.getRowOffset();
        int columns = createBoardData.data.getColumns();
        int rows = createBoardData.data.getRows();
        int columnOff = createBoardData.data.getColumnOffset();
        System.gc();

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // skip the 8-byte version header
            byte[] buffer = new byte[8];
            if(fis.read(buffer) < 8){
                return data;
            }
            buffer = new byte[1600];
            int len;
            while((len = fis.read(buffer)) != -1){
                int cur = 0;
                while (cur + 8 <= len){
                    long value = ByteUtils.getLong(buffer, cur);
                    ColorPos position = new ColorPos(value);
                    // Keeps only positions inside the board window, e.g. rowOff 10 and rows 5
                    // accept rows 10 to 14, and row 12 becomes 2 after subtracting the offset;
                    // columns work the same way.
                    if(rowOff <= position.getRow() && position.getRow() < rowOff + rows
                            && columnOff <= position.getColumn() && position.getColumn() < columnOff + columns){
                        // The colour is placed in the high bits of an otherwise zero long via
                        // ColourBitmapMatrix.setHighBits.
                        data.add(new DrawingData(position.getColumn() - columnOff, position.getRow() - rowOff,
                                ColourBitmapMatrix.setHighBits(0L, position.getColor()), 0));
                    }
                    cur += 8;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return data;
    }

    /**
     * Writes raw long values; the swapped parameter order of the other overload keeps the two
     * distinct, because List<Long> and List<DrawingData> erase to the same type.
     */
    public static boolean write(@NonNull List<Long> data, @NonNull String token) {
        File file = new File(PhotoPaths.getHistoryPath(token));
        File temp = new File(PhotoPaths.getHistoryTempPath(token));
        // A stale temp file must be removed so createNewFile can succeed.
        if (temp.exists() && !temp.delete()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            if (!temp.createNewFile()) {
                return false;
            }
            fos = new FileOutputStream(temp);
            fos.write(ByteUtils.toBytes(VER));
            // Values are batched 100 at a time (800 bytes): 250 values go out as writes of 800,
            // 800 and 400 bytes.
            int size = 8 * 100;
            byte[] buffer = new byte[size];
            int index = 0;
            for(int i = 0;i < data.size(); i++){
                ByteUtils.putLong(buffer, data.get(i), index);
                index += 8;
                if(index >= size){
                    fos.write(buffer, 0, index);
                    index = 0;
                }
            }

            if (index > 0) {
                fos.write(buffer, 0, index);
            }
            fos.flush();
            // The temp stream is closed before the copy reads the temp file.
            CloseUtils.closeQuietly(fos);
            // If the old history file cannot be deleted, the method stops with false and leaves it
            // in place.
            if (file.exists() && !file.delete()) {
                return false;
            }
            return StreamUtils.copyFile(temp, file);
        } catch (IOException e) {
            CloseUtils.closeQuietly(fos);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same file format as the other write, storing each record's data field as the 8-byte value.
     */
    public static boolean write(@NonNull String token, @NonNull List<DrawingData> data) {
        File file = new File(PhotoPaths.getHistoryPath(token));
        File temp = new File(PhotoPaths.getHistoryTempPath(token));
        if (temp.exists() && !temp.delete()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            if (!temp.createNewFile()) {
                return false;
            }
            fos = new FileOutputStream(temp);
            fos.write(ByteUtils.toBytes(VER));
            int size = 8 * 100;
            byte[] buffer = new byte[size];
            int index = 0;
            for(int i = 0;i < data.size(); i++){
                ByteUtils.putLong(buffer, data.get(i).data, index);
                index += 8;
                if(index >= size){
                    fos.write(buffer, 0, index);
                    index = 0;
                }
            }

            if (index > 0) {
                fos.write(buffer, 0, index);
            }
            fos.flush();
            CloseUtils.closeQuietly(fos);
            if (file.exists() && !file.delete()) {
                return false;
            }
            return StreamUtils.copyFile(temp, file);
        } catch (IOException e) {
            CloseUtils.closeQuietly(fos);
            e.printStackTrace();
        }
        return false;
    }
}
