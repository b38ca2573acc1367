/*
 * Builds absolute and relative path strings for the app's stored work data and creates the folders
 * they rely on. The static block runs once, when the class is first used. It reads the app's files
 * and cache directories from App.getApp() and creates the bitmap-preview, user-bitmap, history and
 * preview-cache folders if they are absent. The getters only join strings and never touch the
 * disk. Each per-work path joins a folder with the work id and an optional suffix.
 */
package analytics2;

import com.ixtafen.number.draw.core.App;

import java.io.File;

public abstract class FilePaths {

    public final static String cacheDir;

    private static final String filesDir;

    static {
        // filesDir must be set before userBitmapDir() is called below, since that method reads it;
        // called earlier it would build a path starting with "null".
        filesDir = App.getApp().getFilesDir().getAbsolutePath();

        File file = new File(filesDir, "CreateBoardBitPreview");
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(userBitmapDir());
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(filesDir, "CreateBoardHistory");
        if (!file.exists()) {
            file.mkdirs();
        }

        cacheDir = App.getApp().getCacheDir().getAbsolutePath();

        file = new File(cacheDir, "preview_cache");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    // 用户数据
    public static String userDataDir() {
        return filesDir + "/userData/";
    }

    public static String userDataColourPath(String workId) {
        return filesDir + "/userData/" + workId + ".png.colour";
    }

    // 图片缓存
    public static String cachePath(String imageName) {
        // Unlike the other getters, this one and pixelArtPath return relative paths with no base
        // directory, e.g. "cache/a.png".
        return "cache/" + imageName;
    }

    public static String pixelArtPath(String imageName) {
        return "pixel_art/" + imageName;
    }

    // 用户图像
    public static String userBitmapDir() {
        return filesDir + "/userBitmap/";
    }

    public static String userBitmapPath(String workId) {
        // For work id "42" this gives <filesDir>/userBitmap/42.png; the .self variant below
        // appends to that same name.
        return filesDir + "/userBitmap/" + workId + ".png";
    }

    public static String userBitmapBasePath(String workId) {
        return filesDir + "/userBitmap/" + workId;
    }
    public static String userBitmapSelfPath(String workId) {
        return filesDir + "/userBitmap/" + workId + ".png.self";
    }

    public static String cacheSelfPath(String workId) {
        return cacheDir + File.separator + workId + ".png.self";
    }

    public static String historyPath(String workId) {
        return filesDir + "/CreateBoardHistory/" + workId;
    }

    public static String historyBakPath(String workId) {
        return filesDir + "/CreateBoardHistory/" + workId + ".bak";
    }

    public static String bitPreviewPath(String workId) {
        // 所使用位图的预览图位图路径
        return filesDir + "/CreateBoardBitPreview/" + workId;
    }

    public static String bitPreviewBakPath(String workId) {
        // 所使用位图的预览图位图路径
        return filesDir + "/CreateBoardBitPreview/" + workId + ".bak";
    }

    public static File dataFile() {
        return new File(filesDir, "looper_assets_v1.data");
    }

    public static File dataBakFile() {
        return new File(filesDir, "looper_assets_v1.bak");
    }

    public static String previewCachePath(String id) {
        return cacheDir + "/preview_cache/" + id;
    }
}
