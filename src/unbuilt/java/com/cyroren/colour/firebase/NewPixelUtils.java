/*
 * Loads picture bitmaps, ad bitmaps and the photo and topic list JSON, each through a local cache
 * file that is reused when present and otherwise refilled. Picture bitmaps are kept on disk in
 * encrypted form: loadBitmap decrypts an existing cache file, or else tries the bundled asset
 * first and the network second, and the network path encrypts the download into that same file.
 * The two lists are reused while isListFresh accepts the cached file and are otherwise downloaded,
 * saved and parsed, and parsing trims entries by the current date key. Most of the public
 * Observable loaders work on a background scheduler and deliver on the Android main thread.
 */
package com.cyroren.colour.firebase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.cyroren.colour.App;
import com.cyroren.colour.ad.utils.DLADBitmapUtils;
import com.cyroren.colour.firebase.entity.PixelPhoto;
import com.cyroren.colour.firebase.entity.TopicEntity;
import com.cyroren.colour.share.kotlin.extensions.LogDebug;
import com.cyroren.colour.utils.BitmapUtils;
import com.cyroren.colour.utils.NetUtils;
import com.cyroren.colour.utils.PathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import me.solvino.common.function.CloseUtils;

import okhttp3.ResponseBody;

import obrelia.PublicDownload;

public final class NewPixelUtils {

    /**
     * A cache file counts as present only if it holds more than 12 bytes, so an empty file left by
     * createNewFile is treated as missing.
     */
    private static boolean isFileCached(String pngName) {
        File selfFile = new File(PathUtils.cacheSelfFilePath(pngName));
        return selfFile.exists() && selfFile.length() > 12;
    }

    /**
     * The cache file is resolved once, when the Observable is built, and each downloaded byte
     * array is written to it and decoded. This stream sets no schedulers; loadBitmap adds them
     * when it concatenates it.
     */
    public static Observable<Bitmap> fetchBitmap(String pngName, String url) {
        File selfFile = new File(PathUtils.cacheSelfFilePath(pngName));
        return PublicDownload.downloadBytes(url).map(bytes -> saveAndDecodeBitmap(selfFile, bytes));
    }

    private static Bitmap saveAndDecodeBitmap(File selfFile, byte[] bytes) throws Exception {
        // Starts from an empty file so no bytes of an earlier copy remain.
        selfFile.delete();
        selfFile.createNewFile();
        Bitmap bitmap = writeDecryptedBitmap(bytes, selfFile);
        // A null decode means the bytes are not a decodable image. The file is removed so that
        // isFileCached will not accept it later, and the thrown exception becomes an onError of
        // the fetch stream.
        if (null == bitmap) {
            selfFile.delete();
            throw new NullPointerException("The bitmap is null");
        }
        return bitmap;
    }


    /**
     * A cache file of more than 12 bytes is decrypted directly. Otherwise the bundled asset is
     * tried before the network.
     */
    public static Observable<Bitmap> loadBitmap(@NonNull String pngName, String url) {
        if (isFileCached(pngName)) {
            return Observable.fromCallable(() -> decodeCachedBitmap(pngName))
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // concat subscribes to fetchBitmap only after the asset stream completes.
            // copyAssetToFile completes only when the asset cannot be opened or copied, so a found
            // asset yields its bitmap and the network fetch is never started.
            return Observable.concat(loadAssetBitmap(pngName), fetchBitmap(pngName, url))
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    private static Bitmap decodeCachedBitmap(@NonNull String pngName) throws Exception {
        File selfFile = new File(PathUtils.cacheSelfFilePath(pngName));
        // A padding or block size error deletes the file before the exception is rethrown, so the
        // next loadBitmap call no longer sees it as cached and takes the asset and network path.
        try {
            return PixelUtils.decryptBitmapFile(selfFile);
        } catch (BadPaddingException | IllegalBlockSizeException ex) {
            selfFile.delete();
            throw ex;
        }
    }

    public static Observable<Bitmap> loadAssetBitmap(@NonNull String pngName) {
        return Observable.create(source -> copyAssetToFile(pngName, source));
    }

    /**
     * Copies the asset into the same cache path that isFileCached and decodeCachedBitmap use, then
     * emits the decoded bitmap without completing. An IOException, including one for a missing
     * asset, or a Resources.NotFoundException ends the stream empty instead of with an error,
     * which lets loadBitmap's concat move on to the download. Other exceptions reach
     * Observable.create and become onError.
     */
    private static void copyAssetToFile(@NonNull String pngName, ObservableEmitter source) throws Exception {
        InputStream is = null;
        try {
            is = App.getInstance().getAssets().open(PathUtils.cachePath(pngName));
            File selfFile = new File(PathUtils.cacheSelfFilePath(pngName));
            // Removing an existing file lets createNewFile start from an empty one.
            if (selfFile.exists()) {
                selfFile.delete();
            }
            selfFile.createNewFile();
            copyStreamToFile(is, selfFile);
            source.onNext(PixelUtils.decodeFileBitmap(selfFile));
        } catch (Resources.NotFoundException | IOException ignored) {
            source.onComplete();
        } finally {
            CloseUtils.closeQuietly(is);
        }
    }

    /**
     * Wraps DLADBitmapUtils.loadBitmap so that it runs on a background scheduler and delivers on
     * the main thread.
     */
    public static Observable<Bitmap> loadAdBitmap(String zip) {
        return Observable.fromCallable(() -> loadAdBitmapSync(zip))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }
    
    private static Bitmap loadAdBitmapSync(String zip) throws Exception {
        return DLADBitmapUtils.loadBitmap(zip);
    }

    /**
     * Runs synchronously on the caller's thread. The cache file name comes from url.hashCode(),
     * and a file of more than 100 bytes is decoded directly. Otherwise the bitmap is loaded
     * through BitmapUtils.loadBitmap and re-saved as PNG; PNG is lossless, so the quality value
     * 100 has no effect.
     */
    public static Bitmap cacheAdBitmap(String url) throws IOException {
        File file = new File(PathUtils.cacheSelfFilePath("ad_" + url.hashCode()));
        if (file.exists() && file.length() > 100) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } else {
            FileOutputStream fos = null;
            try {
                // Loading happens before the delete, so a failed load propagates its exception and
                // leaves any existing file untouched.
                Bitmap bitmap = BitmapUtils.loadBitmap(url);
                file.delete();
                file.createNewFile();
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                return bitmap;
            } finally {
                CloseUtils.closeQuietly(fos);
            }
        }
    }

    /**
     * Returns the cached photo list while isListFresh accepts it and downloads it again otherwise.
     * Both paths go through parsePhotoFile, so the result is always date-filtered.
     */
    @NonNull
    public static Observable<List<PixelPhoto>> loadPixelPhotos(@NonNull Context context) {
        if (isListFresh(context, "list_x002.json")) {
            return loadCachedPhotos();
        } else {
            return downloadPhotos();
        }
    }

    /**
     * Same choice as loadPixelPhotos for the topic list, with both paths ending in parseTopicFile.
     */
    @NonNull
    public static Observable<List<TopicEntity>> loadTopics(@NonNull Context context) {
        if (isListFresh(context, "list_topic.json")) {
            return loadCachedTopics();
        } else {
            return downloadTopics();
        }
    }

    /**
     * Copies the cached picture into the user bitmap location, preferring the plain .png over the
     * .png.self file, and picks the matching target path. Returns false when neither file exists
     * or on an IOException.
     */
    public static boolean copyPixelFile(@NonNull String pngName) {
        File bPng = new File(PathUtils.cacheDir, pngName + ".png");
        File bSelf = new File(PathUtils.cacheDir, pngName + ".png.self");
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            FileChannel source;
            File targetFile;
            if (bPng.exists()) {
                fis = new FileInputStream(bPng);
                source = fis.getChannel();
                targetFile = new File(PathUtils.userBitmapPngPath(pngName));
            } else if (bSelf.exists()) {
                fis = new FileInputStream(bSelf);
                source = fis.getChannel();
                targetFile = new File(PathUtils.userBitmapSelfPath(pngName));
            } else {
                return false;
            }
            targetFile.createNewFile();
            fos = new FileOutputStream(targetFile);
            FileChannel target = fos.getChannel();
            // Copies source.size() bytes starting at position 0 in one call. The channels are
            // closed right after, and the streams are closed again in finally.
            target.transferFrom(source, 0L, source.size());
            CloseUtils.closeQuietly(source, target);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(fis, fos);
        }
    }


    /**
     * 判断列表缓存是否有效
     */
    private static boolean isListFresh(Context context, String listName) {
        // Maximum age is 2 hours (2·60·60·1000 = 7,200,000 ms) while a network is connected, and
        // Long.MAX_VALUE offline, so offline any existing file counts as fresh. Math.abs also
        // accepts a modification time up to two hours in the future. The file must also exceed 12
        // bytes.
        long time = NetUtils.isConnected(context) ? 2L * 60L * 60L * 1000L : Long.MAX_VALUE;
        File selfFile = new File(context.getCacheDir(), listName);
        return selfFile.exists() && Math.abs(System.currentTimeMillis() - selfFile.lastModified()) < time && selfFile.length() > 12;
    }

    private static Observable<List<TopicEntity>> loadCachedTopics() {
        File selfFile = new File(PathUtils.cacheDir, "list_topic.json");
        return Observable.<List<TopicEntity>>fromCallable(() -> readCachedTopics(selfFile))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List readCachedTopics(File selfFile) throws Exception {
        return parseTopicFile(selfFile);
    }

    private static Observable<List<TopicEntity>> downloadTopics() {
        File selfFile = new File(PathUtils.cacheDir, "list_topic.json");
        // The old cache file is deleted when this Observable is built, before any subscription, so
        // a failed download leaves no cached topic list.
        selfFile.delete();
        return PublicDownload.downloadBody("list/list_topic.json").<List<TopicEntity>>map(responseBody -> saveTopicResponse(selfFile, responseBody))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The body is streamed to the file first and then parsed from that file, the same way a later
     * cache read parses it. If parsing throws, the written file stays in place.
     */
    private static List saveTopicResponse(File selfFile, ResponseBody rb) throws Exception {
        selfFile.createNewFile();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(selfFile);
            is = rb.byteStream();
            PublicDownload.copyStream(is, fos);
            return parseTopicFile(selfFile);
        } finally {
            CloseUtils.closeQuietly(is, fos);
        }
    }

    private static Observable<List<PixelPhoto>> loadCachedPhotos() {
        File selfFile = new File(PathUtils.cacheDir, "list_x002.json");
        return Observable.<List<PixelPhoto>>fromCallable(() -> readCachedPhotos(selfFile))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List readCachedPhotos(File selfFile) throws Exception {
        return parsePhotoFile(selfFile);
    }

    private static Observable<List<PixelPhoto>> downloadPhotos() {
        File selfFile = new File(PathUtils.cacheDir, "list_x002.json");
        // As with topics, the cached photo list is deleted as soon as this Observable is built.
        selfFile.delete();
        return PublicDownload.downloadBody("list/list_x002.json").<List<PixelPhoto>>map(responseBody -> savePhotoResponse(selfFile, responseBody))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List savePhotoResponse(File selfFile, ResponseBody rb) throws Exception {
        selfFile.createNewFile();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(selfFile);
            is = rb.byteStream();
            PublicDownload.copyStream(is, fos);
            return parsePhotoFile(selfFile);
        } finally {
            CloseUtils.closeQuietly(is, fos);
        }
    }

    /**
     * 读取图片列表
     *
     * @param selfFile File
     * @return 有效图片列表
     */
    private static List<PixelPhoto> parsePhotoFile(File selfFile) throws IOException {
        FileReader reader = new FileReader(selfFile);
        List<PixelPhoto> list;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(reader, new TypeToken<List<PixelPhoto>>() {
            }.getType());
        } finally {
            CloseUtils.closeQuietly(reader);
        }
        // Skips leading entries until the first one whose time is non-zero and not after today;
        // that entry and all later ones are kept, whatever their times. For example, times [after
        // today, 0, before today, after today] give idx 2 and keep the last two entries. If no
        // entry qualifies, idx equals size and the result is empty.
        int now = currentDateKey();
        int idx = 0;
        for (; idx < list.size(); idx++) {
            PixelPhoto pixel = list.get(idx);
            if (now >= (pixel.getTime()) && pixel.getTime() != 0) {
                break;
            }
        }

        // subList is a view of the parsed list, so the removals in removeOldPhotos go through to
        // the backing list.
        final List<PixelPhoto> pixels = list.subList(idx, list.size());
        removeOldPhotos(pixels);
        return pixels;
    }

    /**
     * Drops every entry whose time is below the fixed cutoff, removing through the iterator so the
     * view stays consistent. It locks on the class object, the same lock removeOldTopics uses.
     */
    private static void removeOldPhotos(List<PixelPhoto> datas) {
        synchronized (NewPixelUtils.class) {
            for (Iterator<PixelPhoto> iterator = datas.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getTime() < 20180501) {
                    iterator.remove();
                }
            }
        }
    }

    private static void removeOldTopics(List<TopicEntity> datas) {
        synchronized (NewPixelUtils.class) {
            for (Iterator<TopicEntity> iterator = datas.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getDate() < 20180501) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Gives year·10000 + month·100 + day. Calendar.MONTH is zero-based, hence the +1, so a day in
     * the third month gives year·10000 + 300 + day. Because month and day each take two decimal
     * digits, comparing these integers orders the dates correctly. The default time zone and
     * calendar apply.
     */
    private static int currentDateKey() {
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 读取话题列表
     *
     * @param selfFile File
     * @return 有效话题列表
     */
    private static List<TopicEntity> parseTopicFile(File selfFile) throws IOException {
        FileReader reader = new FileReader(selfFile);
        List<TopicEntity> list;
        try {
            list = new Gson().fromJson(reader, new TypeToken<List<TopicEntity>>() {
            }.getType());
        } finally {
            CloseUtils.closeQuietly(reader);
        }
        // Same selection as parsePhotoFile, using getDate: leading entries are skipped until one
        // has a non-zero date not after today, then the rest is kept and the cutoff filter is
        // applied.
        int now = currentDateKey();
        int idx = 0;
        for (; idx < list.size(); idx++) {
            TopicEntity pixel = list.get(idx);
            if (now >= pixel.getDate() && pixel.getDate() != 0)
                break;
        }
        final List<TopicEntity> topics = list.subList(idx, list.size());
        removeOldTopics(topics);
        return topics;
    }

    /**
     * 写入加密的图片文件
     *
     * @param fileData 图片数据
     * @param file     写入文件
     * @return 由图片数据解码的Bitmap
     */
    private static Bitmap writeDecryptedBitmap(byte[] fileData, File file) throws NullPointerException {
        FileOutputStream fos = null;
        try {
            // The bytes are encrypted with App.getInstance().encrypt before writing, so the file
            // holds ciphertext. A failure here is only logged and can leave the file empty, which
            // isFileCached then rejects.
            byte[] data = App.getInstance().encrypt(fileData);
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        } catch (Exception e) {
            LogDebug.log(e);
        } finally {
            CloseUtils.closeQuietly(fos);
        }
        // The result is decoded from the plain input bytes, not from the file, so it can be
        // non-null even when writing failed.
        return BitmapFactory.decodeByteArray(fileData, 0, fileData.length);
    }

    /**
     * 将输入流写入文件
     *
     * @param is 输入流
     * @param f  输出文件
     * @throws IOException 读写错误
     */
    private static void copyStreamToFile(InputStream is, File f) throws IOException {
        // The buffer is sized from is.available() and filled by a single read, and the byte count
        // that read returns bounds the write.
        final byte[] arr = new byte[is.available()];
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(arr, 0, is.read(arr));
            fos.flush();
        } finally {
            CloseUtils.closeQuietly(fos);
        }
    }
}
