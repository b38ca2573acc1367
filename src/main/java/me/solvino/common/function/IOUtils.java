/*
 * Reads whole files into memory, writes strings as UTF-8, moves or copies files, and closes
 * streams without letting close errors escape. copyFile builds on read, and moveFile falls back to
 * copyFile, so a copy holds the entire source in memory at once.
 */
package me.solvino.common.function;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File and stream helpers.
 */
public final class IOUtils {
    private IOUtils() {
    }

    public static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The file length only sizes the first buffer; the loop below still reads until end of
            // stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public static void writeString(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream opens without append, so any earlier content of the file is
            // replaced.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Renames the file, or copies it and deletes the source when it can't be renamed.
     */
    public static boolean moveFile(File from, File to) throws IOException {
        // When the rename fails, the copy overwrites the target and the result is whether the
        // source could then be deleted. An IOException from the copy propagates before any delete,
        // so the source stays.
        if (from.renameTo(to)) return true;
        copyFile(from, to);
        return from.delete();
    }

    public static void copyFile(File from, File to) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            out.write(read(from));
        }
    }

    /**
     * Closes, ignoring the IOException that closing may throw.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null entry is skipped, so callers can pass streams that were never opened.
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeAll(Closeable... closeables) {
        // Each failing close is swallowed by closeQuietly, so the remaining closeables are still
        // closed, in the order given.
        for (Closeable closeable : closeables) closeQuietly(closeable);
    }
}
