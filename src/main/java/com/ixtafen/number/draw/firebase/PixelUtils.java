/*
 * Loads colouring bitmaps from local storage, handling both plain image files and files decrypted
 * through the app's decryptEasy routine. Lookup goes from the two per-key PathUtils paths to the
 * cache directory, tried as key.png, then key.png.self, then the bare key. A file counts only when
 * longer than MIN_SIZE bytes, and cache probing deletes candidates that fail that test. Paths
 * ending in 'f' are decrypted in memory before decoding; the rest are decoded directly.
 */
package com.ixtafen.number.draw.firebase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.utils.PathUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import me.solvino.common.function.IOUtils;

public final class PixelUtils {

    /**
     * A file must be at least 17 bytes to be decoded; 16 bytes or fewer counts as absent or
     * broken.
     */
    private static final int MIN_SIZE = 16;// byte

    @Nullable
    private static Bitmap getBitmapCacheForce(String key) throws InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        // Extension-bearing cache names are tried before the bare key; null means neither yielded
        // a file.
        File f = isExistBitmapAddExtSafeCompatibleMode(key);
        if (f != null) return getBitmapSafeFromDiskSyncCompatibleMode(f);
        f = isExistBitmapNotNeedAddExtSafeCompatibleMode(key);
        if (f != null) return getBitmapSafeFromDiskSyncCompatibleMode(f);
        return null;
    }

    static Bitmap getBitmapSafe(File file) throws IOException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The whole file is read and decrypted in memory before decoding; the mutable option lets
        // callers draw into the result, and decoding yields null if the bytes are not a valid
        // image.
        byte[] b1 = IOUtils.read(file);
        byte[] b2 = App.getInst().decryptEasy(b1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeByteArray(b2, 0, b2.length, options);
    }

    public static Observable<Bitmap> getBitmapSafeAddExtFromNetworkCompatibleMode(String key, String url) {
        return NewPixelUtils.downloadBitmapObservable(key, url);
    }

    @Nullable
    public static Bitmap getBitmapSafeAddExtension(String key) throws IOException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        File bmpFile = new File(PathUtils.getBmpPath(key));
        File bmpFileSafe = new File(PathUtils.getBmpPathSafe(key));
        if (bmpFile.exists() && bmpFile.length() > MIN_SIZE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            return BitmapFactory.decodeFile(bmpFile.getAbsolutePath(), options);
        } else if (bmpFileSafe.exists() && bmpFileSafe.length() > MIN_SIZE) {
            return getBitmapSafe(bmpFileSafe);
        }
        // Neither per-key path qualified, so the cache directory is probed last; read and
        // decryption errors propagate.
        return getBitmapCacheForce(key);
    }

    @Nullable
    public static Bitmap getBitmapSafeAddExtensionNotThrowException(String key) {
        try {
            File bmpFile = new File(PathUtils.getBmpPath(key));
            File bmpFileSafe = new File(PathUtils.getBmpPathSafe(key));
            // This decode passes no options, so unlike getBitmapSafeAddExtension it does not
            // request a mutable bitmap.
            if (bmpFile.exists() && bmpFile.length() > MIN_SIZE)
                return BitmapFactory.decodeFile(bmpFile.getAbsolutePath());
            else if (bmpFileSafe.exists() && bmpFileSafe.length() > MIN_SIZE)
                return getBitmapSafe(bmpFileSafe);
            else return getBitmapCacheForce(key);
        } catch (Exception error) {
            // Any failure falls back once to the cache; only if that fails too is the first
            // error's message logged and null returned.
            try {
                return getBitmapCacheForce(key);
            } catch (Exception e) {
                Log.e("ReadErrorBitmap", String.valueOf(error.getMessage()));
            }
        }
        return null;
    }


    public static Observable<Bitmap> getBitmapSafeFromDiskCompatibleMode(@NonNull File file) {
        // Decoding runs on the IO scheduler and the bitmap is delivered on the Android main
        // thread.
        return Observable.fromCallable(() -> getBitmapSafeFromDiskSyncCompatibleMode(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Bitmap getBitmapSafeFromDiskSyncCompatibleMode(@NonNull File file) throws InvalidAlgorithmParameterException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        String path = file.getAbsolutePath();
        // A path ending in .png.self ends in 'f' and is decrypted, while one ending in .png ends
        // in 'g' and is decoded directly.
        if (path.charAt(path.length() - 1) == 'f') { // check ext: png.self
            return getBitmapSafe(file);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
    }

    @Nullable
    public static File isExistBitmapAddExtSafeCompatibleMode(String key) {
        File f1 = new File(PathUtils.CACHE_DIR, key + ".png");
        File f2 = new File(PathUtils.CACHE_DIR, key + ".png.self");
        if (f1.exists() && f1.length() > MIN_SIZE) return f1;
        else f1.delete();
        if (f2.exists() && f2.length() > MIN_SIZE) return f2;
        else f2.delete();
        return null;
    }

    @Nullable
    private static File isExistBitmapNotNeedAddExtSafeCompatibleMode(String key) {
        File f1 = new File(PathUtils.CACHE_DIR, key);
        File f2 = new File(PathUtils.CACHE_DIR, key);
        if (f1.exists() && f1.length() > MIN_SIZE) return f1;
        else f1.delete();
        if (f2.exists() && f2.length() > MIN_SIZE) return f2;
        else f2.delete();
        return null;
    }

    /**
     * Task callback.
     */
    public interface Task<T> {
        /**
         * do success.
         */
        void onSuccess(T file);

        /**
         * do failure.
         */
        void onFailure(Throwable throwable);
    }

}
