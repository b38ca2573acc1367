/*
 * Handles taps on pixel photos in the main list and on topic pictures. Each tap looks up the saved
 * UserWork on the database scheduler, then on the main thread either shows the edit dialog for
 * existing work or moves toward editing, gated by VIP status and the photo's vip value through a
 * video dialog. The companion's edit finds or fetches the bitmap file, and playGame may show a
 * lucky dog incentive dialog before playGameJust saves the UserWork and starts PlayActivity. The
 * host activity must call onPause and onResume so the dialogs stay bound to the live activity.
 */
package com.ixtafen.number.draw.modules.main.modules.funciton

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.ixtafen.number.draw.R
import com.ixtafen.number.draw.core.App
import com.ixtafen.number.draw.data.Props
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.database.UserWorkService
import com.ixtafen.number.draw.firebase.NewPixelUtils
import com.ixtafen.number.draw.firebase.PixelUtils
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.modules.main.GodActivity
import com.ixtafen.number.draw.modules.main.bind.AdapterContainer
import com.ixtafen.number.draw.modules.play.PlayActivity
import com.ixtafen.number.draw.share.action.EditPhotoDialog
import com.ixtafen.number.draw.share.action.LuckyDogIncentiveDialog
import com.ixtafen.number.draw.share.action.VideoDialogAction
import com.ixtafen.number.draw.share.activity.CompositeActivity
import com.ixtafen.number.draw.share.kotlin.extensions.LogDebug
import com.ixtafen.number.draw.utils.DebouncingClick
import com.ixtafen.number.draw.utils.LogEvent
import com.ixtafen.number.draw.utils.PathUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class PixelPhotoClickFunction(var activity: GodActivity) {


    /**
     * This is a var because onResume replaces it when the activity is recreated.
     */
    private var mVideoDialog = VideoDialogAction(activity)

    var photoAction = EditPhotoDialog(activity, null)


    /**
     * The arguments are the photo, an unused view, an unused position and the page name passed on
     * for logging. DebouncingClick drops rapid repeat taps.
     */
    val click: (PixelPhoto, View, Int, String) -> Unit = { pixel, _, _, page ->
        if (DebouncingClick.allowClick()) {
            // The lookup may return null, and RxJava 3 cannot emit null from fromCallable, so the
            // result is wrapped in TWrap and unwrapped in the subscriber.
            val disposable = Observable.fromCallable { TWrap(AppDatabase.inst.userWorkDao().findById(pixel.id)) }
                .subscribeOn(AppDatabase.inst.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val container = AdapterContainer.instance
                    val userWork = data.data

                    // A work whose collection is 8 is routed like a photo with no work.
                    // playGameJust later turns that 8 into 9 and keeps the existing record.
                    if (userWork == null || userWork.collection == 8) {
                        if (App.inst.isVip) {
                            edit(activity, pixel, page, userWork = userWork)
                        } else {
                            // Only vip values 4, 8 and 0 are handled. Any other value makes the
                            // tap do nothing.
                            when (pixel.vip) {
                                4 -> {
                                    // The callback runs after the video dialog completes. It edits
                                    // with fromAdVideo set to true and then sets vip to 0 on this
                                    // in-memory photo, so later taps in this session take the 0
                                    // branch.
                                    mVideoDialog.openDialog(activity, container.album.memCache[pixel.id], "UnlockPhoto") {
                                        edit(activity, pixel, page, true, userWork)
                                        pixel.vip = 0
                                        LogEvent.unlock(pixel.id, "Photo", pixel.category)
                                    }
                                }
                                // The dialog opens with the extra true flag and an empty callback,
                                // so this branch never leads to edit.
                                8 -> {
                                    mVideoDialog.openDialog(activity, container.album.memCache[pixel.id], "UnlockPhoto", true) {
                                        // no-op
                                    }
                                }
                                0 -> {
                                    edit(activity, pixel, page, userWork = userWork)
                                }
                            }
                        }
                    } else {
                        // A work with any collection other than 8 opens the edit dialog instead of
                        // starting play.
                        photoAction.show(userWork, pixel, container.album.memCache[pixel.id])
                    }

                }, {
                    it.printStackTrace()
                })
            // The subscription is added to the activity's disposables so it is cleared together
            // with the activity.
            activity.disposables.add(disposable)
        }
    }

    /**
     * Unlike click, the caller supplies the bitmap for the video dialog, the page is always
     * "TopicPage", and the found UserWork is never passed to edit. Any existing work, even one
     * with collection 8, opens the edit dialog.
     */
    val clickTopicPicture: (PixelPhoto, ImageView, Bitmap?, Int) -> Unit = { pixel, _, bitmap, _ ->
        if (DebouncingClick.allowClick()) {
            val disposable = Observable.fromCallable { TWrap(AppDatabase.inst.userWorkDao().findById(pixel.id)) }
                .subscribeOn(AppDatabase.inst.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    val userWork = data.data
                    if (userWork == null) {
                        if (App.inst.isVip) {
                            edit(activity, pixel, "TopicPage")
                        } else {
                            when (pixel.vip) {
                                4 -> {
                                    mVideoDialog.openDialog(activity, bitmap, "UnlockTopic") {
                                        edit(activity, pixel, "TopicPage", true)
                                        pixel.vip = 0
                                        LogEvent.unlock(pixel.id, "TopicPhoto", pixel.category)
                                    }
                                }
                                8 -> {
                                    mVideoDialog.openDialog(activity, bitmap, "UnlockTopic", true) {
                                        // no-op
                                    }
                                }
                                0 -> {
                                    edit(activity, pixel, "TopicPage")
                                }
                            }
                        }
                    } else {
                        photoAction.show(userWork, pixel, AdapterContainer.instance.album.memCache[pixel.id])
                    }
                }, {
                    it.printStackTrace()
                })
            activity.disposables.add(disposable)
        }
    }

    companion object {

        /**
         * The incentive dialog is considered only for a new work that did not come from a video,
         * is not skipped, and whose id lacks the "home_" prefix. It is shown only when
         * LuckyDogIncentiveDialog.luckyDog agrees.
         */
        private fun playGame(activity: CompositeActivity<*>, photo: PixelPhoto, file: File, fromAdVideo: Boolean,
                             userWork: UserWork?, page: String, skipLuckyDogIncentive: Boolean) {
            if (!fromAdVideo && !skipLuckyDogIncentive && userWork == null && !photo.id.startsWith("home_")) {
                val bitmap = AdapterContainer.instance.album.memCache[photo.id]
                if (LuckyDogIncentiveDialog.luckyDog(bitmap, activity)) {
                    LuckyDogIncentiveDialog(activity) {
                        // A non-null props result from the dialog is passed on and also counts as
                        // fromAdVideo, and the existing work is passed as null.
                        playGameJust(activity, photo, file, it != null, null, page, it)
                    }.show()
                    // Returning here keeps the dialog path from also reaching the direct
                    // playGameJust call below.
                    return
                }
            }
            playGameJust(activity, photo, file, fromAdVideo, userWork, page, null)
        }

        /**
         * Reuses the given UserWork or creates a new one, refreshes its fields from the photo and
         * file, saves it on the database scheduler and starts PlayActivity on the main thread.
         */
        private fun playGameJust(activity: CompositeActivity<*>, photo: PixelPhoto, file: File, fromAdVideo: Boolean,
                         userWork: UserWork?, page: String, props: Array<Props.Prop>?) =
                Observable.fromCallable {
                    val work = userWork ?: UserWork()
                    work.run {
                        name = photo.id
                        path = file.absolutePath
                        date = System.currentTimeMillis()
                        type = photo.vip
                        author = photo.author

                        // Example: an existing work with collection 8 and fromAdVideo true becomes
                        // 9, not 1. In any other case without fromAdVideo, collection keeps its
                        // value.
                        if (collection == 8) {
                            collection = 9
                        } else if (fromAdVideo) {
                            collection = 1
                        }

                        // save is resolved inside UserWorkService's scope, which is why with is
                        // needed here.
                        with(UserWorkService) { work.save() }
                    }

                    work
                }.subscribeOn(AppDatabase.inst.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ work ->
                            PlayActivity.startHere(activity, work, !fromAdVideo, props)

                            // The second argument is true only for photos whose vip is 8.
                            LogEvent.calcPhoto(photo.id, photo.vip == 8,
                                    photo.category, page)
                            // The recommend event is logged only for a first start, meaning no
                            // prior work, and only for ids that begin with "r_" or "internal_".
                            if (userWork == null) {
                                if (photo.id.startsWith("r_") || photo.id.startsWith("internal_")) {
                                    LogEvent.recommend(photo.id, page, photo.category)
                                }
                            }
                        }, {
                            it.printStackTrace()
                        })

        /**
         * VIP users always skip the lucky dog incentive, because isVip is ORed into
         * skipLuckyDogIncentive on every playGame call below.
         */
        fun edit(activity: CompositeActivity<*>, photo: PixelPhoto, page: String, fromAdVideo: Boolean = false,
                 userWork: UserWork? = null, skipLuckyDogIncentive: Boolean = false) {
            val file = File(PathUtils.getBmpPath(photo.id))
            val safeFile = File(PathUtils.getBmpPathSafe(photo.id))

            // The regular bitmap path is tried first and the safe path second. Only when neither
            // file exists is the bitmap fetched.
            if (file.exists()) {
                playGame(activity, photo, file, fromAdVideo, userWork, page, skipLuckyDogIncentive || App.inst.isVip)
            } else if (safeFile.exists()) {
                playGame(activity, photo, safeFile, fromAdVideo, userWork, page, skipLuckyDogIncentive || App.inst.isVip)
            } else {
                val listener: PixelUtils.Task<Bitmap> = object : PixelUtils.Task<Bitmap> {
                    override fun onSuccess(photos: Bitmap) {
                        // The fetched bitmap itself is ignored. Play starts from safeFile only if
                        // safeCopyBitmap reports success, and otherwise a failure toast is shown.
                        if (NewPixelUtils.safeCopyBitmap(photo.id)) {
                            playGame(activity, photo, safeFile, fromAdVideo, userWork, page, skipLuckyDogIncentive || App.inst.isVip)
                        } else {
                            Toast.makeText(activity, R.string.operation_failed, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // A failed fetch is only logged, so the tap ends with no feedback to the user.
                    override fun onFailure(ex: Throwable?) {
                        LogDebug.logDebug(ex)
                    }
                }
                // When isAssets is true and neither file exists, no branch runs and the tap has no
                // further effect.
                if (!photo.isAssets) {
                    val file2 = PixelUtils.isExistBitmapAddExtSafeCompatibleMode(photo.id)

                    // A non-null file2 means a local copy was found, so it is read from disk
                    // instead of the network.
                    if (file2 != null) {
                        PixelUtils.getBitmapSafeFromDiskCompatibleMode(file2)
                            .subscribe({
                                listener.onSuccess(it)
                            }, {
                                listener.onFailure(it)
                            }).isDisposed
                    } else {
                        // The network fetch runs on the io scheduler, and the listener is called
                        // back on the main thread, where the Toast and the dialogs are shown.
                        PixelUtils.getBitmapSafeAddExtFromNetworkCompatibleMode(photo.id, photo.path)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                listener.onSuccess(it)
                            }, {
                                listener.onFailure(it)
                            }).isDisposed
                    }
                }
            }
        }
    }

    /**
     * Dismisses the edit dialog so it is not left showing while the activity is paused.
     */
    fun onPause() {
        photoAction.dismiss()
    }

    /** A recreated activity gets its own dialogs, as the old ones stay bound to the destroyed one. */
    fun onResume(activity: GodActivity) {
        // The comparison checks identity, so the same activity instance keeps its existing
        // dialogs.
        if (activity !== this.activity) {
            mVideoDialog = VideoDialogAction(activity)
            photoAction = EditPhotoDialog(activity, null)
        }
        // The activity is stored in every case so the click handlers pass the current activity to
        // edit.
        this.activity = activity
    }

    /** Wraps a possibly-null value so it can be emitted through an Observable. */
    data class TWrap<T>(val data: T)
}
