/*
 * Reads and updates WorkModel rows through DBFlow, where the collection column decides the lists a
 * row appears in: the works list shows any value but 8, and the star list shows 8 or higher. Each
 * list can be read through an async callback or a blocking call, always newest date first.
 * Deleting and starring change collection instead of always removing the row, so one row can move
 * between lists. Photo files and Paper entries are removed only after the row change succeeds, and
 * the deletion methods return an RxJava Disposable that the caller owns.
 */
package com.cyroren.colour.data.services

import com.cyroren.colour.data.table.WorkModel
import com.cyroren.colour.data.table.WorkModel_Table
import com.cyroren.colour.firebase.entity.PixelPhoto
import com.cyroren.colour.utils.AdHelper
import com.cyroren.colour.utils.PhotoPaths
import com.raizlabs.android.dbflow.kotlinextensions.greaterThanOrEq
import com.raizlabs.android.dbflow.kotlinextensions.notEq
import com.raizlabs.android.dbflow.rx2.language.RXSQLite
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import io.paperdb.Paper
import io.paperdb.PaperDbException
import io.reactivex.disposables.Disposable
import java.io.File

// collection values: 8 = starred only, 9 = starred and in works
object WorkModelService {

    /**
     * async() runs the query off the calling thread and hands the rows to task in the result
     * callback; rows with collection 8 are left out, so starred-only items stay off the works
     * list.
     */
    fun selectWorkAsyncCallBack(task: (List<WorkModel>) -> Unit) {
        SQLite.select()
                .from(WorkModel::class.java)
                .where(WorkModel_Table.collection notEq 8)
                .orderBy(WorkModel_Table.date.desc()).async()
                .queryListResultCallback { _, tResult ->
                    task(tResult)
                }.execute()
    }

    /**
     * greaterThanOrEq 8 matches both 8 and 9, so a work that is also starred shows up here as
     * well.
     */
    fun selectStarAsyncCallBack(task: (List<WorkModel>) -> Unit) {
        SQLite.select()
                .from(WorkModel::class.java)
                .where(WorkModel_Table.collection greaterThanOrEq 8)
                .orderBy(WorkModel_Table.date.desc()).async()
                .queryListResultCallback { _, tResult ->
                    task(tResult)
                }.execute()
    }

    /**
     * Blocking form of selectStarAsyncCallBack with the same filter and order; it runs on the
     * caller's thread.
     */
    fun selectStarReturnData(): List<WorkModel> {

        return SQLite.select()
                .from(WorkModel::class.java)
                .where(WorkModel_Table.collection greaterThanOrEq 8)
                .orderBy(WorkModel_Table.date.desc()).queryList()

    }

    /**
     * Blocking form of selectWorkAsyncCallBack; a row with collection 4, as saved by
     * addCreateBoardToWork, is included because only 8 is excluded.
     */
    fun selectWorkReturnData(): List<WorkModel> {
        return SQLite.select()
                .from(WorkModel::class.java)
                .where(WorkModel_Table.collection notEq 8)
                .orderBy(WorkModel_Table.date.desc()).queryList()
    }

    @JvmStatic
    fun delWork(photo: PixelPhoto, callback: DelCallback): Disposable {

        // Rows are matched where name equals photo.id, and more than one row can match, so the
        // whole list is handled.
        val y1 = RXSQLite.rx(
                SQLite.select().from(WorkModel::class.java)
                        .where(WorkModel_Table.name.eq(photo.id)))
                .queryList()


        return y1.subscribe({ list1 ->
            if (list1 != null && list1.isNotEmpty()) {
                var b = false
                if (list1.size == 1) {
                    val result: WorkModel = list1[0]
                    if (result != null) {
                        // A starred work (9) keeps its star as 8, so it leaves the works list but
                        // stays in the star list. A row already at 8 is left alone, b stays false,
                        // no files are removed and the callback reports false.
                        if (result.collection == 9) {
                            result.collection = 8
                            b = result.save()
                        } else if (result.collection != 8) {
                            b = result.delete()
                        }
                    }
                } else {
                    // With two or more matching rows, fixBug applies the same rule to each row and
                    // reports success if any row changed.
                    b = fixBug(list1)
                }


                // The callback reports whether the change succeeded. Query errors are printed and
                // reported as failure.
                if (b) {
                    // vip 5 matches the type 5 that addCreateBoardToWork stores, so those photos
                    // also lose their thumbnail, outline and preview files and their "CreateBoard"
                    // entry; other photos lose their "colors" entry.
                    if (photo.vip != 5) {
                        File(photo.archivePath).delete()
                        try {
                            Paper.book("colors").delete(photo.id)
                        } catch (e: PaperDbException) {
                            e.printStackTrace()
                        }
                    } else {
                        File(photo.archivePath).delete()
                        File(PhotoPaths.thumbnailPath(photo.id)).delete()
                        File(PhotoPaths.outlinePath(photo.id)).delete()
                        File(PhotoPaths.previewPath(photo.id)).delete()
                        try {
                            Paper.book("CreateBoard").delete(photo.id)
                        } catch (e: PaperDbException) {
                            e.printStackTrace()
                        }
                    }
                }
                // This is reached only when the query returned at least one row; an empty result
                // calls postDel with neither value.
                callback.postDel(b)
            }
        }, { throwable ->
            throwable.printStackTrace()
            callback.postDel(false)
        })
    }

    /**
     * Each row is processed in turn and the results are OR-ed together: for rows with collection 9
     * and 8, the first is saved as 8 (true) and the second is untouched (false), so the method
     * returns true.
     */
    private fun fixBug(list1: List<WorkModel>): Boolean {
        var b = false
        for (work in list1) {
            var r1 = false
            if (work.collection == 9) {
                work.collection = 8
                // As in the single-row path, a row already at 8 is left alone and other rows
                // are deleted.
                r1 = work.save()
            } else if (work.collection != 8) r1 = work.delete()
            b = b or r1
        }
        return b
    }

    @JvmStatic
    fun isStar(curName: String): Boolean {
        // Only collection 8 or above counts as starred, so a row with 0 or 4 for the same name
        // gives false.
        return SQLite.select().from(WorkModel::class.java).where(WorkModel_Table.name.eq(curName))
                .and(WorkModel_Table.collection.greaterThanOrEq(8)).querySingle() != null
    }

    fun star(pixel: PixelPhoto) {
        val workModel = SQLite.select().from(WorkModel::class.java).where(WorkModel_Table.name.eq(pixel.id)).querySingle()
        // An existing row at 8 is already starred only and is kept; any other value becomes 9, so
        // the work stays in both lists.
        workModel?.apply {
            if (collection != 8) {
                collection = 9
                type = pixel.vip
                save()
            }
        } ?: WorkModel().apply {
            name = pixel.id
            date = System.currentTimeMillis()
            author = pixel.author
            val charAt = pixel.id[0]
            if ('0' > charAt || '9' < charAt) {
                path = PhotoPaths.getDrawPath(pixel.id)
            } else {
                path = PhotoPaths.digitPath(pixel.id)
            }
            collection = 8
            type = pixel.vip
            save()
        }
        // Runs after both the update branch and the insert branch.
        AdHelper.refresh()
    }

    /**
     * Undoes star: a row at 9 drops to 0 and stays a work, a row at 8 existed only for the star
     * and is deleted, and other values or no row change nothing.
     */
    fun cancelStar(curName: String) {
        SQLite.select().from(WorkModel::class.java).where(WorkModel_Table.name.eq(curName)).querySingle()?.also {
            if (it.collection == 9) {
                it.collection = 0
                it.save()
            } else if (it.collection == 8) {
                it.delete()
            }
        }
    }

    /**
     * Uses the same collection rule as delWork but looks only at the first matching row, reports
     * to no callback and only prints errors.
     */
    fun delCreateBoardWork(id: String): Disposable {
        return RXSQLite.rx(
                SQLite.select().from(WorkModel::class.java)
                        .where(WorkModel_Table.name.eq(id)))
                .queryList()
                .subscribe({
                    if (!it.isNullOrEmpty()) {
                        var b = false
                        it[0]?.also { result: WorkModel ->
                            if (result.collection == 9) {
                                result.collection = 8
                                b = result.save()
                            } else if (result.collection != 8) {
                                b = result.delete()
                            }
                        }
                        if (b)
                            try {
                                // These deletions run only when the row was saved or deleted
                                // successfully.
                                File(PhotoPaths.createBoardPath(id)).delete()
                                File(PhotoPaths.thumbnailPath(id)).delete()
                                File(PhotoPaths.outlinePath(id)).delete()
                                File(PhotoPaths.previewPath(id)).delete()
                                Paper.book("CreateBoard").delete(id)
                            } catch (e: PaperDbException) {
                                e.printStackTrace()
                            }
                    }
                }, { throwable -> throwable.printStackTrace() })


    }

    /**
     * Receives the outcome of delWork.
     */
    interface DelCallback {
        fun postDel(success: Boolean)
    }

    @JvmStatic
    fun selectById(id: String): WorkModel? {
        // querySingle gives null when no row has this name.
        return Select().from(WorkModel::class.java).where(WorkModel_Table.name.eq(id)).querySingle()
    }

    fun addCreateBoardToWork(id: String) {
        WorkModel().apply {
            // Collection 4 places the row in the works list but not in the star list, because it
            // is below 8.
            collection = 4
            path = PhotoPaths.createBoardPath(id)
            date = System.currentTimeMillis()
            name = id
            type = 5
            save()
        }
    }
}
