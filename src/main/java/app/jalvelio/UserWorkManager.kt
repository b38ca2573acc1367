/*
 * Keeps per-id UserWork rows in the app database in step with files on disk and PaperDB entries.
 * Some public entry points hand their work to the database scheduler through
 * Observable.fromCallable, while processWork and recordPixelPhoto run on the caller's thread. The
 * collection field drives the branching: recordPixelPhoto sets it to 8 or 9, processWork moves 9
 * to 0 or drops 8 rows, and both delete paths turn 9 into 8, skip 8 and remove other rows. Files
 * and PaperDB entries are deleted only after that row step reports success.
 */
package app.jalvelio

import analytics2.AdjustEventLogger
import analytics2.FilePaths
import com.ixtafen.number.draw.database.AppDatabase
import com.ixtafen.number.draw.database.UserWork
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import io.paperdb.Paper
import io.paperdb.PaperDbException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

/**
 * 用户作品管理器
 *
 */
object UserWorkManager {

    /**
     * 创建用户作品记录
     */
    @JvmStatic
    fun createWork(id: String): Observable<Unit> {
        // Nothing is inserted until someone subscribes; the insert then runs on the database
        // scheduler and completion is delivered on the main thread.
        return Observable.fromCallable {
            insertWork(id)
        }.subscribeOn(AppDatabase.getInstance().scheduler)
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun insertWork(id: String) {
        val work = UserWork()
        // New rows start with collection 4, the create type and the bitmap preview path as their
        // file.
        work.collection = 4
        work.workPath = FilePaths.bitPreviewPath(id)
        work.date = System.currentTimeMillis()
        work.workName = id
        work.workType = PixelPhoto.TYPE_CREATE
        AppDatabase.getInstance().userWorkDao().saveSync(work)
    }

    /**
     * 处理作品状态
     */
    @JvmStatic
    fun processWork(id: String) {
        // Runs synchronously on the caller's thread; an unknown id does nothing, and collection
        // values other than 9 and 8 are left alone.
        val userWorkDao = AppDatabase.getInstance().userWorkDao()
        val work = userWorkDao.findById(id)
        work?.let {
            when (it.collection) {
                9 -> {
                    work.collection = 0
                    work.saveWork()
                }

                8 -> {
                    userWorkDao.delete(work)
                }
            }
        }
    }

    /**
     * 删除作品
     */
    @JvmStatic
    fun deleteWork(id: String): Disposable {
        // Subscribes at once and discards the Boolean result; the returned Disposable can only
        // cancel a deletion that has not started yet.
        return Observable.fromCallable {
            deleteWorkAndFiles(id)
        }.subscribeOn(AppDatabase.getInstance().scheduler).subscribe()
    }

    /**
     * 删除作品文件
     */
    private fun deleteWorkAndFiles(imgId: String): Boolean {
        val userWorkDao = AppDatabase.getInstance().userWorkDao()
        val work = userWorkDao.findById(imgId) ?: return false
        var deleteFlag = false
        // A 9 row is kept but set to 8 and counts as deleted; an 8 row is left as is and returns
        // false; any other row is removed and counts only if the DAO reports at least one deleted
        // row.
        when (work.collection) {
            9 -> {
                work.collection = 8
                work.saveWork()
                deleteFlag = true
            }

            8 -> {
                // collection为8时，表示 已删除 状态，则不执行删除
            }

            else -> {
                deleteFlag = userWorkDao.delete(work) > 0
            }
        }

        // Files are removed only after the row step succeeded; File.delete just returns false for
        // files that are already gone.
        if (deleteFlag) {
            try {
                // 删除文件
                File(FilePaths.bitPreviewPath(imgId)).delete()

                File(FilePaths.bitPreviewBakPath(imgId)).delete()

                // 删除保存的history数据
                File(FilePaths.historyPath(imgId)).delete()
                File(FilePaths.historyBakPath(imgId)).delete()

                // 删除 PaperDB CreateBoard
                Paper.book("CreateBoard").delete(imgId)
            } catch (e: PaperDbException) {
                e.printStackTrace()
            }
        }

        return deleteFlag
    }

    /**
     * 异步保存作品
     */
    @JvmStatic
    fun UserWork.saveWorkAsync() {
        // Fire-and-forget: the save runs on the database scheduler with no result or completion
        // callback.
        Observable.fromCallable {
            persistWork(this)
        }.subscribeOn(AppDatabase.getInstance().scheduler).subscribe()
    }

    private fun persistWork(work: UserWork) {
        work.saveWork()
    }

    /**
     * 保存用户作品到本地数据库
     */
    @JvmStatic
    fun recordPixelPhoto(pixel: PixelPhoto) {
        // Runs on the caller's thread and logs the collect event on every call, even when an
        // existing row at 8 is left unchanged.
        val userWorkDao = AppDatabase.getInstance().userWorkDao()
        var work = userWorkDao.findById(pixel.id)
        if (work == null) {
            work = UserWork()
            work.workName = pixel.id
            work.date = System.currentTimeMillis()
            work.author = pixel.author
            // Ids whose first character is a digit use the self bitmap path; all others use the
            // user bitmap path.
            if (pixel.id[0] in '0'..'9') {
                work.workPath = FilePaths.userBitmapSelfPath(pixel.id)
            } else {
                work.workPath = FilePaths.userBitmapPath(pixel.id)
            }
            // New rows start at 8; an existing row moves to 9 unless it is already 8, and then
            // takes pixel.vip as its type.
            work.collection = 8
            work.workType = pixel.vip
            userWorkDao.saveSync(work)
        } else if (work.collection != 8) {
            work.collection = 9
            work.workType = pixel.vip
            userWorkDao.saveSync(work)
        }
        AdjustEventLogger.logCollectUser()
    }

    /**
     * 保存用户作品到数据库
     */
    fun UserWork.saveWork() {
        // Saves synchronously on whatever thread calls it: the async paths call it on the database
        // scheduler, and processWork calls it on the caller's thread.
        AppDatabase.getInstance().userWorkDao().saveSync(this)
    }


    /**
     * 删除PixelPhoto相关文件
     */
    @JvmStatic
    fun deletePixelPhoto(photo: PixelPhoto): Observable<Boolean> {
        // There is no observeOn here, so subscribers receive the result on the database scheduler
        // thread.
        return Observable.fromCallable {
            deletePhotoFiles(photo)
        }.subscribeOn(AppDatabase.getInstance().scheduler)
    }

    /**
     * 删除PixelPhoto相关文件
     * vip 为 5 时额外删除预览、history 文件及 CreateBoard 数据；其余删除存档文件及 colors 数据
     */
    private fun deletePhotoFiles(pixelPhoto: PixelPhoto): Boolean {
        val userWorkDao = AppDatabase.getInstance().userWorkDao()
        val work = userWorkDao.findById(pixelPhoto.id) ?: return false
        var deleteFlag = false
        // Same row rules as deleteWorkAndFiles: 9 becomes 8, 8 is skipped, and other rows are
        // deleted.
        when (work.collection) {
            9 -> {
                work.collection = 8
                work.saveWork()
                deleteFlag = true
            }

            8 -> {
            }

            else -> {
                deleteFlag = userWorkDao.delete(work) > 0
            }
        }

        if (deleteFlag) {
            // Both branches delete archivePath; non-create types also clear the colors entry,
            // while the create type also removes the preview backup, history files and CreateBoard
            // entry.
            if (pixelPhoto.vip != PixelPhoto.TYPE_CREATE) {
                File(pixelPhoto.archivePath).delete()
                try {
                    // 删除 PixelPhoto 对应的 PaperDB
                    Paper.book("colors").delete(pixelPhoto.id)

                } catch (e: PaperDbException) {
                    e.printStackTrace()
                }

            } else {
                File(pixelPhoto.archivePath).delete()

                File(FilePaths.bitPreviewBakPath(pixelPhoto.id)).delete()

                // 删除保存的history数据
                File(FilePaths.historyPath(pixelPhoto.id)).delete()
                File(FilePaths.historyBakPath(pixelPhoto.id)).delete()

                // 删除 PaperDB CreateBoard
                try {
                    Paper.book("CreateBoard").delete(pixelPhoto.id)
                } catch (e: PaperDbException) {
                    e.printStackTrace()
                }
            }
        }

        return deleteFlag
    }

}
