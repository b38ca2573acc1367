/*
 * Finds and decodes pixel bitmaps stored either as plain PNG or as encrypted files.
 * loadBitmapFromCache and loadBitmapSafely try the user bitmap paths first, plain before
 * encrypted, then fall back through loadFallbackBitmap to the cache directory, first under
 * "name.png" and "name.png.self", then under the bare name and "name.self". decodeFileBitmap
 * chooses plain or encrypted decoding from the last character of the path, and decryptBitmapFile
 * decrypts with the App instance. Everywhere here, a file of 16 bytes or less counts as absent.
 */
package com.cyroren.colour.firebase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cyroren.colour.App;
import com.cyroren.colour.utils.PathUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import me.solvino.common.function.IOUtils;

public final class PixelUtils {

    /**
     * Prefers the plain "name.png" over the encrypted "name.png.self". The lookup also cleans up:
     * each candidate it rejects is deleted. A 10-byte .png is removed and the .png.self is tried
     * next; if that is also too small, it is deleted and null is returned.
     */
    @Nullable
    public static File findCachedPixelFile(final String pngName) {
        File pngFile = new File(PathUtils.cacheDir, pngName + ".png");
        File selfFile = new File(PathUtils.cacheDir, pngName + ".png.self");
        if (pngFile.exists() && pngFile.length() > 16) {
            return pngFile;
        } else {
            pngFile.delete();
            if (selfFile.exists() && selfFile.length() > 16) {
                return selfFile;
            } else {
                selfFile.delete();
                return null;
            }
        }
    }

    /**
     * Decoding runs on Schedulers.b(), and the bitmap or error arrives on the Android main thread.
     * The file's suffix decides whether it is decrypted.
     */
    public static Observable<Bitmap> loadBitmapAsync(@NonNull File file) {
        return Observable.fromCallable(() -> loadBitmapSync(file))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Bitmap loadBitmapSync(@NonNull File file) throws Exception {
        return decodeFileBitmap(file);
    }

    public interface Task<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    public static Bitmap decodeFileBitmap(@NonNull final File file) throws InvalidAlgorithmParameterException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        // Paths ending in 'f', such as ".png.self", are decrypted. Any other ending is read as a
        // plain image.
        if (file.getAbsolutePath().charAt(file.getAbsolutePath().length() - 1) == 'f') {
            // selfDecode
            return decryptBitmapFile(file);
        } else {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
    }

    /**
     * Always downloads and never consults cached copies.
     */
    public static Observable<Bitmap> loadPixelBitmap(final String pngName, final String url) {
        return NewPixelUtils.fetchBitmap(pngName, url);
    }

    /**
     * Tries two cache lookups in turn: the ".png" pair from findCachedPixelFile, then the
     * bare-name pair from findFallbackFile. Returns null only when all four candidates are missing
     * or too small. Decode and decryption errors propagate.
     */
    @Nullable
    private static Bitmap loadFallbackBitmap(final String pngName) throws InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        File pngFile = findCachedPixelFile(pngName);
        if (null != pngFile)
            return PixelUtils.decodeFileBitmap(pngFile);
        pngFile = findFallbackFile(pngName);
        return (null != pngFile) ? PixelUtils.decodeFileBitmap(pngFile) : null;
    }

    /**
     * Unlike the cache lookups, this never deletes the user copies. A failure while decoding or
     * decrypting them propagates to the caller. A plain copy that BitmapFactory cannot decode
     * yields null without trying the fallback.
     */
    @Nullable
    public static Bitmap loadBitmapFromCache(final String pngName) throws IOException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException {
        File file = new File(PathUtils.userBitmapPngPath(pngName));
        File file1 = new File(PathUtils.userBitmapSelfPath(pngName));
        if (file.exists() && file.length() > 16) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else if (file1.exists() && file1.length() > 16) {
            return decryptBitmapFile(file1);
        } else {
            return loadFallbackBitmap(pngName);
        }
    }

    @Nullable
    public static Bitmap loadBitmapSafely(final String pngName) {
        try {
            File file = new File(PathUtils.userBitmapPngPath(pngName));
            File file1 = new File(PathUtils.userBitmapSelfPath(pngName));
            if (file.exists() && file.length() > 16)
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            else if (file1.exists() && file1.length() > 16)
                return decryptBitmapFile(file1);
            else
                return loadFallbackBitmap(pngName);
        } catch (Exception e1) {
            // Any failure reading the user copies falls back to the cache directory. Only when
            // that also fails is the first exception logged and null returned.
            try {
                return loadFallbackBitmap(pngName);
            } catch (Exception e2) {
                // Logs the message of the first failure, e1, not the fallback's. String.valueOf
                // turns a null message into "null".
                Log.e("ReadErrorBitmap", String.valueOf(e1.getMessage()));
                return null;
            }
        }
    }

    static Bitmap decryptBitmapFile(File file) throws IOException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // The whole file is held in memory. Decryption failures propagate to the caller, and
        // decrypted bytes that are not an image give null.
        byte[] buf = IOUtils.readBytes(file);
        byte[] dec = App.getInstance().decrypt(buf);
        return BitmapFactory.decodeByteArray(dec, 0, dec.length);
    }

    /**
     * Uses pngName unchanged. For "a.png" it checks "a.png", then "a.png.self", deleting each
     * candidate of 16 bytes or less.
     */
    @Nullable
    private static File findFallbackFile(String pngName) {
        File pngFile = new File(PathUtils.cacheDir, pngName);
        File selfFile = new File(PathUtils.cacheDir, pngName + ".self");
        if (pngFile.exists() && pngFile.length() > 16) {
            return pngFile;
        } else {
            pngFile.delete();
            if (selfFile.exists() && selfFile.length() > 16) {
                return selfFile;
            } else {
                selfFile.delete();
                return null;
            }
        }
    }

}
