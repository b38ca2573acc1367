/*
 * Maintains UserWork rows through AppDatabase's userWorkDao and deletes the files and Paper
 * entries tied to a work. Starring and deleting share the collection field: star creates a row
 * with 8 or moves an existing one to 9; cancelStar returns 9 to 0 or deletes an 8 row; delWork and
 * delCreateBoardWork drop 9 to 8, delete other rows and leave 8 rows alone. WorkerThread methods
 * call the DAO on the calling thread, while the Observable ones run on AppDatabase's scheduler.
 */
package com.ixtafen.number.draw.database

import android.annotation.SuppressLint
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.ixtafen.number.draw.firebase.entity.PixelPhoto
import com.ixtafen.number.draw.utils.AdjustEventUtils
import com.ixtafen.number.draw.utils.PathUtils
import io.paperdb.Paper
import io.paperdb.PaperDbException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

object UserWorkService {

    /**
     * Returns a cold Observable: the row (collection 4, type 5, name and timestamp) is saved only
     * once subscribed, on the database scheduler, with the result delivered on the main thread.
     */
    @JvmStatic
    @UiThread
    fun addCreateBoardToWork(id: String): Observable<Unit> {
        return Observable
            .fromCallable {
                val userWork = UserWork()
                userWork.collection = 4
                userWork.path = PathUtils.getCreateBoardPreviewBmp(id)
                userWork.date = System.currentTimeMillis()
                userWork.name = id
                userWork.type = 5
                AppDatabase.getInst().userWorkDao().saveSync(userWork)
            }
            .subscribeOn(AppDatabase.getInst().scheduler())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Saves synchronously on the calling thread.
     */
    @WorkerThread
    fun UserWork.save() {
        AppDatabase.getInst().userWorkDao().saveSync(this)
    }

    /**
     * Undoes star: a 9 row goes back to 0 and an 8 row is deleted; any other value, or a missing
     * row, is left alone.
     */
    @JvmStatic
    @WorkerThread
    fun cancelStar(id: String) {
        val dao = AppDatabase.getInst().userWorkDao()
        val work = dao.findById(id)
        if (work != null) {
            when (work.collection) {
                9 -> {
                    work.collection = 0
                    work.save()
                }
                8 -> {
                    dao.delete(work)
                }
            }
        }
    }

    /**
     * True when existStar finds a row for id.
     */
    @Deprecated("废弃，统一加载多个参数")
    @JvmStatic
    @WorkerThread
    fun isStar(id: String): Boolean {
        return AppDatabase.getInst().userWorkDao().existStar(id) != null
    }

    /**
     * Saves on the database scheduler without waiting; the subscription gives no error handler.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    @UiThread
    fun UserWork.saveAsync() {
        Observable.fromCallable { this.save() }
            .subscribeOn(AppDatabase.getInst().scheduler())
            .subscribe()
    }

    /**
     * pixel.id must be non-empty because its first character picks the bitmap path. A new row gets
     * collection 8; an existing row not at 8 becomes 9 with type refreshed from vip, and an 8 row
     * is untouched. collect() runs in every case.
     */
    @JvmStatic
    @WorkerThread
    fun star(pixel: PixelPhoto) {
        val dao = AppDatabase.getInst().userWorkDao()
        val work = dao.findById(pixel.id)
        if (work == null) {
            UserWork().apply {
                name = pixel.id
                date = System.currentTimeMillis()
                author = pixel.author
                // Ids starting with a digit use the safe bitmap path
                path = when (pixel.id[0]) {
                    in '0'..'9' -> {
                        PathUtils.getBmpPathSafe(pixel.id)
                    }
                    else -> {
                        PathUtils.getBmpPath(pixel.id)
                    }
                }
                collection = 8
                type = pixel.vip
            }.also(dao::saveSync)
        } else {
            if (work.collection != 8) {
                work.collection = 9
                work.type = pixel.vip
                dao.saveSync(work)
            }
        }

        AdjustEventUtils.collect()
    }


    /**
     * Returns a cold Observable that runs only once the caller subscribes, emitting whether the
     * row was deleted or moved from 9 to 8. On true the local files go too, even when the row
     * survives as 8.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun delWork(photo: PixelPhoto): Observable<Boolean> {
        return Observable
            .fromCallable {
                val dao = AppDatabase.getInst().userWorkDao()
                val work = dao.findById(photo.id)
                work ?: return@fromCallable false

                val result = when (work.collection) {
                    9 -> {
                        work.collection = 8
                        work.save()
                        true
                    }
                    8 -> {
                        false
                    }
                    else -> dao.delete(work) > 0
                }
                if (result) {
                    // vip 5 works also have a backup preview, history files and a CreateBoard
                    // entry to remove; other works lose their colors palette. Failed file deletes
                    // are ignored.
                    if (photo.vip != 5) {
                        File(photo.archivePath).delete()
                        try {
                            Paper.book("colors").delete(photo.id)
                        } catch (e: PaperDbException) {
                            e.printStackTrace()
                        }
                    } else {
                        File(photo.archivePath).delete()
                        File(PathUtils.getCreateBoardPreviewBmpBak(photo.id)).delete()
                        File(PathUtils.getCreateBoardHistory(photo.id)).delete()
                        File(PathUtils.getCreateBoardHistoryBak(photo.id)).delete()
                        try {
                            Paper.book("CreateBoard").delete(photo.id)
                        } catch (e: PaperDbException) {
                            e.printStackTrace()
                        }
                    }
                }
                return@fromCallable result
            }
            .subscribeOn(AppDatabase.getInst().scheduler())
    }

    /**
     * Same state rules as delWork for a create-board id, but it subscribes itself and returns the
     * Disposable, so the Boolean result is discarded.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun delCreateBoardWork(id: String): Disposable {
        return Observable
                .fromCallable {
                    val dao = AppDatabase.getInst().userWorkDao()
                        val work = dao.findById(id)
                        work ?: return@fromCallable false

                        val result = when (work.collection) {
                            9 -> {
                                work.collection = 8
                                work.save()
                                true
                            }
                            8 -> {
                                false
                            }
                            else -> dao.delete(work) > 0
                        }
                        if (result) {
                            // 如果是createBoard
                            try {
                                File(PathUtils.getCreateBoardPreviewBmp(id)).delete()
                                File(PathUtils.getCreateBoardPreviewBmpBak(id)).delete()
                                File(PathUtils.getCreateBoardHistory(id)).delete()
                                File(PathUtils.getCreateBoardHistoryBak(id)).delete()
                                // A PaperDbException here comes after the file deletes above, so
                                // those deletes stay done.
                                Paper.book("CreateBoard").delete(id)
                            } catch (e: PaperDbException) {
                                e.printStackTrace()
                            }
                        }
                        return@fromCallable result
                    }
                .subscribeOn(AppDatabase.getInst().scheduler())
                .subscribe()
    }

}
