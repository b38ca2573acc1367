/*
 * A picture entry whose @Expose fields map to JSON keys through Gson. It loads the picture as a
 * grayscale bitmap, trying a local cache first and then asset, downloaded or remote sources. It
 * merges the user's saved drawing data through DrawingDataUtilsV2 and writes the result back as a
 * PNG cache. The archive file's last-modified time, kept in lastModified, decides whether that
 * cache is still current, and star caches the favourite lookup. Loads run on the io scheduler and
 * deliver to the callback on the main thread through the returned Disposable.
 */
package com.cyroren.colour.firebase.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroren.colour.App;
import com.cyroren.colour.common.error.report.ErrorLogger;
import com.cyroren.colour.data.DrawingDataUtilsV2;
import com.cyroren.colour.data.services.WorkModelService;
import com.cyroren.colour.firebase.FirebaseBitmapLoader;
import com.cyroren.colour.firebase.FirebaseLoader;
import com.cyroren.colour.firebase.FirebaseLoader.LoadCallback;
import com.cyroren.colour.modules.createboard.CreateBoardBitmapLoader;
import com.cyroren.colour.utils.ColourBitmapUtils;
import com.cyroren.colour.utils.PhotoPaths;
import com.cyroren.colour.utils.exception.DeleteFileException;
import com.cyroren.colour.utils.exception.NullBitmapException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import me.solvino.common.io.CloseUtils;

public class PixelPhoto implements Serializable {

    /**
     * The vip field holds one of these codes; TYPE_CREATE selects a different archive path, and
     * matchingCache can lower TYPE_VIDEO to TYPE_FREE.
     */
    public static final int TYPE_FREE = 0,
            TYPE_VIDEO = 4,
            TYPE_CREATE = 5,
            TYPE_VIP = 8;
    @Deprecated
    public static final int TYPE_AD = -1;

    @Expose
    @SerializedName("path")
    private String path;
    @Expose
    @SerializedName("vip")
    private int vip;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("time")
    private int time;
    @Expose
    @SerializedName("category")
    private long category;
    @Expose
    @SerializedName("author")
    private String author;
    private String more;
    private String archivePath;
    private boolean isAssets;
    /**
     * Read from the JSON key "e" but left out when Gson serializes the object.
     */
    @Expose(serialize = false)
    @SerializedName("e")
    private boolean end = false;

    // ================= load user data =================
    private long lastModified;

    /**
     * STAR_UNKNOWN (0) means the favourite state has not been looked up; loadLocalhost and
     * reloadStar query WorkModelService only while star is 0.
     */
    public final static byte
            STAR_UNKNOWN = 0,
            STAR_ALREADY = 1,
            STAR_NONE = 2;
    private byte star;

    {
        // This initializer runs for every new instance before any constructor body, so each one
        // starts free, not from assets, with no recorded archive time and an unknown star.
        vip = TYPE_FREE;
        end = false;
        isAssets = false;
        lastModified = 0;
        star = 0;
    }


    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Computed once and cached; a later vip change does not move the path, and load overwrites it
     * with the non-create path.
     */
    public String getArchivePath() {
        if (archivePath == null) {
            if (vip == TYPE_CREATE) {
                archivePath = PhotoPaths.createArchivePath(id);
            } else {
                archivePath = PhotoPaths.archivePath(id);
            }
        }
        return archivePath;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean assets) {
        isAssets = assets;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    @Nullable
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    @Nullable
    private Bitmap matchingCacheSync() {
        try {
            File fl = new File(PhotoPaths.bitmapCachePath(id));
            if (fl.exists()) {
                File fd = new File(getArchivePath());
                if (fl.lastModified() >= fd.lastModified()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(fl.getAbsolutePath());
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return null;
    }

    private Observable<Bitmap> matchingCache() {
        // Emits a cached bitmap or completes empty, and it also completes empty on any exception,
        // so the concat in load then falls through to the real loader.
        return Observable.create(emitter -> {
            try {
                File fl = new File(PhotoPaths.bitmapCachePath(id));
                // Side effects on vip: a played picture becomes free, and a video picture becomes
                // free for a non-VIP user once a saved work for this id exists.
                if (isPlayed())
                    vip = TYPE_FREE;

                if (vip == PixelPhoto.TYPE_VIDEO && !App.getInstance().isVip()) {
                    if (WorkModelService.selectById(id) != null)
                        vip = PixelPhoto.TYPE_FREE;
                }

                if (!fl.exists()) {
                    emitter.onComplete();
                } else {
                    File fd = new File(getArchivePath());
                    if (fl.lastModified() >= fd.lastModified() && isInitUserDataNotChange()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(fl.getAbsolutePath());
                        if (bitmap != null) {
                            emitter.onNext(bitmap);
                            // No onComplete is needed after the item, because the firstOrError in
                            // load takes the first item and disposes the chain.
                            return;
                        }
                    }
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onComplete();
            }
        });
    }

    public final Disposable load(@NonNull LoadCallback<Bitmap> callback) {
        // Replaces any cached archive path with the non-create path before the cache check reads
        // it.
        archivePath = PhotoPaths.archivePath(id);
        Observable<Bitmap> cache = matchingCache();
        Observable<Bitmap> loader;
        if (isAssets) {
            loader = Observable.fromCallable(() -> loadUserData(loadAssetsOrCache()));
        } else {
            File firebaseFile = FirebaseLoader.getCachedFile(id);
            if (firebaseFile != null) {
                loader = Observable.fromCallable(() -> loadUserData(FirebaseLoader.decodeBitmap(firebaseFile)));
            } else {
                // entries dated before 20180501 try the legacy source first
                if (time == 0 || time >= 20180501) {
                    // A time of 0 also comes here; for example 20180501 uses this branch directly,
                    // while 20171231 tries the legacy source first.
                    loader = FirebaseLoader.loadBitmap(id, path)
                            .map(this::loadUserData);
                } else {
                    // Only an empty legacy result falls through to the current loader; an error
                    // from the legacy source ends the chain with that error.
                    loader = Observable.concat(FirebaseBitmapLoader.loadLegacyBitmap(id),
                            FirebaseLoader.loadBitmap(id, path))
                            .firstOrError().toObservable().map(this::loadUserData);
                }
            }
        }
        // concat subscribes to the loader only if the cache completes empty, so a cache hit makes
        // no load; if both are empty, firstOrError reports an error to onError.
        return Observable.concat(cache, loader)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    private Bitmap loadUserData(Bitmap bitmap) {
        // Recycles the input after converting it, so callers must not reuse the bitmap they
        // passed. The old cache file is deleted first; if that delete fails, no PNG is written,
        // but the grayscale bitmap is still returned.
        Bitmap binaryBitmap = ColourBitmapUtils.toGrayscale(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        DrawingDataUtilsV2.loadUserData(this, binaryBitmap);
        File caches = new File(PhotoPaths.bitmapCachePath(id));
        if (!caches.exists() || caches.delete()) {
            try {
                if (caches.createNewFile()) {
                    OutputStream os = new FileOutputStream(caches);
                    binaryBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    CloseUtils.closeQuietly(os);
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
        return binaryBitmap;
    }

    @Deprecated
    public Observable<Bitmap> loadAd() {
        return FirebaseBitmapLoader.loadAdBitmap(path);
    }

    private Bitmap loadAssetsOrCache() throws IOException {
        // Uses the assets cache file when it decodes; a missing file is copied from assets, and an
        // undecodable one is deleted and copied again. Both decodes ask for a mutable bitmap.
        File files = new File(PhotoPaths.assetsCachePath(id));
        Bitmap bitmap;
        if (!files.exists()) {
            bitmap = loadAssets(files, false);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeFile(files.getAbsolutePath(), options);
            if (bitmap == null) {
                bitmap = loadAssets(files, true);
            }
        }
        return bitmap;
    }

    public Disposable loadLocalhost(LoadCallback<Bitmap> callback) {
        // Uses only local sources, with no download. Created pictures load from the create-board
        // loader, and others load from the matching cache or the downloaded colour copy, with a
        // null result reported as NullBitmapException. Either way the archive time is recorded so
        // later isUserDataNotChange calls compare against it.
        return Observable.fromCallable(() -> {
            Bitmap bitmap;
            if (vip == TYPE_CREATE) {
                lastModified = new File(getArchivePath()).lastModified();
                bitmap = CreateBoardBitmapLoader.load(id);
            } else {
                bitmap = matchingCacheSync();
                if (bitmap == null) {
                    Bitmap colorful = FirebaseLoader.loadCachedBitmap(id);
                    bitmap = ColourBitmapUtils.toGrayscale(colorful);
                    if (colorful != null && !colorful.isRecycled()) {
                        colorful.recycle();
                    }
                    if (bitmap == null) {
                        throw new NullBitmapException();
                    }
                    // Drawing data is merged only on this path; a cache hit is returned as
                    // decoded.
                    DrawingDataUtilsV2.loadUserData(id, getArchivePath(), bitmap);
                }
                lastModified = new File(getArchivePath()).lastModified();
                if (star == 0) {
                    star = WorkModelService.isStar(id) ? STAR_ALREADY : STAR_NONE;
                }
            }
            return bitmap;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    public Disposable reloadStar(LoadCallback<Byte> callback) {
        // Queries only while star is 0, so after setStar with a known value that value is returned
        // as is; setting STAR_UNKNOWN forces a new lookup.
        return Observable.fromCallable(() -> {
            if (star == 0) {
                star = WorkModelService.isStar(id) ? STAR_ALREADY : STAR_NONE;
            }
            return star;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onError);
    }

    @NonNull
    private Bitmap loadAssets(File files, boolean isDelete) throws IOException {
        // When replacing a bad cache, a failed delete stops the load with DeleteFileException; the
        // createNewFile result is ignored.
        if (isDelete && !files.delete()) {
            throw new DeleteFileException();
        }
        files.createNewFile();
        InputStream is = App.getInstance().getAssets().open(path);
        OutputStream os = null;
        try {
            os = new FileOutputStream(files);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // The asset is decoded and then re-encoded as a PNG into the cache file, so the cache
            // holds this encoding rather than the asset's original bytes; a failed decode throws
            // NullPointerException, and both streams are closed in finally.
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap == null) throw new NullPointerException();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return bitmap;
        } finally {
            CloseUtils.closeQuietly(is, os);
        }
    }

    /**
     * Used by the cache check. With no recorded time and an existing archive it records the
     * archive's time and reports unchanged; for example, with lastModified 0 and an archive time
     * of 1000 it stores 1000 and returns true.
     */
    private boolean isInitUserDataNotChange() {
        File fd = new File(getArchivePath());
        if (!fd.exists()) {
            if (lastModified == 0) {
                return true;
            } else {
                lastModified = 0;
                return false;
            }
        } else {
            if (lastModified == 0) {
                lastModified = fd.lastModified();
                return true;
            } else {
                long fdl = fd.lastModified();
                if (lastModified >= fdl) {
                    return true;
                }
                lastModified = fdl;
                return false;
            }
        }
    }

    /**
     * Unlike the init variant, a recorded time of 0 counts as changed when the archive exists:
     * with lastModified 0 and an archive time of 1000 it stores 1000 and returns false, and the
     * next call returns true. An archive that disappears after being seen resets the time to 0 and
     * reports changed once.
     */
    public boolean isUserDataNotChange() {
        File fd = new File(getArchivePath());
        if (!fd.exists()) {
            if (lastModified == 0) {
                return true;
            } else {
                lastModified = 0;
                return false;
            }
        } else {
            long fdl = fd.lastModified();
            if (lastModified >= fdl) {
                return true;
            }
            lastModified = fdl;
            return false;
        }
    }

    public boolean isPlayed() {
        try {
            // A missing archive has length 0, so it counts as not played; an archive needs at
            // least 20 bytes to count as played.
            return new File(getArchivePath()).length() >= 20;
        } catch (Exception ignored) {
            return false;
        }
    }

    public byte getStar() {
        return star;
    }

    public void setStar(byte star) {
        this.star = star;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field except end.
        return "PixelPhoto{" +
                "path='" + path + '\'' +
                ", vip=" + vip +
                ", id='" + id + '\'' +
                ", time=" + time +
                ", category=" + category +
                ", author='" + author + '\'' +
                ", more='" + more + '\'' +
                ", archivePath='" + archivePath + '\'' +
                ", isAssets=" + isAssets +
                ", lastModified=" + lastModified +
                ", star=" + star +
                '}';
    }
}
