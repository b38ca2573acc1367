/*
 * Opens a pixel picture for play from list and topic clicks, choosing between a share preview of
 * an existing saved work, an unlock dialog, or the play screen. A click is throttled, then the
 * saved UserWork is looked up on the database scheduler and handled on the main thread. The
 * companion's open finds a local bitmap file, restoring or downloading it when both paths are
 * missing, and may offer a reward video before loadAndOpen saves the work record and starts
 * PlayActivity. Subscriptions from clicks and bitmap loading are added to the activity's
 * compositeDisposable.
 */
package app.photo

import analytics2.FilePaths
import analytics2.Throttle
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.jalvelio.UserWorkManager
import app.home.PixelCatalog
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.PixelBitmaps
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.play.PlayActivity
import com.ixtafen.number.draw.share.action.PictureUnlockDialog
import com.ixtafen.number.draw.share.action.RewardVideoDialog
import com.ixtafen.number.draw.share.action.SharePreviewDialog
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.utils.LogEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Objects
import resources.ErrorReporter

/**
 * The activity can be swapped through updateActivity, but shareDialog is built once with the
 * activity given at construction, and unlockHelper is lazy, so it binds to whichever activity is
 * current when it is first used.
 */
class PhotoOpener(private var activity: GodActivity) {

    companion object Launcher {
        /**
         * Compared with photo.vip: LogEvent.calcPhoto reports such photos as vip, and handleWork
         * and handleTopicWork only show the unlock dialog for them, with an empty callback.
         */
        private const val VIP_LEVEL = 8

        /**
         * The user bitmap path is checked before the self path, so when both files exist the first
         * one wins. isSecondary is ORed with consent, so with consent granted openInternal never
         * offers a reward video.
         */
        fun open(activity: CompositeActivity<*>, photo: PixelPhoto, page: String,
                 isRewarded: Boolean = false,
                 work: UserWork? = null,
                 isSecondary: Boolean = false) {
            val bitmapFile = File(FilePaths.userBitmapPath(photo.id))
            val selfBitmapFile = File(FilePaths.userBitmapSelfPath(photo.id))
            when {
                bitmapFile.exists() -> openInternal(activity, photo, bitmapFile, isRewarded, work, page, isSecondary || App.get().isConsentGranted)
                selfBitmapFile.exists() -> openInternal(activity, photo, selfBitmapFile, isRewarded, work, page, isSecondary || App.get().isConsentGranted)
                else -> {
                    // The emitted bitmap is not passed on; success calls restoreCachedPixel and,
                    // only when that returns true, opens the self-path file, otherwise it shows a
                    // load error toast.
                    val callback = object : PixelBitmaps.Callback<Bitmap> {
                        override fun onFailure(e: Throwable) { ErrorReporter.report(e) }
                        override fun onSuccess(photos: Bitmap) {
                            val restored = NewPixelUtils.restoreCachedPixel(photo.id)
                            if (restored) {
                                openInternal(activity, photo, selfBitmapFile, isRewarded, work, page, isSecondary || App.get().isConsentGranted)
                            } else {
                                Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    // When photo.isAssets is true and neither file exists, no load is attempted
                    // and nothing opens.
                    if (!photo.isAssets) {
                        val cachedFile = PixelBitmaps.getPngCacheFile(photo.id)
                        // The cached-file branch sets no schedulers here, so the thread it runs on
                        // comes from decodeFileObservable; the download branch works on io and
                        // delivers on the main thread.
                        val disposable = when {
                            // 有缓存 → 直接解码；没缓存 → 下载
                            cachedFile != null -> Objects.requireNonNull(PixelBitmaps.decodeFileObservable(cachedFile).subscribe(callback::onSuccess, callback::onFailure))
                            else -> Objects.requireNonNull(PixelBitmaps.downloadPixelBitmap(photo.id, photo.path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onSuccess, callback::onFailure))
                        }
                        activity.compositeDisposable.add(disposable)
                    }
                }
            }
        }

        /**
         * A reward video is considered only for a first, unrewarded, non-secondary open of a photo
         * whose id does not start with "home_", and only when canShowReward accepts the cached
         * image. The dialog passes back props: a non-null value counts as rewarded and is
         * forwarded to PlayActivity.
         */
        private fun openInternal(activity: CompositeActivity<*>, photo: PixelPhoto, file: File, isRewarded: Boolean, work: UserWork?, page: String, isSecondary: Boolean) {
            when {
                isRewarded || isSecondary || work != null -> loadAndOpen(activity, photo, file, isRewarded, work, page, null)
                photo.id.startsWith("home_") -> loadAndOpen(activity, photo, file, isRewarded, work, page, null)
                else -> {
                    val bitmap = PixelCatalog.instance.imageLoader.cache.get(photo.id)
                    if (RewardVideoDialog.canShowReward(bitmap, activity)) {
                        RewardVideoDialog(activity) { loadAndOpen(activity, photo, file, it != null, null, page, it) }.show()
                    } else {
                        loadAndOpen(activity, photo, file, isRewarded, work, page, null)
                    }
                }
            }
        }

        /**
         * The record is written on the database scheduler before PlayActivity starts, so the play
         * screen gets a saved work. PlayActivity receives !isRewarded. For a new work with id
         * "r_12", both calcPhoto and recommend are logged; for an existing work, only calcPhoto is
         * logged.
         */
        private fun loadAndOpen(activity: CompositeActivity<*>, photo: PixelPhoto, file: File, isRewarded: Boolean, work: UserWork?, page: String, props: Array<Props.Prop>?): Disposable {
            return Observable.fromCallable { updateUserWork(work, photo, file, isRewarded) }
                .subscribeOn(AppDatabase.get().scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    PlayActivity.start(activity, it, !isRewarded, props)
                    LogEvent.calcPhoto(photo.id, photo.vip == VIP_LEVEL, photo.category, page)
                    if (work == null && (photo.id.startsWith("r_") || photo.id.startsWith("internal_"))) {
                        LogEvent.recommend(photo.id, page, photo.category)
                    }
                }) { it.printStackTrace() }
        }

        /**
         * Reuses the given work or creates one, then overwrites its name, path, time, type and
         * author. Collection 8 always becomes 9, even when rewarded; otherwise a reward sets 1 and
         * any other value is kept. For example, an existing work with collection 8 that is opened
         * rewarded ends with 9, not 1.
         */
        private fun updateUserWork(work: UserWork?, photo: PixelPhoto, file: File, isRewarded: Boolean): UserWork {
            val updated = work ?: UserWork()
            updated.workName = photo.id
            updated.workPath = file.absolutePath
            updated.date = System.currentTimeMillis()
            updated.workType = photo.vip
            updated.author = photo.author
            if (updated.collection == 8) {
                updated.collection = 9
            } else if (isRewarded) {
                updated.collection = 1
            }
            with(UserWorkManager) { updated.saveWork() }
            return updated
        }
    }

    /** Wraps a nullable query result so it can pass through Rx. */
    data class TWrap(val data: Any?)

    private fun createUnlockHelper(): PictureUnlockDialog {
        return PictureUnlockDialog(activity)
    }

    private val shareDialog = SharePreviewDialog(activity, null)
    /**
     * Click entry points; each call goes through Throttle.allowClick, so a click it rejects is
     * dropped with no query.
     */
    val photoAction: (PixelPhoto, View, Int, String) -> Unit = { pixel, view, position, page -> loadPixelAndOpen(pixel, view, position, page) }
    val topicAction: (PixelPhoto, ImageView, Bitmap?, Int) -> Unit = { pixel, img, bitmap, position -> loadBitmapAndShow(pixel, img, bitmap, position) }

    private fun loadPixelAndOpen(pixel: PixelPhoto, view: View, position: Int, page: String) {
        if (Throttle.allowClick()) {
            val disposable = Observable.fromCallable { queryUserWork(pixel) }
                .subscribeOn(AppDatabase.get().scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleWork(it, pixel, page) }) { it.printStackTrace() }
            activity.compositeDisposable.add(disposable)
        }
    }

    /**
     * The DAO result may be null, and RxJava 3 fromCallable cannot emit null, so the result is
     * wrapped in TWrap.
     */
    private fun queryUserWork(photo: PixelPhoto): TWrap {
        return TWrap(AppDatabase.get().userWorkDao().findById(photo.id))
    }

    private fun loadBitmapAndShow(pixel: PixelPhoto, image: ImageView, bitmap: Bitmap?, position: Int) {
        if (Throttle.allowClick()) {
            val disposable = Observable.fromCallable { queryUserWorkBitmap(pixel) }
                .subscribeOn(AppDatabase.get().scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleTopicWork(it, pixel, bitmap) }) { it.printStackTrace() }
            activity.compositeDisposable.add(disposable)
        }
    }

    /**
     * Runs the same findById lookup as queryUserWork; the difference is only in how
     * handleTopicWork treats the result.
     */
    private fun queryUserWorkBitmap(photo: PixelPhoto): TWrap {
        return TWrap(AppDatabase.get().userWorkDao().findById(photo.id))
    }

    /**
     * A work that is null or has collection 8 is treated as not yet opened. Consent opens it at
     * once whatever the vip value; otherwise vip 0 opens, vip 4 opens only after the unlock
     * dialog's callback runs, VIP_LEVEL shows the dialog with no action, and any other vip value
     * does nothing. Any other work shows the share preview with the cached image.
     */
    private fun handleWork(b: TWrap, photo: PixelPhoto, page: String) {
        val catalog = PixelCatalog.instance
        val work = b.data as UserWork?
        if (work == null || work.collection == 8) {
            if (App.get().isConsentGranted) {
                open(activity, photo, page, false, work)
                return
            }
            when (photo.vip) {
                0 -> open(activity, photo, page, false, work)
                4 -> {
                    val image = catalog.imageLoader.cache.get(photo.id)
                    unlockHelper.show(activity, image, "UnlockPhoto") { unlockAndOpen(photo, page, work) }
                }
                VIP_LEVEL -> {
                    val image = catalog.imageLoader.cache.get(photo.id)
                    unlockHelper.show(activity, image, "UnlockPhoto", true) { }
                }
            }
        } else {
            val drawable = catalog.imageLoader.cache.get(photo.id)
            shareDialog.showPreview(work, photo, drawable)
        }
    }

    /**
     * Unlike handleWork, only a null work counts as unopened, so a work with collection 8 goes to
     * the preview. The unlock dialog uses the bitmap supplied by the caller, while the preview
     * uses the cached one, and the page is always "TopicPage".
     */
    private fun handleTopicWork(b: TWrap, photo: PixelPhoto, bitmap: Bitmap?) {
        val work = b.data as UserWork?
        if (work == null) {
            if (App.get().isConsentGranted) {
                open(activity, photo, "TopicPage", false)
                return
            }
            when (photo.vip) {
                0 -> open(activity, photo, "TopicPage", false)
                4 -> {
                    unlockHelper.show(activity, bitmap, "UnlockTopic") { unlockAndOpenTopic(photo, "TopicPage") }
                }
                VIP_LEVEL -> {
                    unlockHelper.show(activity, bitmap, "UnlockTopic", true) { }
                }
            }
        } else {
            val bitmap = PixelCatalog.instance.imageLoader.cache.get(photo.id)
            shareDialog.showPreview(work, photo, bitmap)
        }
    }

    /**
     * isRewarded true makes openInternal skip the reward offer and makes updateUserWork set
     * collection 1 unless it was 8. Setting vip to 0 on the shared PixelPhoto sends later clicks
     * on it down the vip 0 branch.
     */
    private fun unlockAndOpen(photo: PixelPhoto, page: String, work: UserWork?) {
        open(activity, photo, page, true, work)

        photo.vip = 0
        LogEvent.unlock(photo.id, "Photo", photo.category)
    }

    /**
     * Same as unlockAndOpen but with no existing work, and it logs the unlock under "TopicPhoto".
     */
    private fun unlockAndOpenTopic(photo: PixelPhoto, page: String) {
        open(activity, photo, page, true)

        photo.vip = 0
        LogEvent.unlock(photo.id, "TopicPhoto", photo.category)
    }

    /**
     * Closes only the share preview; the unlock dialog is not touched here.
     */
    fun dismiss() {
        shareDialog.dismiss()
    }

    /**
     * Later clicks and open calls use the new activity, but shareDialog keeps the constructor's
     * activity, and unlockHelper keeps the one current at its first use.
     */
    fun updateActivity(activity: GodActivity) {
        this.activity = activity
    }

    private val unlockHelper: PictureUnlockDialog by lazy {
        createUnlockHelper()
    }
}
