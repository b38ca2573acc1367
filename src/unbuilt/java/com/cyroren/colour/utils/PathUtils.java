/*
 * Builds path strings for user drawing data, bitmaps, create-board previews and history, and
 * caches. Most are rooted at the app's files or cache directory, both captured once at class
 * initialisation. The static initialiser creates the CreateBoardBitPreview, userBitmap,
 * CreateBoardHistory and preview_cache directories when absent, so callers can write into them
 * directly. The userData directory is not among those created. The path methods only concatenate
 * strings and do not touch the filesystem.
 */
package com.cyroren.colour.utils;

import android.support.annotation.NonNull;

import com.cyroren.colour.App;

import java.io.File;

public final class PathUtils {
    /**
     * Both roots are read during class initialisation, so App.k() must already return a non-null
     * value when PathUtils is first used.
     */
    public static final String cacheDir = App.k().getCacheDir().getAbsolutePath();
    private static final String filesDir = App.k().getFilesDir().getAbsolutePath();

    static {
        File file = new File(filesDir, "CreateBoardBitPreview");
        if (!file.exists())
            file.mkdirs();
        // Static fields initialise in textual order before this block, so filesDir is already set
        // when userBitmapDirPath reads it.
        File bitmapFileDir = new File(userBitmapDirPath());
        if (!bitmapFileDir.exists())
            bitmapFileDir.mkdirs();
        file = new File(filesDir, "CreateBoardHistory");
        if (!file.exists())
            file.mkdirs();

        file = new File(cacheDir, "preview_cache");
        if (!file.exists())
            file.mkdirs();
    }

    public static String userDataPath(String id) {
        // For id "42" this gives filesDir/userData/42.png.colour.
        return filesDir + "/userData/" + id + ".png" + ".colour";
    }

    public static String createBoardBitPreviewPath(String id) {
        return filesDir + "/CreateBoardBitPreview/" + id;
    }

    public static String createBoardBitPreviewBackupPath(String id) {
        return filesDir + "/CreateBoardBitPreview/" + id + ".bak";
    }

    public static String createBoardHistoryPath(String id) {
        return filesDir + "/CreateBoardHistory/" + id;
    }

    public static String createBoardHistoryBackupPath(String id) {
        return filesDir + "/CreateBoardHistory/" + id + ".bak";
    }

    @NonNull
    public static String userBitmapPngPath(String id) {
        return filesDir + "/userBitmap/" + id + ".png";
    }

    @NonNull
    public static String userBitmapPath(String id) {
        return filesDir + "/userBitmap/" + id;
    }

    @NonNull
    public static String userBitmapSelfPath(String id) {
        return filesDir + "/userBitmap/" + id + ".png" + ".self";
    }

    @NonNull
    public static String userBitmapDirPath() {
        return filesDir + "/userBitmap/";
    }

    @NonNull
    public static String userDataDirPath() {
        return filesDir + "/userData/";
    }

    @NonNull
    public static String pixelArtPath(String id) {
        // This path and cachePath are relative, e.g. "pixel_art/42", and carry no root directory.
        return "pixel_art/" + id;
    }

    @NonNull
    public static String cachePath(String id) {
        return "cache/" + id;
    }

    @NonNull
    public static String previewCachePath(String path) {
        return cacheDir + "/preview_cache/" + path;
    }

    @NonNull
    public static String cacheSelfFilePath(String filename) {
        // For "abc" this gives cacheDir/abc.png.self.
        return cacheDir + File.separator + filename + ".png" + ".self";
    }
}
