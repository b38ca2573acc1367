/*
 * Keeps a disk cache of ad images keyed by the MD5 of their URL, and falls back to an HTTP
 * download that writes the decoded image back as PNG. The static initializer runs once, when the
 * class is first used. It either creates the cache directory or starts a background thread that
 * prunes it by age.
 */
package app.ads.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.solvino.common.function.IOUtils;
import analytics2.FilePaths;
import me.solvino.common.function.algorithm.security.Hash;

public abstract class NativeAdCache {
  static {
    // An existing directory is pruned off the calling thread; otherwise it is created before any
    // cache file is written into it.
    String cacheDirPath = FilePaths.cacheDir;
    File nativeCacheDir = new File(cacheDirPath, "_NATIVE_AD_CACHE_");
    if (nativeCacheDir.exists() && !nativeCacheDir.isFile()) {
      new Thread(() -> {
        cleanCache(nativeCacheDir);
      }).start();
    } else {
      nativeCacheDir.mkdirs();
    }
  }
  
  public static Bitmap loadBitmap(String url) throws IOException {
    File cacheFile = getCacheFile(url);
    // Files of 32 bytes or less are skipped and downloaded again; a file that fails to decode is
    // deleted first, so the download replaces it.
    if (cacheFile.exists() && cacheFile.length() > 32) {
      Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
      if (bitmap != null) {
        return bitmap;
      } else {
        cacheFile.delete();
      }
    }
    
    return downloadBitmap(url, cacheFile);
  }
  
  private static File getCacheFile(String url) {
    return new File(FilePaths.cacheDir + "/_NATIVE_AD_CACHE_/"+ Hash.md5(url));
  }
  
  private static Bitmap downloadBitmap(String url, File cacheFile) throws IOException {
    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
    try {
    con.setConnectTimeout(10000);
    con.setReadTimeout(10000);
    con.setRequestMethod("GET");
    int code = con.getResponseCode();
    
    // Non-200 responses and bodies that do not decode return null without writing a cache file;
    // the connection is disconnected on every path.
    if (code == HttpURLConnection.HTTP_OK) {
      InputStream in = null;
      FileOutputStream out = null;
      
      try {
        in = con.getInputStream();
        
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
          return null;
        }
        out = new FileOutputStream(cacheFile);
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return bitmap;
        
        
      } finally {
        IOUtils.closeAll(in, out);
      }
    }
    
    return null;
    } finally {
      con.disconnect();
    }
  }
  
  private static void cleanCache(File cacheDir) {
    new CacheCleaner().cleanDirectory(cacheDir);
  }
  
  private static class CacheCleaner {
    /**
     * Fixed at construction, so every file is judged against the same instant.
     */
    private final long createdAt;
    private static final long FIFTEEN_DAYS = 15L * 24 * 60 * 60 * 1000;
    
    CacheCleaner() {
      createdAt = System.currentTimeMillis();
    }
    
    void cleanDirectory(File directory) {
      try {
        if (directory.isDirectory()) {
          File[] files = directory.listFiles();
          if (files == null) {
            return;
          }
          
          for (File file : files) {
            cleanFile(file);
          }
        }
      } catch (Exception e) {
        // 忽略异常
      }
    }
    
    private void cleanFile(File file) {
      if (file.isFile()) {
        // A file is deleted once lastModified plus 15 days (1,296,000,000 ms) falls before
        // createdAt: a 16-day-old file goes, a 14-day-old one stays.
        long age = file.lastModified() + FIFTEEN_DAYS;
        if (age < createdAt) {
          file.delete();
        }
      } else {
        // Subdirectories are removed whole, whatever their age.
        deleteRecursively(file);
      }
    }
    
    private void deleteRecursively(File directory) {
      if (directory.isDirectory()) {
        File[] files = directory.listFiles();
        if (files == null) {
          return;
        }
        
        for (File file : files) {
          deleteRecursively(file);
        }
      }
      
      directory.delete();
    }
  }
}
