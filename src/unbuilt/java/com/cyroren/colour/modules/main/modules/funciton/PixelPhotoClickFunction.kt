/*
 * Handles taps on pixel photos inside a GodActivity. Each tap looks up the WorkModel row whose
 * name equals the photo id, then either shows the edit/share action for existing work or decides
 * how to open the photo from the photo's vip value and the user's VIP state. Opening goes through
 * loadAndOpenPhoto, which reuses a saved or temp file or fetches the image through FirebaseLoader,
 * with PhotoSaveCallback carrying the async result back. saveAndOpenWork writes the row before
 * starting ColourActivity, so a later tap on the same photo finds it.
 */
package com.cyroren.colour.modules.main.modules.funciton

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.creative.sandbox.number.drawning.coloring.R
import com.ixtafen.common.DialogHelper
import com.cyroren.colour.App
import com.cyroren.colour.common.log.error.ErrorLogger
import com.cyroren.colour.data.table.WorkModel
import com.cyroren.colour.data.table.WorkModel_Table
import com.cyroren.colour.firebase.FirebaseBitmapLoader
import com.cyroren.colour.firebase.FirebaseLoader
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.modules.ColourActivity
import com.cyroren.colour.modules.main.GodActivity
import com.cyroren.colour.share.action.ActivityActions
import com.cyroren.colour.share.action.VideoDialogAction
import com.cyroren.colour.share.action.edit.dialog.EditPhotoAction
import com.cyroren.colour.utils.AdHelper
import com.cyroren.colour.utils.PhotoPaths
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.i0.b_2
import java.io.File

class PixelPhotoClickFunction(private var activity: GodActivity) {

    private val mVideoDialog by lazy { VideoDialogAction(activity) }
    private val shareActionHelper = EditPhotoAction(activity, null)

    val clickListener: (PixelPhoto, View, Int) -> Unit = { pixel, _, _ ->
        val queryDb = SQLite.select().from(WorkModel::class.java)
                .where(WorkModel_Table.name.eq(pixel.id)).querySingle()
        if (queryDb == null || queryDb.collection == 8){
            if (App.Companion.instance().isVip()) {
                loadAndOpenPhoto(pixel, false, queryDb)
            } else {
                when (pixel.vip.toInt()) {
                    0 -> loadAndOpenPhoto(pixel, false, queryDb)
                    // For vip 4, the follow dialog is tried first, and the video dialog is shown
                    // only when showFollowDialog returns false.
                    4 -> if (!showFollowDialog(pixel, queryDb)) {
                        mVideoDialog.show(activity, activity.container2.imageCache().getImage(pixel.id)) {
                            loadAndOpenPhoto(pixel, true, queryDb)
                            // Setting vip to 0 only changes this in-memory photo, so later taps on
                            // the same object take the 0 branch.
                            pixel.vip = 0
                            MobclickAgent.onEvent(activity, "photo_unlock_f_video")
                        }
                    }
                    8 -> ActivityActions.showVipDialog(activity)
                }
            }
        } else {
            shareActionHelper.show(activity, pixel, activity.container2.imageCache().getImage(pixel.id))
        }
    }

    /**
     * Unlike clickListener, this opens only when no row exists, skips the follow dialog, and uses
     * the caller's bitmap rather than the image cache.
     */
    val topicClickListener: (PixelPhoto, ImageView, Bitmap?, Int) -> Unit = { pixel, _, bitmap, _ ->
        val queryDb = SQLite.select().from(WorkModel::class.java)
                .where(WorkModel_Table.name.eq(pixel.id)).querySingle()
        if (queryDb == null) {
            if (App.Companion.instance().isVip()) {
                loadAndOpenPhoto(pixel, false, null)
            } else {
                when (pixel.vip.toInt()) {
                    0 -> loadAndOpenPhoto(pixel, false, null)
                    4 -> {
                        mVideoDialog.show(activity, bitmap) {
                            loadAndOpenPhoto(pixel, true, null)
                            pixel.vip = 0
                            MobclickAgent.onEvent(activity, "topic_p_unlock_f_video")
                        }
                    }
                    8 -> ActivityActions.showVipDialog(activity)
                }
            }
        } else {
            shareActionHelper.show(activity, pixel, activity.container2.imageCache().getImage(pixel.id))
        }
    }

    /**
     * A saved file is preferred over a temp file. When neither exists, the image is fetched and
     * the callback opens the work with the temp file path.
     */
    private fun loadAndOpenPhoto(photo: PixelPhoto, isVideoUnlock: Boolean, workModel: WorkModel?) {
        val saveFile = File(PhotoPaths.savedPath(photo.id))
        val tempFile = File(PhotoPaths.tempPath(photo.id))

        if (saveFile.exists()) {
            saveAndOpenWork(photo, saveFile, isVideoUnlock, workModel)
        } else if (tempFile.exists()) {
            saveAndOpenWork(photo, tempFile, isVideoUnlock, workModel)
        } else {
            val photoSaverCallback = PhotoSaveCallback(photo, tempFile, isVideoUnlock, workModel)
            if (!photo.isAssets) {
                val localFile = FirebaseLoader.localFile(photo.id)
                if (localFile != null) {
                    FirebaseLoader.loadFile(localFile)
                        .subscribe({photoSaverCallback.onSuccess(it)},
                        {photoSaverCallback.onFailure(it)})
                } else FirebaseLoader.downloadBitmap(photo.id, photo.path)
                        .subscribeOn(b_2.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({photoSaverCallback.onSuccess(it)},
                        {photoSaverCallback.onFailure(it)})
            }
        }
    }

    /**
     * An existing row is updated in place, and a null row is replaced by a new WorkModel.
     */
    private fun saveAndOpenWork(photo: PixelPhoto, saveFile: File, isVideoUnlock: Boolean,
                                workModel: WorkModel?) {
        val m = workModel ?: WorkModel()
        m.name = photo.id
        m.path = saveFile.absolutePath
        m.date = System.currentTimeMillis()
        m.type = photo.vip.toInt()
        m.author = photo.author
        // The collection 8 check runs first. For example, a row with collection 8 that was opened
        // through a video unlock becomes 9, not 1. Any other row keeps its collection unless
        // isVideoUnlock is true.
        if (m.collection == 8) {
            m.collection = 9
        } else if (isVideoUnlock) {
            m.collection = 1
        }
        m.save()
        ColourActivity.start2(activity, photo.id, !isVideoUnlock)
        activity.trackCalcEvent(photo.id, photo.vip.toInt() == 8)
        AdHelper.prepareAd()
    }

    /**
     * 关注奖励
     */
    private fun showFollowDialog(photo: PixelPhoto, workModel: WorkModel?): Boolean {
        // The lambda runs on a dialog click, and only button1 arms followProxy.
        return DialogHelper.showFollowDialog(activity, R.layout.dlg_fllow, R.array.share_platform) {
            when (it.id) {
                android.R.id.button1 -> {
                    activity.followProxy = {
                        loadAndOpenPhoto(photo, true, workModel)
                        MobclickAgent.onEvent(activity, "follow_unlock")
                        activity.followProxy = {}
                    }
                }
            }
        }
    }

    inner class PhotoSaveCallback(private val photo: PixelPhoto, private val file: File, private val isVideoUnlock: Boolean, private val workModel: WorkModel?) : FirebaseLoader.LoadCallback<Bitmap> {

        /**
         * The bitmap argument is ignored. Success depends on FirebaseBitmapLoader.isLoaded for the
         * photo id, and a failure there shows a Toast instead of opening the work.
         */
        override fun onSuccess(photos: Bitmap) {
            if (FirebaseBitmapLoader.isLoaded(photo.id)) {
                saveAndOpenWork(photo, file, isVideoUnlock, workModel)
            } else {
                Toast.makeText(activity, R.string.operation_failed, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(error: Throwable?) {
            // A failed load is only reported, with no message shown and no work row saved.
            ErrorLogger.reportError(error)
        }
    }

    /**
     * This replaces the activity used by later taps, loads and dialogs.
     */
    fun updateActivity(activity: GodActivity) {
        this.activity = activity
    }

    fun clearShareAction() {
        shareActionHelper.clear()
    }

}
