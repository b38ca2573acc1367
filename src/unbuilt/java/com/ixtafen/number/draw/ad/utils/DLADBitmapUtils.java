/*
 * Downloads ad images and caches them as files named by the MD5 of their URL in a fixed cache
 * subdirectory. get() decodes the cached file when one is present and otherwise fetches the image
 * over HTTP, storing the decoded bitmap as a PNG. When the class loads, the directory is created
 * if absent; if it already exists, a background CacheCleaner deletes files older than 15 days and
 * removes every subdirectory.
 */
package com.ixtafen.number.draw.ad.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtafen.number.draw.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.solvino.common.function.CloseUtils;
import me.solvino.common.function.algorithm.security.Hash;

/**
 * 下载并缓存Native广告图片的工具类
 */
public final class DLADBitmapUtils {
    // Native广告的缓存目录名称
    private static final String CACHE = "/_NATIVE_AD_CACHE_/";
    // 缓存的保存时间，最长15天
    private static final long OUT_OF_DATE = 1_000L * 60 * 60 * 24 * 15;

    static {
        // Strips the surrounding slashes, so "/_NATIVE_AD_CACHE_/" becomes the directory name
        // "_NATIVE_AD_CACHE_".
        File dir = new File(PathUtils.CACHE_DIR, CACHE.substring(1, CACHE.length() - 1));
        if (!dir.exists() || dir.isFile()) {
            dir.mkdirs();
        } else {
            // 启动新线程清理过期缓存
            new Thread(() -> new CacheCleaner().runCleanup(dir)).start();
        }
    }

    /**
     * 根据地址下载图片。
     * @param path 图片地址
     * @return 图片的Bitmap实例。
     */
    public static Bitmap get(String path) throws IOException {
        File file = getAdFilePath(path);
        // Files of 32 bytes or fewer count as empty; a file that fails to decode is deleted and
        // downloaded again.
        if (file.exists() && file.length() > 32) { // 图片存在且不为空
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (null != bitmap) return bitmap;

            file.delete();
        }
        return getBitmapFormNetwork(path, file);
    }

    /**
     * 获取此广告的缓存地址
     * @param path 图片地址
     * @return 图片所在路径
     */
    private static File getAdFilePath(String path) {
        // Hashing the URL gives the same file name each time that URL is requested.
        return new File(PathUtils.CACHE_DIR + CACHE + Hash.md5(path));
    }

    /**
     * 从网络上加载图片
     * @param url  图片地址
     * @param file 图片缓存地址
     * @return 图片的Bitmap实例。
     */
    private static Bitmap getBitmapFormNetwork(String url, File file) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            URL url_ = new URL(url);
            conn = (HttpURLConnection) url_.openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            conn.setRequestMethod("GET");
            // Only status 200 is accepted; any other status returns null and writes nothing.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // Undecodable content returns null before the cache file is opened, so it leaves
                // no file behind.
                if (bitmap == null) return null;
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                return bitmap;
            }
        } finally {
            // The streams and the connection are released even when an IOException is thrown, and
            // the exception still reaches the caller.
            CloseUtils.closeIOQuietly(is, fos);
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    private static class CacheCleaner {
        /**
         * One cutoff is taken when the cleaner is built, so every file is compared against the
         * same moment.
         */
        private final long createdTime = System.currentTimeMillis();
        private void runCleanup(File dir) {
            cleanDirectory(dir);
        }
        private void cleanDirectory(File dir) {
            try {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (null == files) return;
                    for (File file : files) cleanFile(file);
                }
            } catch (Exception ignore) {/* do nothing */}
        }

        private void cleanFile(File file) {
            if (file.isFile()) {
                long last = file.lastModified();
                // A file last modified 16 days before the cutoff is deleted (16 days exceeds the
                // 15-day limit), while one modified 14 days before is kept.
                if (last + OUT_OF_DATE < createdTime) file.delete();
            } else {
                // Anything that is not a file is removed whole, whatever its age.
                deleteRecursively(file);
            }
        }

        /**
         * Children are deleted before their parent, because File.delete only removes empty
         * directories.
         */
        private void deleteRecursively(File file) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null == files) return;
                for (File ff : files) deleteRecursively(ff);
            }
            file.delete();
        }
    }
}
