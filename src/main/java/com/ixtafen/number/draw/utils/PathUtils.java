/*
 * Builds absolute paths for app data under the app's internal files and cache directories, plus
 * relative asset paths. Both base directories are read from App when the class loads, so
 * App.getInst() must be ready before any member is used. The static block then creates the
 * CreateBoardBitPreview, userBitmap, CreateBoardHistory and preview_cache folders if they are
 * missing.
 */
package com.ixtafen.number.draw.utils;

import androidx.annotation.NonNull;

import com.ixtafen.number.draw.core.App;

import java.io.File;

public final class PathUtils {

    /**
     * Assigned before the static block runs, which needs both base paths to be set.
     */
    public static final String CACHE_DIR = App.getInst().getCacheDir().getAbsolutePath();
    private static final String FILE_DIR = App.getInst().getFilesDir().getAbsolutePath();
    private static final String CREATE_PREVIEW_BITMAP = "/CreateBoardBitPreview/";
    private static final String CREATE_PREVIEW_CACHE = "/preview_cache/";
    private static final String CREATE_PREVIEW_HISTORY = "/CreateBoardHistory/";

    static {
        File bitPreview = new File(FILE_DIR, "CreateBoardBitPreview");
        if (!bitPreview.exists()) bitPreview.mkdirs();

        // getBmpFolder works here because FILE_DIR is assigned earlier in textual order.
        File bmpFolder = new File(PathUtils.getBmpFolder());
        if (!bmpFolder.exists()) bmpFolder.mkdirs();

        File history = new File(FILE_DIR, "CreateBoardHistory");
        if (!history.exists()) history.mkdirs();

        File cache = new File(CACHE_DIR, "preview_cache");
        if (!cache.exists()) cache.mkdirs();

    }

    @NonNull
    public static File getLoopAssets(){
        return new File(FILE_DIR, "looper_assets_v1.data");
    }

    @NonNull
    public static File getLoopAssetsBak(){
        return new File(FILE_DIR, "looper_assets_v1.bak");
    }

    @NonNull
    public static String getAssetsPath(String url) {
        // The path is relative to the asset root: "abc" gives "pixel_art/abc".
        return "pixel_art/" + url;
    }

    @NonNull
    public static String getAssetsCachePath(String url) {
        return "cache/" + url;
    }

    @NonNull
    public static String getCacheBmpSafePath(String filename) {
        // Appends .png.self, so "p1" becomes CACHE_DIR/p1.png.self.
        return CACHE_DIR + File.separator + filename + ".png.self";
    }

    @NonNull
    public static String getBmpFolder() {
        return FILE_DIR + "/userBitmap/";
    }

    @NonNull
    public static String getPreviewCache(String filename) {
        return CACHE_DIR + CREATE_PREVIEW_CACHE + filename;
    }

    @NonNull
    public static String getCreateBoardPreviewBmp(String filename) {
        return FILE_DIR + CREATE_PREVIEW_BITMAP + filename;
    }

    @NonNull
    public static String getCreateBoardPreviewBmpBak(String filename) {
        // The .bak copy sits beside the main file, so "x" gives
        // FILE_DIR/CreateBoardBitPreview/x.bak.
        return FILE_DIR + CREATE_PREVIEW_BITMAP + filename + ".bak";
    }

    @NonNull
    public static String getCreateBoardHistory(String filename) {
        return FILE_DIR + CREATE_PREVIEW_HISTORY + filename;
    }

    @NonNull
    public static String getCreateBoardHistoryBak(String filename) {
        return FILE_DIR + CREATE_PREVIEW_HISTORY + filename + ".bak";
    }

    @NonNull
    public static String getArchiveFolder() {
        return FILE_DIR + "/userData/";
    }

    @NonNull
    public static String getArchivePath(String tag) {
        // Tag "t7" gives FILE_DIR/userData/t7.png.colour. The literals carry their own slashes, so
        // no File.separator is needed.
        return FILE_DIR + "/userData/" + tag + ".png.colour";
    }

    @NonNull
    public static String getBmpPath(String tag) {
        return FILE_DIR + "/userBitmap/" + tag + ".png";
    }

    @NonNull
    public static String getBmpPathSafe(String tag) {
        return FILE_DIR + "/userBitmap/" + tag + ".png.self";
    }

    @NonNull
    public static String getBmpPathNotExt(String tag) {
        // Same folder and tag as getBmpPath, with no extension added.
        return FILE_DIR + "/userBitmap/" + tag;
    }

}
