/*
 * Reads and writes drawing records as fixed 20-byte binary entries in a local file, with
 * ByteConverter encoding each int and long field. The whole-file loaders check that the file
 * exists, delete it if it is over the size limit, read it into one buffer and cut that buffer into
 * records. Any of those failures gives an empty list. WriteDrawingData keeps one append-mode
 * stream and writes each batch under its own lock, so batches from different threads do not
 * interleave, and UserDataInputStream reads the same entries one at a time.
 */
package com.cyroren.colour.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroren.colour.utils.ByteConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import me.solvino.common.util.CloseUtils;

public final class DataUtils {
    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes, room for 786,432 records of 20 bytes.
     */
    private static final int MAX_SIZE = 15 * 1024 * 1024; //15Mb

    /**
     * Deletes the file and returns false when it is larger than MAX_SIZE, so an oversized file is
     * discarded rather than loaded; a missing file has length 0 and passes.
     */
    private static boolean checkFileSize(String localPath) {
        File file = new File(localPath);
        if (file.length() > MAX_SIZE) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            return false;
        }
        return true;
    }

    @NonNull
    public static DrawingData getDrawingData(byte[] buffer, int start) {
        // 20-byte record: index, x, y (4 bytes each), then data (8 bytes)
        DrawingData data = new DrawingData();
        data.index = ByteConverter.getInt(buffer, start);
        data.x = ByteConverter.getInt(buffer, start + 4);
        data.y = ByteConverter.getInt(buffer, start + 8);
        data.data = ByteConverter.getLong(buffer, start + 12);
        return data;
    }

    public static boolean isExistFile(String localPath) {
        File file = new File(localPath);
        return file.exists();
    }

    /**
     * Returns an empty list when the file is missing, oversized or unreadable, so every path ends
     * in a list rather than null.
     */
    public static List<DrawingData> loadUserData(String localPath) {
        if (!isExistFile(localPath)) {
            return new ArrayList<>();
        }
        FileInputStream in = null;
        try {
            if (!checkFileSize(localPath)) {
                return new ArrayList<>();
            }
            in = new FileInputStream(localPath);
            FileChannel channel = in.getChannel();
            // The whole file is read into one heap buffer sized to the channel.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            channel.read(byteBuffer);
            List<DrawingData> list = new ArrayList<>((int) channel.size() / 20 + 1);
            byte[] buffer = byteBuffer.array();
            // Only complete records are decoded: a 45-byte file yields records at offsets 0 and
            // 20, and the last 5 bytes are ignored.
            for (int idx = 0; idx + 20 <= buffer.length; idx += 20)
                list.add(getDrawingData(buffer, idx));
            CloseUtils.closeQuietly(channel);
            return list;
        } catch (IOException e) {
            return new ArrayList<>();
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    /**
     * Same steps and result as loadUserData, reading the whole file at once rather than record by
     * record.
     */
    public static List<DrawingData> loadUserDataStream(String localPath) {
        if (!isExistFile(localPath)) {
            return new ArrayList<>();
        }
        FileInputStream in = null;
        try {
            if (!checkFileSize(localPath)) {
                return new ArrayList<>();
            }
            in = new FileInputStream(localPath);
            FileChannel channel = in.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            channel.read(byteBuffer);
            List<DrawingData> list = new ArrayList<>((int) channel.size() / 20 + 1);
            byte[] buffer = byteBuffer.array();
            for (int idx = 0; idx + 20 <= buffer.length; idx += 20)
                list.add(getDrawingData(buffer, idx));
            CloseUtils.closeQuietly(channel);
            return list;
        } catch (IOException e) {
            return new ArrayList<>();
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    /**
     * Encodes one record into a new 20-byte array in the layout getDrawingData decodes.
     */
    static byte[] setUserData(DrawingData data) {
        byte[] buffer = new byte[20];
        ByteConverter.putInt(buffer, data.index, 0);
        ByteConverter.putInt(buffer, data.x, 4);
        ByteConverter.putInt(buffer, data.y, 8);
        ByteConverter.putLong(buffer, data.data, 12);
        return buffer;
    }

    /**
     * Writes the record in place at start, so the caller must leave room for 20 bytes from start.
     */
    static void setUserData(DrawingData data, byte[] buffer, int start) {
        ByteConverter.putInt(buffer, data.index, start);
        ByteConverter.putInt(buffer, data.x, start + 4);
        ByteConverter.putInt(buffer, data.y, start + 8);
        ByteConverter.putLong(buffer, data.data, start + 12);
    }

    /**
     * Every write and path change locks this object, so a batch is fully written and flushed
     * before another starts.
     */
    public static class WriteDrawingData {
        private FileOutputStream out;

        public WriteDrawingData(String localPath) throws IOException {
            File file = new File(localPath);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // Append mode keeps any records already in the file.
            out = new FileOutputStream(file, true);
        }

        public synchronized void close() {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void finalize() {
            close();
            try {
                super.finalize();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Closes the current stream before opening the new file for appending; if the open throws,
         * out still refers to the closed stream.
         */
        public void resetPath(File file) throws IOException {
            synchronized (this) {
                CloseUtils.closeQuietly(out);
                out = new FileOutputStream(file, true);
            }
        }

        public void resetPath(String localPath) throws IOException {
            synchronized (this) {
                CloseUtils.closeQuietly(out);
                out = new FileOutputStream(localPath, true);
            }
        }

        /**
         * Encodes the whole list into one buffer of size times 20 bytes and writes it with a
         * single call, e.g. three records fill offsets 0, 20 and 40 of a 60-byte buffer; an empty
         * list writes nothing but still flushes.
         */
        public void write(List<DrawingData> list) throws IOException {
            synchronized (this) {
                int size = list.size() * 20;
                byte[] buffer = new byte[size];
                Iterator<DrawingData> iterator = list.iterator();
                for (int i = 0; i < size; i += 20) {
                    DataUtils.setUserData(iterator.next(), buffer, i);
                }
                out.write(buffer);
                out.flush();
            }
        }

        /**
         * Takes size() records with poll, so the written records are removed from the queue.
         */
        public void write(Queue<DrawingData> list) throws IOException {
            synchronized (this) {
                int size = list.size() * 20;
                byte[] buffer = new byte[size];
                for (int i = 0; i < size; i += 20) {
                    DataUtils.setUserData(list.poll(), buffer, i);
                }
                out.write(buffer);
                out.flush();
            }
        }

        public void write(DrawingData data) throws IOException {
            synchronized (this) {
                out.write(DataUtils.setUserData(data));
                out.flush();
            }
        }
    }


    public static class UserDataInputStream extends FileInputStream {
        public UserDataInputStream(@NonNull String name) throws FileNotFoundException {
            super(name);
        }

        @Nullable
        public DrawingData next() {
            byte[] buffer = new byte[20];
            try {
                // A record is returned only when one read fills all 20 bytes; end of file, a short
                // read or an IOException all give null, so callers loop until null.
                if (read(buffer) == 20) {
                    return DataUtils.getDrawingData(buffer, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
