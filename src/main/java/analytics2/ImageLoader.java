/*
 * Loads a PixelPhoto's bitmap into one or more ImageViews on the main thread, sharing one load per
 * photo id. A caller gets a Request from newRequest, sets an optional placeholder and listener,
 * then calls into. into tags the view with the photo id, then either joins the LoadObserver
 * already registered for that id or builds a new one and subscribes it to the photo's load chain
 * on the I/O scheduler. The LoadObserver has three roles: it is the memory-cache source, the
 * mapper that stores each loaded bitmap in the cache, and the final observer that delivers to
 * views whose tag still matches. The observers map and disposables are guarded by the loader's
 * monitor.
 */
package analytics2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.ArrayMap;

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

import cache.BitmapCache;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public final class ImageLoader {

    public interface LoadListener {
        void onLoaded(PixelPhoto photo, Bitmap bitmap);
    }

    private final BitmapCache cache = new BitmapCache();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps a photo id to the load currently running for it; an entry exists from onSubscribe until
     * delivery or error.
     */
    private final Map<String, LoadObserver> observers = new ArrayMap<>();

    private boolean printErrors = true;
    private boolean enabled = true;

    private synchronized void addObserver(String id, Disposable disposable, LoadObserver observer) {
        disposables.add(disposable);
        observers.put(id, observer);
    }

    private synchronized void removeObserver(String id, Disposable disposable) {
        disposables.delete(disposable);
        observers.remove(id);
    }

    private synchronized LoadObserver findObserver(String id) {
        return observers.get(id);
    }

    public BitmapCache getCache() {
        return cache;
    }

    public Request newRequest(PixelPhoto photo) {
        Objects.requireNonNull(photo);
        return new Request(photo);
    }

    public final class Request {

        private final PixelPhoto photo;
        private Scheduler scheduler;
        private Drawable errorDrawable;
        private boolean hasPlaceholder;
        private Drawable placeholder;
        private LoadListener listener;

        Request(PixelPhoto photo) {
            scheduler = Schedulers.io();
            this.photo = photo;
        }

        public void into(ImageView imageView, boolean isList) {
            Objects.requireNonNull(imageView);
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("Must be run main thread.");
            }
            Object tag = imageView.getTag(viewTagId);
            // The placeholder is shown only when the view is not already bound to this photo, so
            // rebinding the same photo does not flash; after an error the tag holds the error
            // marker, so the placeholder comes back.
            if (hasPlaceholder && !photo.getId().equals(tag)) {
                imageView.setImageDrawable(placeholder);
            }
            // isStale compares against this tag, so a view rebound to another photo before the
            // load ends is skipped at delivery.
            imageView.setTag(viewTagId, photo.getId());
            // 同一图片已在加载中时，只追加目标视图
            LoadObserver loadObserver = findObserver(photo.getId());
            if (loadObserver != null) {
                // Views join a running load instead of starting a second one; each view keeps this
                // request's listener.
                loadObserver.targets.put(imageView, listener);
                return;
            }
            loadObserver = new LoadObserver(ImageLoader.this, photo, errorDrawable);
            loadObserver.targets.put(imageView, listener);
            // The observer registers itself in observers from onSubscribe, which is how later into
            // calls for the same id find it.
            photo.concatLoad(loadObserver, isList)
                    .map(loadObserver)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadObserver);
        }

        public Request placeholder(Drawable placeholder) {
            this.hasPlaceholder = true;
            this.placeholder = placeholder;
            return this;
        }

        public Request listener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

    }

    public static int viewTagId = 2131429121;

    private static final class LoadObserver
            implements SingleObserver,
            ObservableSource, Function {

        private final ImageLoader owner;
        private final PixelPhoto photo;
        private final Drawable errorDrawable;

        /**
         * Keyed weakly so a pending load does not hold views alive; a collected view reads as null
         * and isStale skips it.
         */
        private final WeakHashMap<ImageView, LoadListener> targets = new WeakHashMap<>();
        private Disposable disposable;

        public LoadObserver(ImageLoader owner, PixelPhoto photo, Drawable errorDrawable) {
            this.owner = owner;
            this.photo = photo;
            this.errorDrawable = errorDrawable;
        }

        private synchronized void dispose() {
            // A null disposable means this observer has already finished or was never subscribed,
            // so repeat calls do nothing; removing the map entry lets the next into start a fresh
            // load.
            if (disposable == null) {
                return;
            }
            owner.removeObserver(photo.getId(), disposable);
            disposable = null;
        }

        // 视图已被复用到其他图片时视为过期
        private boolean isStale(ImageView imageView) {
            if (imageView == null) return true;
            return !photo.getId().equals(imageView.getTag(viewTagId));
        }

        // 优先使用内存缓存中的位图
        @Override
        public void subscribe(Observer observer) {
            Bitmap bitmap = owner.getCache().get(photo.getId());
            // The cached bitmap is reused only while it is not recycled and the photo reports its
            // user data unchanged; otherwise the source completes empty.
            if (null != bitmap && !bitmap.isRecycled() && photo.isUserDataNotChange()) {
                observer.onNext(bitmap);
            } else {
                observer.onComplete();
            }
        }

        @Override
        public Object apply(Object o) {
            return cacheBitmap((Bitmap) o);
        }

        public Bitmap cacheBitmap(Bitmap bitmap) {
            // Runs for every bitmap the chain produces, before delivery, so a later request can
            // hit the cache in subscribe.
            owner.getCache().put(photo.getId(), bitmap);
            return bitmap;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            owner.addObserver(photo.getId(), d, this);
        }

        public void deliver(Bitmap t) {
            dispose();
            for (Map.Entry<ImageView, LoadListener> targetEntry : targets.entrySet()) {
                ImageView imageView = targetEntry.getKey();
                if (isStale(imageView)) {
                    continue;
                }
                imageView.setImageBitmap(t);
                LoadListener listener = targetEntry.getValue();
                if (listener != null) {
                    listener.onLoaded(photo, t);
                }
            }
        }

        @Override
        public void onSuccess(Object t) {
            deliver((Bitmap) t);
        }

        @Override
        public void onError(Throwable e) {
            dispose();
            Log.d("LDJ", "onError");
            for (Map.Entry<ImageView, LoadListener> targetEntry : targets.entrySet()) {
                ImageView imageView = targetEntry.getKey();
                if (isStale(imageView)) {
                    continue;
                }
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
                // The error marker differs from every photo id, so any later into for this photo
                // reapplies its placeholder.
                imageView.setTag(viewTagId, "~$ERROR_LOADER");
            }
            if (owner.printErrors) {
                e.printStackTrace();
            }
        }

    }

}
