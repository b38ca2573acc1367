/*
 * Finds and decodes pixel bitmaps by trying candidate files in a fixed order. It tries the user's
 * plain copy, then the user's .self copy, then cacheDir/<name>.png or .png.self, then
 * cacheDir/<name>. A file of 16 bytes or less counts as absent, and the cache lookups delete such
 * files. Files whose path ends in 'f', such as *.self, go through decryptBitmap, which runs the
 * bytes through App.encryptBytes before decoding. Other files are decoded directly. The decode
 * paths here return mutable bitmaps, except the plain user copy read by loadBitmapSafely.
 */
package com.ixtafen.number.draw.firebase;

import me.solvino.common.function.IOUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ixtafen.number.draw.core.App;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import analytics2.FilePaths;

public abstract class PixelBitmaps {

    /**
     * Reports either a single result or the throwable that prevented it.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(Throwable e);
    }

    /**
     * Reads the whole file into memory and runs it through App.encryptBytes before decoding into a
     * mutable bitmap. BitmapFactory returns null when the bytes are not a decodable image.
     */
    static Bitmap decryptBitmap(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = IOUtils.read(file);
        byte[] decryptedData = App.getApp().encryptBytes(data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(decryptedData, 0, decryptedData.length, options);
    }

    /**
     * Delegates to NewPixelUtils.downloadBitmapObservable, which sets no schedulers.
     */
    public static Observable<Bitmap> downloadPixelBitmap(String id, String url) {
        return NewPixelUtils.downloadBitmapObservable(id, url);
    }

    /**
     * Tries the .png/.png.self cache pair first, then the bare-name cache file; returns null when
     * neither is usable.
     */
    private static Bitmap loadCachedBitmap(String imageName) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        File file = getPngCacheFile(imageName);
        if (file != null) {
            return decodeBitmapFile(file);
        }
        file = getRawCacheFile(imageName);
        if (file != null) {
            return decodeBitmapFile(file);
        }
        return null;
    }

    public static Bitmap loadBitmapFromCache(String imageName) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Plain copy
        File file = new File(FilePaths.userBitmapPath(imageName));
        // Encrypted copy
        File fileSelf = new File(FilePaths.userBitmapSelfPath(imageName));
        if (file.exists() && file.length() > 16) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // inMutable lets callers draw into the returned bitmap.
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else if (fileSelf.exists() && fileSelf.length() > 16) {
            return decryptBitmap(fileSelf);
        } else {
            return loadCachedBitmap(imageName);
        }
    }

    /**
     * Uses the same lookup order as loadBitmapFromCache, but decodes the plain copy without
     * inMutable. On any exception it retries the cache lookup. If that also fails, it logs the
     * first error's message and returns null instead of throwing.
     */
    public static Bitmap loadBitmapSafely(String imageName) {
        try {
            // Plain copy
            File file = new File(FilePaths.userBitmapPath(imageName));
            // Encrypted copy
            File fileSelf = new File(FilePaths.userBitmapSelfPath(imageName));
            if (file.exists() && file.length() > 16) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            } else if (fileSelf.exists() && fileSelf.length() > 16) {
                return decryptBitmap(fileSelf);
            } else {
                return loadCachedBitmap(imageName);
            }
        } catch (Exception e) {
            try {
                return loadCachedBitmap(imageName);
            } catch (Exception inner) {
                Log.e("ReadErrorBitmap", String.valueOf(e.getMessage()));
                return null;
            }
        }
    }

    /**
     * Returns the plain .png if it is longer than 16 bytes, else the .png.self copy. A candidate
     * that fails the check is deleted, so a short stub is removed and null comes back when both
     * fail.
     */
    public static File getPngCacheFile(String imageName) {
        File file = new File(FilePaths.cacheDir, imageName + ".png");
        File selfFile = new File(FilePaths.cacheDir, imageName + ".png.self");
        if (file.exists() && file.length() > 16) {
            return file;
        }
        file.delete();
        if (selfFile.exists() && selfFile.length() > 16) {
            return selfFile;
        }
        selfFile.delete();
        return null;
    }

    private static File getRawCacheFile(String imageName) {
        File file = new File(FilePaths.cacheDir, imageName);
        File selfFile = new File(FilePaths.cacheDir, imageName);
        if (file.exists() && file.length() > 16) {
            return file;
        }
        file.delete();
        if (selfFile.exists() && selfFile.length() > 16) {
            return selfFile;
        }
        selfFile.delete();
        return null;
    }

    private static Bitmap decodeCachedFile(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decodeBitmapFile(file);
    }

    /**
     * Decodes on the io scheduler and delivers on the main thread.
     */
    public static Observable<Bitmap> decodeFileObservable(File file) {
        return Observable.fromCallable(() -> decodeCachedFile(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Bitmap decodeBitmapFile(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String filePath = file.getAbsolutePath();
        // The choice rests on the path's last character alone: "x.png.self" ends in 'f' and is
        // passed through decryptBitmap, while "x.png" ends in 'g' and is decoded directly.
        if (filePath.charAt(filePath.length() - 1) == 'f') {
            return decryptBitmap(file);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
    }
}
