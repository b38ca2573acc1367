/*
 * Saves and restores a board's history as a file of 8-byte long values behind an 8-byte version
 * header, located by key through PathUtils. One get method returns the raw longs. The other
 * decodes each long through ColorPos and clips it to the board window stored under the same key in
 * the Paper book "CreateBoard". Both write overloads fill the backup path first, then delete the
 * current file and move the backup into its place.
 */
package com.ixtafen.number.draw.data;

import androidx.annotation.NonNull;

import com.cyroren.colour.data.create.CreateBoardData;
import com.ixtafen.mixcore.ColourBitmapMatrix;
import com.ixtafen.number.draw.utils.ByteUtils;
import com.ixtafen.number.draw.utils.PathUtils;

import ixtafen.com.create.board.bean.ColorPos;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;



import me.solvino.common.function.IOUtils;

/**
 * 恢复数据
 */
public final class HistoryDataHelper {

    /**
     * Written as the file's 8-byte header; the readers skip those 8 bytes without comparing them
     * to this value.
     */
    private static final long VER = 20180410L;

    private static byte[] header() {
        byte[] bytes = new byte[8];
        ByteUtils.putLong(bytes, VER, 0);
        return bytes;
    }

    @NonNull
    public static ArrayList<Long> get(@NonNull String key) {
        File file = new File(PathUtils.getCreateBoardHistory(key));
        ArrayList<Long> data = new ArrayList<>();
        if (!file.exists()) {
            return data;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[8]; // 版本号头
            // If fewer than 8 header bytes are read, the list comes back empty.
            if (fis.read(bytes) < 8) {
                return data;
            }
            // Values are read in 1600-byte chunks (200 longs) and decoded in 8-byte steps from the
            // start of each chunk.
            bytes = new byte[1600];
            int off;
            int size;
            while ((size = fis.read(bytes)) != -1) {
                off = 0;
                while (off + 8 <= size) {
                    data.add(ByteUtils.getLong(bytes, off));
                    off += 8;
                }
            }
        } catch (IOException e) {
            // On an IOException, the values decoded so far are returned.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return data;
    }

    @NonNull
    public static ArrayList<DrawingData> getDrawingData(@NonNull String key) {
        File file = new File(PathUtils.getCreateBoardHistory(key));
        ArrayList<DrawingData> data = new ArrayList<>();
        if (!file.exists()) {
            return data;
        }
        // Without the board record stored under key there is no window to clip against, so nothing
        // is returned.
        CreateBoardData cbd = Paper.book("CreateBoard").read(key);
        if (cbd == null) {
            return data;
        }
        int rowOffset = cbd.data.getRowOffset();
        int columns = cbd.data.getColumns();
        int rows = cbd.data.getRows();
        int columnOffset = cbd.data.getColumnOffset();
        FileInputStream fis = null;
        System.gc();
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[8]; // 版本号头
            if (fis.read(bytes) < 8) {
                return data;
            }
            bytes = new byte[1600];
            int off;
            int size;
            while ((size = fis.read(bytes)) != -1) {
                off = 0;
                while (off + 8 <= size) {
                    long src = ByteUtils.getLong(bytes, off);
                    ColorPos cp = new ColorPos(src);
                    // Only positions inside the window are kept, shifted to window-local
                    // coordinates. With rowOffset 10 and rows 5, rows 10 to 14 pass, row 12
                    // becomes y = 2 and row 15 is dropped. index is set to 0.
                    if ((rowOffset <= cp.getRow() && cp.getRow() < rowOffset + rows) &&
                            (columnOffset <= cp.getColumn() && cp.getColumn() < columnOffset + columns)) {
                        data.add(new DrawingData(cp.getColumn() - columnOffset, cp.getRow() - rowOffset, ColourBitmapMatrix.withHigh(0, cp.getColor()), 0));
                    }
                    off += 8;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return data;
    }

    public static boolean write(@NonNull List<Long> data, @NonNull String key) {
        File file = new File(PathUtils.getCreateBoardHistory(key));
        // Content goes to the backup path first, so the current file is replaced only after the
        // whole write has succeeded.
        File backup = new File(PathUtils.getCreateBoardHistoryBak(key));
        if (backup.exists()) { // 删除历史BAK文件
            if (!backup.delete()) {
                return false;
            }
        }
        FileOutputStream fos = null;
        try {
            boolean create = backup.createNewFile();
            if (!create) {
                return false;
            }
            fos = new FileOutputStream(backup);
            fos.write(header());
            // Values are staged in an 800-byte buffer (100 longs) that is written whenever it
            // fills. For example, 250 values give two 800-byte writes and a final 400-byte write.
            byte[] buff = new byte[800];
            int off = 0;
            for (int i = 0; i < data.size(); i++) {
                ByteUtils.putLong(buff, data.get(i), off);
                off += 8;
                if (off >= buff.length) { // 达到 buff 长度
                    fos.write(buff, 0, off);
                    off = 0;
                }
            }
            if (off > 0) {
                fos.write(buff, 0, off);
            }
            fos.flush();
            IOUtils.closeQuietly(fos);
            // The stream is closed before the old file is deleted, and the method returns the
            // result of moveFile.
            if (file.exists() && !file.delete()) {
                return false;
            }
            return IOUtils.moveFile(backup, file);
        } catch (IOException e) {
            // After an IOException the stream is closed and the method returns false.
            IOUtils.closeQuietly(fos);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same backup-then-move steps as the List<Long> overload, but each entry contributes
     * only its data field; index, x and y are not stored.
     */
    public static boolean write(@NonNull String key, @NonNull List<DrawingData> data) {
        File file = new File(PathUtils.getCreateBoardHistory(key));
        File backup = new File(PathUtils.getCreateBoardHistoryBak(key));
        if (backup.exists()) { // 删除历史BAK文件
            if (!backup.delete()) {
                return false;
            }
        }
        FileOutputStream fos = null;
        try {
            boolean create = backup.createNewFile();
            if (!create) {
                return false;
            }
            fos = new FileOutputStream(backup);
            fos.write(header());
            byte[] buff = new byte[800];
            int off = 0;
            for (int i = 0; i < data.size(); i++) {
                ByteUtils.putLong(buff, data.get(i).data, off);
                off += 8;
                if (off >= buff.length) { // 达到 buff 长度
                    fos.write(buff, 0, off);
                    off = 0;
                }
            }
            if (off > 0) {
                fos.write(buff, 0, off);
            }
            fos.flush();
            IOUtils.closeQuietly(fos);
            if (file.exists() && !file.delete()) {
                return false;
            }
            return IOUtils.moveFile(backup, file);
        } catch (IOException e) {
            IOUtils.closeQuietly(fos);
            e.printStackTrace();
        }
        return false;
    }


}
