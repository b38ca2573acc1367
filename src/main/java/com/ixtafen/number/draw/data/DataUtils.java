/*
 * Encodes and decodes fixed 20-byte drawing records and keeps them in a local file. Each record
 * holds index, x and y as 4-byte ints at offsets 0, 4 and 8, and the long data field at offset 12,
 * all through ByteUtils. getDrawingData and both setUserData overloads share this layout.
 * loadUserData reads a whole file back into a list, while the nested WriteDrawingData keeps one
 * append-mode stream open and adds records to its end under a lock on itself.
 */
package com.ixtafen.number.draw.data;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.utils.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import me.solvino.common.function.IOUtils;

/**
 * 用于读取本地文件
 */
public final class DataUtils {

    /**
     * Limit of 15 MiB (1024 * 1024 * 15 bytes), which also keeps the int cast of the file size in
     * loadUserData in range.
     */
    private static final int MAX_SIZE = 1024 * 1024 * 15; // 不加载大于该大小的文件

    /**
     * 检察文件大小，过大时删除文件
     *
     * @param file 文件
     */
    private static boolean checkFileSize(File file) {
        // A file of exactly MAX_SIZE bytes is still accepted; only larger files are deleted and
        // reported as false.
        final long size = file.length();
        if (size > MAX_SIZE) {
            file.delete(); // 删除文件
            return false;
        }
        return true;
    }

    /**
     * 从Bytes中读取DrawingData
     */
    @NonNull
    public static DrawingData getDrawingData(byte[] bytes, int offset) {
        // The caller must leave at least 20 bytes from offset to the end of bytes.
        DrawingData data = new DrawingData();
        data.index = ByteUtils.getInt(bytes, offset);
        offset += 4;
        data.x = ByteUtils.getInt(bytes, offset);
        offset += 4;
        data.y = ByteUtils.getInt(bytes, offset);
        offset += 4;
        data.data = ByteUtils.getLong(bytes, offset);
        return data;
    }

    /**
     * 加载DrawingData
     *
     * @param path 文件
     * @return 保存的 DrawingData
     */
    @NonNull
    public static List<DrawingData> loadUserData(final String path) {
        // A missing file, an oversized file (deleted by checkFileSize) or an IOException all give
        // an empty list, never null.
        File file = new File(path);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        List<DrawingData> list;
        FileInputStream fis = null;
        try {
            if (!checkFileSize(file)) { // 检察文件大小
                return new ArrayList<>();
            }
            fis = new FileInputStream(path);
            FileChannel fc = fis.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
            fc.read(buffer);
            // Only whole records are decoded: a 45-byte file yields records at offsets 0 and 20,
            // and its last 5 bytes are skipped because 40 + 20 > 45. The capacity here is 45 / 20
            // + 1 = 3.
            list = new ArrayList<>((int) fc.size() / 20 + 1);
            byte[] bytes = buffer.array();
            int off = 0;
            while (off + 20 <= bytes.length) {
                list.add(getDrawingData(bytes, off));
                off += 20;
            }
            IOUtils.closeQuietly(fc);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return list;
    }

    /**
     * 用于写入新数据
     */
    static byte[] setUserData(DrawingData drawingData) {
        // Fills a new 20-byte array in the layout that getDrawingData reads.
        byte[] data = new byte[20];
        int offset = 0; // 偏移
        ByteUtils.putInt(data, drawingData.index, offset);
        offset += 4;
        ByteUtils.putInt(data, drawingData.x, offset);
        offset += 4;
        ByteUtils.putInt(data, drawingData.y, offset);
        offset += 4;
        ByteUtils.putLong(data, drawingData.data, offset);
        return data;
    }

    /**
     * 用于写入新数据
     */
    static void setUserData(DrawingData drawingData, byte[] data, int offset) {
        // Writes into a caller-supplied buffer so that many records can share one array, and
        // offset must leave 20 bytes of room.
        ByteUtils.putInt(data, drawingData.index, offset);
        offset += 4;
        ByteUtils.putInt(data, drawingData.x, offset);
        offset += 4;
        ByteUtils.putInt(data, drawingData.y, offset);
        offset += 4;
        ByteUtils.putLong(data, drawingData.data, offset);
    }

    /**
     * Because the stream is opened in append mode, records already in the file are kept and new
     * ones go after them.
     */
    public static class WriteDrawingData {

        private FileOutputStream out;

        public WriteDrawingData(String path) throws IOException {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            this.out = new FileOutputStream(file, true);
        }

        public synchronized void close() {
            // After close, out is null, so a second close returns here.
            if (out == null) return;
            IOUtils.closeQuietly(out);
            out = null;
        }

        @Override
        protected void finalize() throws Throwable {
            close();
            super.finalize();
        }

        public void write(DrawingData data) throws IOException {
            synchronized (this) {
                byte[] bytes = setUserData(data);
                out.write(bytes);
                out.flush();
            }
        }

        public void write(Queue<DrawingData> queue) throws IOException {
            synchronized (this) {
                DrawingData data;
                int offset = 0;
                // The buffer size is fixed from the queue size on entry. The loop stops when the
                // buffer is full or poll returns null, and only the filled offset bytes are
                // written. Polled records are removed from the queue.
                int size = queue.size() * 20;
                byte[] bytes = new byte[size];
                while (offset < size && ((data = queue.poll()) != null)) {
                    setUserData(data, bytes, offset);
                    offset += 20;
                }
                if (offset > 0) {
                    out.write(bytes, 0, offset);
                }
                out.flush();
            }
        }

        public void resetPath(File file) throws IOException {
            synchronized (this) {
                // Swaps to another file under the same lock as the writes, so no record can be
                // written between the close and the reopen.
                IOUtils.closeQuietly(out);
                out = new FileOutputStream(file, true);
            }
        }

        public void resetPath(String path) throws IOException {
            synchronized (this) {
                IOUtils.closeQuietly(out);
                out = new FileOutputStream(path, true);
            }
        }

        public void write(List<DrawingData> datas) throws IOException {
            synchronized (this) {
                int off = 0;
                // Unlike the queue overload, this encodes the whole list and writes it in one
                // call.
                int size = datas.size() * 20;
                byte[] bytes = new byte[size];
                for (DrawingData data : datas) {
                    setUserData(data, bytes, off);
                    off += 20;
                }
                out.write(bytes);
                out.flush();
            }
        }
    }

}
