/*
 * Loads PixelPhoto bitmaps into ImageViews, with an in-memory cache and at most one registered
 * request per photo id. with returns an AlbumBuilder, whose load runs on the main thread, tags the
 * view with the photo id, and either joins the PhotoLoader registered for that id or creates one.
 * The PhotoLoader acts as cache source, cache-storing mapper and final observer for
 * photo.concatLoad. It registers itself with the album on subscribe and removes itself on success
 * or error. Results go only to views whose tag still holds the photo id, so views rebound to other
 * photos are left alone.
 */
package com.ixtafen.number.draw.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.collection.ArrayMap;

import com.ixtafen.number.draw.R;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import me.solvino.common.function.cache.BitmapMemCache;

public final class PixelPhotoAlbum {

    /**
     * Key for View.setTag(int, Object). The tag under it holds the id of the photo the view should
     * show, or the error marker.
     */
    public static int VIEW_KEY_TAG = R.id.pixel_photo_album_tag;

    private final BitmapMemCache cache = new BitmapMemCache();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds one in-flight loader per photo id, which load reuses to attach more views instead of
     * starting a second request.
     */
    private final Map<String, PhotoLoader> loaders = new ArrayMap<>();
    private boolean isDebug = true,
            isCanClick = true;


    private synchronized void add(String id, Disposable disposable, PhotoLoader loader) {
        this.disposables.add(disposable);
        loaders.put(id, loader);
    }

    private synchronized void delete(String id, Disposable disposable) {
        this.disposables.delete(disposable);
        loaders.remove(id);
    }

    private synchronized PhotoLoader get(String id) {
        return loaders.get(id);
    }

    /**
     * Forgets the loader and the cached bitmap for one id. A running request stays in disposables.
     */
    public synchronized void clear(@NonNull String id){
        loaders.remove(id);
        cache.remove(id);
    }

    public void debugInfo(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * CompositeDisposable.clear disposes every running request and keeps the composite usable.
     * Dropping the loaders makes later loads start fresh.
     */
    public synchronized void dispose() {
        this.disposables.clear();
        loaders.clear();
    }

    @NonNull
    public BitmapMemCache getMemCache() {
        return cache;
    }

    @NonNull
    public AlbumBuilder with(@NonNull PixelPhoto photo) {
        Objects.requireNonNull(photo);
        return new AlbumBuilder(photo);
    }

    private static final class PhotoLoader implements Function<Bitmap, Bitmap>,
            ObservableSource<Bitmap>,
            SingleObserver<Bitmap>{
        private final PixelPhotoAlbum album;
        /**
         * Views waiting for this photo, each with its optional callback. Weak keys let a view be
         * collected while the request runs.
         */
        private final WeakHashMap<ImageView, Consumer> views = new WeakHashMap<>();
        private final Drawable placeholder;
        private final PixelPhoto photo;

        private Disposable disposable;

        public PhotoLoader(PixelPhotoAlbum album, PixelPhoto photo, Drawable placeholder) {
            this.album = album;
            this.photo = photo;
            this.placeholder = placeholder;
        }

        private synchronized void unsubscribe() {
            if (disposable == null) {
                return;
            }
            album.delete(photo.getId(), disposable);
            disposable = null;
        }

        /**
         * A view is stale once its tag names another photo, for example a list row rebound to a
         * different item. Skipping it keeps it from getting the wrong bitmap.
         */
        private boolean isStaleView(ImageView view) {
            if (view == null) {
                return true;
            }
            return !photo.getId().equals(view.getTag(VIEW_KEY_TAG));
        }

        @Override
        public Bitmap apply(@NonNull Bitmap bitmap) {
            album.getMemCache().addOrOverlay(photo.getId(), bitmap);
            return bitmap;
        }

        @Override
        public void onSuccess(@NonNull Bitmap bitmap) {
            // The loader leaves the album first, so a load after completion starts a new request
            // instead of joining a finished one.
            unsubscribe();
            for(Map.Entry<ImageView, Consumer> entry : views.entrySet()){
                ImageView view = entry.getKey();
                if(isStaleView(view)){
                    continue;
                }
                view.setImageBitmap(bitmap);
                Consumer consumer = entry.getValue();
                if (consumer != null) {
                    consumer.apply(photo, bitmap);
                }
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            unsubscribe();
            Log.d("LDJ", "onError");
            for(Map.Entry<ImageView, Consumer> entry : views.entrySet()){
                ImageView view = entry.getKey();
                if(isStaleView(view)){
                    continue;
                }

                if (placeholder != null) {
                    view.setImageDrawable(placeholder);
                }
                // The marker replaces the id, so later callbacks treat this view as stale. A later
                // load with a placeholder enabled shows the placeholder again, because the tag no
                // longer matches.
                view.setTag(VIEW_KEY_TAG, "~$ERROR_LOADER");
            }

            if (album.isDebug) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Registers the request with the album, so get can find this loader and dispose can
            // cancel it.
            this.disposable = d;
            album.add(photo.getId(), d, this);
        }

        @Override
        public void subscribe(@NonNull Observer<? super Bitmap> observer) {
            // Serves as a source for photo.concatLoad. It emits the cached bitmap when one exists,
            // is not recycled and the photo reports its user data unchanged; otherwise it
            // completes empty.
            Bitmap d = album.getMemCache().get(photo.getId());

            if (d == null || d.isRecycled() || !photo.isUserDataNotChange()) {
                observer.onComplete();
            } else {
                observer.onNext(d);
            }
        }
    }

    public final class AlbumBuilder {

        private boolean placeholder;
        private Consumer consumer;
        private Scheduler scheduler = Schedulers.io();
        private final PixelPhoto photo;
        private Drawable errorDrawable, placeholderDrawable;

        AlbumBuilder(PixelPhoto photo) {
            this.photo = photo;
        }


        @NonNull
        public AlbumBuilder errorDrawable(@Nullable Drawable drawable){
            errorDrawable = drawable;
            return this;
        }

        @NonNull
        public AlbumBuilder subscribeOn(@NonNull Scheduler scheduler){
            this.scheduler = scheduler;
            return this;
        }

        @NonNull
        public AlbumBuilder placeholderDrawable(@Nullable Drawable drawable){
            this.placeholder = true;
            this.placeholderDrawable = drawable;
            return this;
        }

        @NonNull
        public AlbumBuilder subscribe(@Nullable Consumer consumer){
            this.consumer = consumer;
            return this;
        }

        @UiThread
        public void load(@NonNull ImageView view, boolean force) {
            Objects.requireNonNull(view);

            // Views, their tags and the loader's view map are touched here and in callbacks
            // observed on the main thread, so all of them stay on one thread.
            if(Looper.getMainLooper() != Looper.myLooper()){
                throw new IllegalStateException("Must be run main thread.");
            }

            final Object tag = view.getTag(VIEW_KEY_TAG);
            // 如果开启了占位，且ID发生了变化
            if (placeholder && !photo.getId().equals(tag)) {
                // 设置占位控件
                view.setImageDrawable(placeholderDrawable);
            }
            // The tag is set after the placeholder check, so that check compares against the
            // previous photo's id.
            view.setTag(VIEW_KEY_TAG, photo.getId());

            // 如果加载器存在，则只添加回调，而不会创建新的请求
            PhotoLoader loader = PixelPhotoAlbum.this.get(photo.getId());
            // A running request wins even when force is true; force applies only when a new loader
            // is created.
            if (loader != null) {
                loader.views.put(view, consumer);
                return;
            }

            loader = new PhotoLoader(PixelPhotoAlbum.this, photo, errorDrawable);
            loader.views.put(view, consumer);

            // Loading runs on the builder's scheduler, io by default, and results come back on the
            // main thread to the loader, which fills every waiting view. errorDrawable is what the
            // loader shows on failure.
            photo.concatLoad(loader, force)
                    .map(loader)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loader);
        }
    }

    public interface Consumer {
        void apply(@NonNull PixelPhoto photo, @NonNull Bitmap bitmap);

    }

}
