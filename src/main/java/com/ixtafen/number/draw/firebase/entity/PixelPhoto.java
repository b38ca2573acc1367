/*
 * Describes one pixel-art picture and loads the bitmap shown for it. Persisted fields move through
 * Gson, Java serialization and Parcel. Transient fields cache the archive path, the last-seen file
 * time, and the star and progress read from the user-work table. load and concatLoad chain sources
 * with concat and firstOrError: a caller source, a preview cache checked by matchingCache, then a
 * local PNG cache, an asset copy or a download. Each fallback passes through loadUserData, which
 * grays the bitmap, paints saved progress and rewrites the preview cache. load and reloadConfigs
 * deliver results to the callback on the main thread.
 */
package com.ixtafen.number.draw.firebase.entity;

import drawing.DrawingDataUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ixtafen.mixcore.ColourBitmapUtils;
import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.NewPixelUtils;
import com.ixtafen.number.draw.firebase.PixelBitmaps;
import com.ixtafen.number.draw.modules.createboard.CreateBoardStore;
import com.ixtafen.number.draw.utils.exception.DeleteFileException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import resources.ErrorReporter;

import analytics2.FilePaths;

import me.solvino.common.function.IOUtils;

public class PixelPhoto implements Serializable, Parcelable {
    public static final int TYPE_FREE = 0;
    @Deprecated
    public static final int TYPE_AD = -1;
    public static final int TYPE_VIDEO = 4;
    /** 0b0101 */
    public static final int TYPE_CREATE = 5;
    public static final int TYPE_VIP = 8;

    /**
     * tryLoadConfigs fills these states. UNKNOWN holds until the record is loaded, ALREADY means
     * the stored collection is at least TYPE_VIP, and NONE covers everything else.
     */
    public static final byte STAR_UNKNOWN = 0;
    public static final byte STAR_ALREADY = 1;
    public static final byte STAR_NONE = 2;

    @Expose
    @SerializedName("vip")
    private int vip = TYPE_FREE;
    @Expose
    @SerializedName("path")
    private String path;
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
    @Expose(serialize = false)
    @SerializedName("e")
    private boolean end = false;
    @Expose(serialize = false)
    @SerializedName("d")
    private int difficulty = 0;

    /**
     * getArchivePath computes this lazily; load and the non-create path of concatLoad overwrite it
     * with the user colour data path.
     */
    private transient String archivePath;
    private transient boolean isAssets = false;
    /**
     * The archive file's modification time as last seen by the change checks; 0 means nothing is
     * recorded yet or the file was missing.
     */
    private transient long lastModified = 0;
    private transient byte star = STAR_UNKNOWN;
    /**
     * -1 means not loaded yet; tryLoadConfigs sets it to 0 or to the stored progress.
     */
    private transient float progress = -1;
    //效果，不用序列化
    private transient int colorfulEffect = 0;

    public PixelPhoto() {
    }

    /**
     * 叠加画出来的效果
     */
    private void loadEffect(Bitmap bitmap) {
        if (colorfulEffect <= 0) return;

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final int[] pix = new int[width * height], color = new int[width * height];
        // colorfulEffect 1 picks the first mask drawable, and any other positive value picks the
        // second.
        Bitmap mask = BitmapFactory.decodeResource(App.getApp().getResources(), colorfulEffect == 1 ? R.drawable.pixel_efect_mask_01 : R.drawable.pixel_efect_mask_02);
        // The mask is scaled to the bitmap's size, so index i addresses the same pixel in both
        // arrays. Both mask bitmaps are recycled once their pixels are copied.
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask, width, height, true);

        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        scaledMask.getPixels(color, 0, width, 0, 0, width, height);
        scaledMask.recycle();
        mask.recycle();
        /* Mask 原图 */
        for (int i = 0; i < pix.length; i++) {
            int p1 = color[i];  //Mask
            int p2 = pix[i];    //原图

            /* RGB */
            int r1 = (p1 & 0x00FF0000) >> 16;
            int r2 = (p2 & 0x00FF0000) >> 16;
            int g1 = (p1 & 0x0000FF00) >> 8;
            int g2 = (p2 & 0x0000FF00) >> 8;
            int b1 = (p1 & 0x000000FF);
            int b2 = (p2 & 0x000000FF);

            /* 乘底 & 滤色 */
            int alpha = p2 & 0xFF000000;    //取原图的透明度
            // In each channel, a mask value up to 128 multiplies the original: 64 over 200 gives
            // 64*200/128 = 100. A higher value screens it: 200 over 100 gives 255 - 55*155/128 =
            // 189. Both branches stay within 0..255, for example 128*255/128 = 255.
            if (r1 <= 128) r1 = (r1 * r2) / 128;    //乘底
            else r1 = 255 - ((255 - r1) * (255 - r2) / 128);    //滤色

            if (g1 <= 128) g1 = (g1 * g2) / 128;    //乘底
            else g1 = 255 - ((255 - g1) * (255 - g2) / 128);    //滤色

            if (b1 <= 128) b1 = (b1 * b2) / 128;    //乘底
            else b1 = 255 - ((255 - b1) * (255 - b2) / 128);    //滤色

            // The blended channels are joined with the original pixel's alpha, so transparency is
            // kept from the source and not the mask.
            pix[i] = alpha | (r1 << 16) | (g1 << 8) | b1;
        }

        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
    }

    @Nullable
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public long getCategory() {
        return category;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists the persisted fields first, then the transient cache fields.
        final StringBuilder sb = new StringBuilder("PixelPhoto{");
        sb.append("vip=").append(vip);
        sb.append(", path='").append(path).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", time=").append(time);
        sb.append(", category=").append(category);
        sb.append(", author='").append(author).append('\'');
        sb.append(", end=").append(end);
        sb.append(", difficulty=").append(difficulty);
        sb.append(", colorfulEffect='").append(colorfulEffect).append('\'');
        sb.append(", archivePath='").append(archivePath).append('\'');
        sb.append(", isAssets=").append(isAssets);
        sb.append(", lastModified=").append(lastModified);
        sb.append(", star=").append(star);
        sb.append('}');
        return sb.toString();
    }

    public String getArchivePath() {
        // The first path computed is kept; a later setVip does not change it unless load or
        // concatLoad reassigns it.
        if (archivePath == null) {
            if (this.vip == PixelPhoto.TYPE_CREATE) {
                archivePath = FilePaths.bitPreviewPath(this.id);
            } else {

                archivePath = FilePaths.userDataColourPath(this.id);
            }
        }
        return archivePath;
    }

    /**
     * @return 返回>0的数字，表示vip类型 <br>
     * 0 ，不是vip
     */
    public int getVip() {
        // TYPE_CREATE is returned before the loop and id checks.
        if(vip == TYPE_CREATE) {
            return vip;
        }

        // Once the app reports the loop complete, every non-create photo reads as free.
        if(App.getApp().isLoopComplete()) {
            return TYPE_FREE;
        }

        // Otherwise the stored type counts only for ids starting with "topic-" or "vip_". A null
        // id or any other prefix gives TYPE_FREE, so id "abc" with vip 8 reads 0.
        if (id != null && id.startsWith("topic-")) {
            return vip;
        } else if (id != null && id.startsWith("vip_")) {
            return vip;
        } else {
            return TYPE_FREE;
        }
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public boolean isAssets() {
        return isAssets;
    }

    public void setAssets(boolean assets) {
        isAssets = assets;
    }

    public boolean isPlayed() {
        try {
            // File.length() is 0 for a missing file, so only an archive of at least 20 bytes
            // counts as played; any exception also gives false.
            return new File(getArchivePath()).length() >= 20;
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    public boolean isUserDataNotChange() {
        // Returns true when the archive is no newer than the recorded time, and records the new
        // time on a change, so a repeat call right after a change returns true. With nothing
        // recorded and the file present, the first call records the time and returns false.
        File file = new File(getArchivePath());
        if (!file.exists()) {
            if (lastModified == 0) {
                return true;
            } else {
                lastModified = 0;
                return false;
            }
        } else {
            long newModified = file.lastModified();
            if (lastModified >= newModified) {
                return true;
            } else {
                lastModified = newModified;
                return false;
            }
        }
    }

    @WorkerThread
    private boolean isInitUserDataNotChange() {
        // Differs from isUserDataNotChange only when nothing is recorded yet and the file exists.
        // In that case it records the time and returns true, so the first check counts as
        // unchanged. A file that vanished after its time was recorded resets the time to 0 and
        // reports a change.
        File file = new File(getArchivePath());
        if (!file.exists()) {
            if (lastModified == 0) {
                return true;
            } else {
                lastModified = 0;
                return false;
            }
        } else {
            if (lastModified == 0) {
                lastModified = file.lastModified();
                return true;
            } else {
                long newModified = file.lastModified();
                if (lastModified >= newModified) {
                    return true;
                } else {
                    lastModified = newModified;
                    return false;
                }
            }

        }
    }

    @NonNull
    private Bitmap loadAssets(File file, boolean isDeleteOld) throws IOException {
        // Deleting a bad cache copy must succeed before the file is recreated; if it fails,
        // DeleteFileException is thrown.
        if (isDeleteOld) {
            if (!file.delete()) {
                throw new DeleteFileException();
            }
        }
        file.createNewFile();

        // Here path names an asset. It is decoded mutable so later steps can paint into it, and a
        // full-quality PNG copy is written to file for loadAssetsOrCache to reuse.
        InputStream in = App.getApp().getAssets().open(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // A failed decode is raised as a NullPointerException, so the caller's stream errors
            // out instead of emitting null.
            if (bitmap == null) {
                throw new NullPointerException();
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return bitmap;
        } finally {
            IOUtils.closeAll(in, out);
        }
    }

    private Bitmap loadAssetsOrCache() throws IOException {
        // Prefers the PNG copy at the user bitmap path. A missing copy is built from assets; a
        // copy that fails to decode is deleted and built again.
        File file = new File(FilePaths.userBitmapPath(getId()));
        if (!file.exists()) {
            return loadAssets(file, false);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                return bitmap;
            } else {
                return loadAssets(file, true);
            }
        }
    }

    @WorkerThread
    private Bitmap loadUserData(Bitmap bitmap) {
        return loadUserData(bitmap, false);
    }

    @WorkerThread
    private Bitmap loadUserData(Bitmap bitmap, boolean isDownload) {
        // isDownload is passed on to toGray. load passes true for the PNG cache file and for
        // downloads and false for assets; concatLoad always passes false.
        bitmap = ColourBitmapUtils.toGray(bitmap, isDownload);
        // loadEffect is applied only when paintPixelPhoto returns false.
        if (!DrawingDataUtils.paintPixelPhoto(this, bitmap)) {
            loadEffect(bitmap);
        }
        File previewCacheFile = new File(FilePaths.previewCachePath(getId()));
        // If the old preview cannot be deleted, the bitmap is returned without caching. A failed
        // write is reported, and the bitmap is still returned.
        if (previewCacheFile.exists() && !previewCacheFile.delete()) {
            return bitmap;
        }
        try {
            if(!previewCacheFile.createNewFile()) return bitmap;
            FileOutputStream stream = new FileOutputStream(previewCacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            IOUtils.closeQuietly(stream);
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        return bitmap;
    }

    private Observable<Bitmap> matchingCache(boolean isLoadAsGray) {
        // Emits at most one bitmap or completes empty, so the next source in a concat takes over.
        // Any exception also ends in an empty completion.
        return Observable.create(e -> {
            try {
                File previewCacheFile = new File(FilePaths.previewCachePath(getId()));
                File userDataFile = new File(getArchivePath());
                if (isLoadAsGray) {
                    // The preview counts as fresh when it is at least as new as the user data.
                    // File.lastModified() is 0 for a missing file, so when there is no user data
                    // any existing preview qualifies.
                    if (previewCacheFile.exists() && previewCacheFile.lastModified() >= userDataFile.lastModified()) {
                        Bitmap cached = BitmapFactory.decodeFile(previewCacheFile.getAbsolutePath());
                        if (cached != null) {
                            e.onNext(cached);
                            return;
                        }
                    }
                    // With no fresh preview, the cached source bitmap is grayed and painted with
                    // the saved user data; a null grayed bitmap completes empty.
                    Bitmap previewAsGray = ColourBitmapUtils.toGray(PixelBitmaps.loadBitmapFromCache(getId()), false);
                    if(previewAsGray == null) {
                        e.onComplete();
                        return;
                    }
                    DrawingDataUtils.paintUserData(getId(), getArchivePath(), previewAsGray);
                    // Records the archive time so later change checks compare against this render.
                    lastModified = new File(getArchivePath()).lastModified();
                    tryLoadConfigs();
                    e.onNext(previewAsGray);
                } else {
                    // A played work is treated as free
                    if (isPlayed()) {
                        vip = TYPE_FREE;
                    }
                    UserWork userWork = AppDatabase.getInstance().userWorkDao().findById(getId());
                    // Video-type works read as free when consent is not granted, unless the stored
                    // record's collection equals TYPE_VIP.
                    if(userWork != null && !App.getApp().isConsentGranted() && vip == TYPE_VIDEO &&
                            userWork.collection != TYPE_VIP) {

                        vip = TYPE_FREE;
                    }
                    // Star and progress are set from the record fetched above, so no second query
                    // is needed.
                    tryLoadConfigs(userWork);
                    // A fresh preview is emitted only if isInitUserDataNotChange also reports no
                    // change. Otherwise, or if decoding fails, the stream completes empty and the
                    // caller renders again.
                    if (previewCacheFile.exists() && previewCacheFile.lastModified() >= userDataFile.lastModified()) {
                        if (isInitUserDataNotChange()) {//last 和 date 未改变，用户不更新
                            Bitmap bitmap = BitmapFactory.decodeFile(previewCacheFile.getAbsolutePath());
                            if (null != bitmap) {
                                e.onNext(bitmap);
                            } else {
                                e.onComplete();
                            }
                        } else {
                            e.onComplete();
                        }
                    } else {
                        e.onComplete();
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                e.onComplete();
            }
        });
    }

    @WorkerThread
    public void tryLoadConfigs() {
        // Queries the database only while star or progress is still unloaded.
        // tryLoadConfigs(UserWork) fills both, so later calls do nothing.
        if (star == STAR_UNKNOWN || progress < 0) {
            tryLoadConfigs(AppDatabase.getInstance().userWorkDao().findById(id));
        }
    }

    public boolean needReloadConfigs() {
        return star == STAR_UNKNOWN || progress < 0F;
    }

    public Disposable reloadConfigs(PixelBitmaps.Callback callback) {
        // The lookup runs on the database's own scheduler, and the callback gets this same
        // instance on the main thread.
        return Observable.fromCallable(() -> {
            tryLoadConfigs();
            return this;
        }).subscribeOn(AppDatabase.getInstance().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }

    public final Disposable load(final PixelBitmaps.Callback callback) {
        // The archive path is forced to the user colour data path here, whatever the vip type.
        archivePath = FilePaths.userDataColourPath(this.id);

        if (!this.isAssets) {
            // For non-asset photos, a fresh preview from matchingCache comes first, then the local
            // PNG cache file if there is one.
            File cacheFile = PixelBitmaps.getPngCacheFile(this.id);
            if (cacheFile != null) {
                return Observable.concat(
                        matchingCache(false),
                        Observable.fromCallable(() -> loadUserData(PixelBitmaps.decodeBitmapFile(cacheFile), true))
                ).firstOrError()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback::onSuccess, callback::onFailure);
            } else if (time != 0 && time < 20180823) {
                return Observable.concat(
                        matchingCache(false),
                        Observable.concat(
                                NewPixelUtils.fromAssetCopy(this.id),
                                PixelBitmaps.downloadPixelBitmap(this.id, this.path)
                        )
                                .firstOrError()
                                .toObservable()
                                .map(bitmap -> loadUserData(bitmap, true))
                )
                        .firstOrError()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback::onSuccess, callback::onFailure);
            }
        }

        Observable<Bitmap> source;
        if (this.isAssets) {
            // Asset photos fall back to the user bitmap copy or the asset itself after the preview
            // check.
            source = matchingCache(false).concatWith(Observable.fromCallable(() -> loadUserData(loadAssetsOrCache())));
        } else {
            source = Observable.concat(
                    matchingCache(false),
                    PixelBitmaps.downloadPixelBitmap(this.id, this.path)
                            .map(bitmap -> loadUserData(bitmap, true))
            );
        }

        // firstOrError takes the first bitmap; if every source completes empty, the callback
        // receives a NoSuchElementException.
        return source.firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, callback::onFailure);
    }

    /**
     * Returns a Single of the first bitmap from the caller's source, then the matchingCache
     * result, then a fallback that loads and paints the picture. Nothing is subscribed here, so
     * the caller picks the schedulers.
     */
    public final Single<Bitmap> concatLoad(@NonNull ObservableSource<? extends Bitmap> source, boolean isLoadAsGray) {
        // Create-board photos skip the cache chain. After the caller's source, the preview comes
        // from CreateBoardStore, and the archive time is recorded before it loads.
        if (vip == TYPE_CREATE) {
            return Observable.<Bitmap>concat(
                    source,
                    Observable.fromCallable(() -> {
                        lastModified = new File(getArchivePath()).lastModified();
                        return CreateBoardStore.loadPreview(id);
                    })
            ).firstOrError();
        }

        this.archivePath = FilePaths.userDataColourPath(this.id);
        // isLoadAsGray selects matchingCache's gray branch, which can render from the cached
        // bitmap instead of only returning a fresh preview.
        Observable cache = matchingCache(isLoadAsGray);

        Observable<Bitmap> concat;
        if (this.isAssets) {
            concat = Observable.fromCallable(() -> loadUserData(loadAssetsOrCache()));
        } else {
            File cacheFile = PixelBitmaps.getPngCacheFile(this.id);
            if (cacheFile != null) {
                concat = Observable.fromCallable(() -> loadUserData(PixelBitmaps.decodeBitmapFile(cacheFile)));
            } else if (time != 0 && time < 20180823) {
                concat = Observable.concat(
                        NewPixelUtils.fromAssetCopy(this.id),
                        PixelBitmaps.downloadPixelBitmap(this.id, this.path)
                ).firstOrError().toObservable()
                        .map(bitmap -> loadUserData(bitmap));
            } else {

                String path = this.path;
                // Paths starting with /data are replaced by a relative path chosen from the id. Id
                // "topic-3" gives "topic/topic-3.png" and id "p7" gives "pixel/p7.png"; other
                // paths pass unchanged.
                if (path != null && path.startsWith("/data")) {
                    if (id.startsWith("topic")) {
                        path = "topic/" + id + ".png";
                    } else {
                        path = "pixel/" + id + ".png";
                    }
                }
                concat = PixelBitmaps.downloadPixelBitmap(id, path)
                        .map(bitmap -> loadUserData(bitmap));
            }
        }

        // concat subscribes to each source only after the previous one completes empty, so once an
        // earlier source emits, firstOrError stops the rest.
        Observable resultSource = Observable.concat(source, cache, concat);
        return resultSource.firstOrError();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly. The transient fields are
        // included, so a parcelled copy keeps its cached path, file time, star and progress.
        dest.writeString(this.path);
        dest.writeInt(this.vip);
        dest.writeString(this.id);
        dest.writeInt(this.time);
        dest.writeLong(this.category);
        dest.writeString(this.author);
        dest.writeByte((byte) (this.end ? 1 : 0));
        dest.writeInt(this.difficulty);
        dest.writeInt(this.colorfulEffect);
        dest.writeString(this.archivePath);
        dest.writeByte((byte) (this.isAssets ? 1 : 0));
        dest.writeLong(this.lastModified);
        dest.writeByte(this.star);
        dest.writeFloat(this.progress);
    }

    public byte getStar() {
        return star;
    }

    public void setStar(byte star) {
        this.star = star;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setColorfulEffect(int colorfulEffect) {
        this.colorfulEffect = colorfulEffect;
    }

    /**
     * Reads in the order writeToParcel writes. Each boolean travels as one byte, and any nonzero
     * byte means true.
     */
    protected PixelPhoto(Parcel in) {
        this.path = in.readString();
        this.vip = in.readInt();
        this.id = in.readString();
        this.time = in.readInt();
        this.category = in.readLong();
        this.author = in.readString();
        this.end = in.readByte() != 0;
        this.difficulty = in.readInt();
        this.colorfulEffect = in.readInt();
        this.archivePath = in.readString();
        this.isAssets = in.readByte() != 0;
        this.lastModified = in.readLong();
        this.star = in.readByte();
        this.progress = in.readFloat();
    }

    @AnyThread
    public void tryLoadConfigs(@Nullable UserWork userWork) {
        // STAR_NONE when there is no record or collection < TYPE_VIP (8). A missing record
        // gives progress 0, so needReloadConfigs turns false.
        star = userWork == null || userWork.collection < TYPE_VIP ? STAR_NONE : STAR_ALREADY;
        progress = userWork == null ? .0F : userWork.getProgress();
    }

    /**
     * The Android framework uses this factory to rebuild instances through the Parcel constructor
     * and to allocate typed arrays.
     */
    public static final Creator<PixelPhoto> CREATOR = new Creator<PixelPhoto>() {
        @Override
        public PixelPhoto createFromParcel(Parcel source) {
            return new PixelPhoto(source);
        }

        @Override
        public PixelPhoto[] newArray(int size) {
            return new PixelPhoto[size];
        }
    };
}
